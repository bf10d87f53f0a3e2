/*
 * Shows a login screen that checks that email and password are filled in, sends them to the login
 * endpoint through a DoInBack task and, on success, stores the returned profile in the local
 * SQLite table before finishing with RESULT_OK and a "from" extra of "login". A second path signs
 * in through Facebook: the LoginButton drives the Facebook session, and when SessionEvents reports
 * success the auth listener fetches the "me" profile and opens RegistrationActivity with the
 * user's name. Other buttons lead to registration and password recovery. Pressing back finishes
 * with "from" set to "back", so the caller can tell which route closed the screen.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener{
Button login,registration,forgotpassword,aboutus;
EditText email,password;
AlertDialog alertDialog;
MyProgressDialog dialog;
SQLiteHelper helper;
RelativeLayout top,skip;
LoginButton button;
TextView txt;

public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
private Facebook mFacebook;

private AsyncFacebookRunner mAsyncRunner;
public static Cursor model;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.login_update);
	

	// mFacebook and mAsyncRunner share one session: the button logs in through mFacebook, and
	// FacebookAuthListener later issues its profile request through mAsyncRunner.
	button = (LoginButton)findViewById(R.id.facebook);
	button.setBackgroundResource(R.drawable.fb);
	mFacebook = new Facebook(APP_ID);
	mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	
	top = (RelativeLayout)findViewById(R.id.top);		
	
	
	// Registers for session events so that a successful login through the button reaches
	// FacebookAuthListener.onAuthSucceed.
	SessionEvents.addAuthListener(new FacebookAuthListener());
	button.init(this, 0,mFacebook);
	
	
	Log.e("on create", "on create");
	if(mFacebook.isSessionValid()) {
		Log.e("session Valid", "session valid");
		
	}
	login = (Button)findViewById(R.id.login);
	forgotpassword = (Button)findViewById(R.id.forgotpassword);
	registration = (Button)findViewById(R.id.registration);					
	login.setOnClickListener(this);		
	registration.setOnClickListener(this);				
	forgotpassword.setOnClickListener(this);
	top.setOnClickListener(this);
	alertDialog = new AlertDialog.Builder(this).create();
	email = (EditText)findViewById(R.id.email);
	password = (EditText)findViewById(R.id.password);
	// Keeps the soft keyboard from opening on its own when the screen first shows.
	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	// Enter in the password field only hides the keyboard and consumes the key; it does not start
	// a login, which still needs the login button.
	password.setOnKeyListener(new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean handled = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				Log.d("enter", "enter clicked");
				hideSoftKeyboard(LoginActivity.this);
				handled = true;
			}
			return handled;
		}
	});
	// Used by DoInBack.UIUpdate to store the profile returned by a successful login.
	helper = new SQLiteHelper(this);
	
	
}
/**
 * A touch that reaches the activity itself, because no view consumed it, hides the keyboard;
 * returning false leaves the event marked unhandled.
 */
@Override
public boolean onTouchEvent(MotionEvent event){ 
     hideSoftKeyboard(this);
     return false;
}
/**
 * Asks the input method manager to hide the keyboard for the window of whichever view has focus in
 * the given activity.
 */
public static void hideSoftKeyboard(Activity activity) { 
    InputMethodManager inputMethodManager = 
        (InputMethodManager) activity.getSystemService( 
            Activity.INPUT_METHOD_SERVICE); 
    inputMethodManager.hideSoftInputFromWindow( 
        activity.getCurrentFocus().getWindowToken(), 0); 
} 
/**
 * Reuses the one alertDialog created in onCreate, replacing its message and OK button on each call
 * rather than building a new dialog.
 */
void showAlert(String text)
{
	
	
	
	alertDialog.setMessage(text);
	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			alertDialog.dismiss();
		}
	});
	
	alertDialog.show();
	
	
	
}
/**
 * Dispatches by comparing the clicked view with each stored widget; the checks are separate ifs,
 * but a view can match only one of them.
 */
public void onClick(View v) {

	if(v.equals(login))
	{
		// An empty email or password shows the same alert and sends nothing; the progress dialog
		// and request start only when both are non-empty.
		if(email.getText().toString().length()==0)
		{
			showAlert("Bitte alle Felder ausfüllen!");
		}
		else if(password.getText().toString().length()==0)
		{
			showAlert("Bitte alle Felder ausfüllen!");
		}
		else
		{
			
			
			// Kept in a field because DoInBack.UIUpdate dismisses it when the request ends.
			dialog = MyProgressDialog.show(LoginActivity.this, null, null);
			DoInBack doInback= new DoInBack();
			doInback.execute(new URL[] {});
		}
	}
	if(v.equals(registration))
	{
		Log.e("ada","ad");
		Intent in = new Intent(LoginActivity.this,RegistrationActivity.class);
		// The "from" extra tells RegistrationActivity it was opened by this button, while the
		// Facebook path passes "facebook" and a name.
		in.putExtra("from", "button");
		startActivity(in);
	}
	
	if(v.equals(forgotpassword))
	{
		Intent in = new Intent(LoginActivity.this,ForgotPassword.class);
		startActivity(in);
	}
	
	
	// Tapping the top layout opens the same ForgotPassword screen as the forgot-password button.
	if(v.equals(top))
	{
		Intent in = new Intent(LoginActivity.this,ForgotPassword.class);
		startActivity(in);
	}
}



/**
 * BackgroundTask performs the request and UIUpdate handles the reply; catchResponse, left at 0 on
 * success, carries the failure kind between them.
 */
private class DoInBack extends DoInBackGround
{
	String response = "";
	String result="";
long catchResponse;
	@Override
	public void BackgroundTask() {
		try {
			// Both credentials are URL-encoded, so characters such as & or spaces cannot split the
			// query; a password a&b is sent as a%26b.
			String strUrl = ServerURLs.loginMethod + "?username="+URLEncoder.encode(email.getText().toString(), "UTF-8")+"&password="+URLEncoder.encode(password.getText().toString(), "UTF-8");

						

						Log.e("strUrl", ServerURLs.loginMethod);
						response = UrltoValue.getValuefromUrl(strUrl);

		} catch (Exception e) {
		e.printStackTrace();
		e.printStackTrace();
		
		
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		e.printStackTrace(printWriter);
		String stacktrace = writer.toString();
		Log.e("stacktrace", stacktrace);
		// The failure kind comes from searching the printed trace: a SocketTimeoutException
		// anywhere in it, including as a cause, gives -1, and any other exception gives -2.
		if (stacktrace.contains("java.net.SocketTimeoutException"))
			catchResponse = -1;
		else
			catchResponse = -2;
		}
	}

	@Override
	public void UIUpdate() {
		try {
			// Dismissed before any branch so an alert or the finish is not left behind the
			// spinner.
			dialog.dismiss();
			// Timeout (-1) and other failures (-2) show the same connection message and differ
			// only in the log.
			if (catchResponse == -1) {
				showAlert("Bitte prüfe deine Internetverbindung");
			}
				
				
				else if (catchResponse == -2) {
					showAlert("Bitte prüfe deine Internetverbindung");
				}
					else {
				JSONObject jsonObject = new JSONObject(response);

				// A reply with an error key is a rejected login: the two known server messages are
				// shown in German, and any other message is shown as sent.
				if (jsonObject.has("error")) {
					result = jsonObject.getString("error");
					if(result.equals("Required arguments missing."))
					{
						showAlert("Nicht alle Pflichtfelder ausgefüllt");
					}
					else if(result.equals("Wrong username/password."))
					{
						showAlert("Falscher Benutzername/Passwort");
					}
					else
					{
						showAlert(result);
					}
				}

				else {
					
					
					// A successful reply must carry all nine fields; getString throws on a missing
					// one, which the outer catch only prints, so no profile is stored and the
					// screen stays open.
					String rank = jsonObject.getString("rank");
					String uid =jsonObject.getString("uid");
					String name =jsonObject.getString("name");
					String balance=jsonObject.getString("balance_amount");
					String weekpoints=jsonObject.getString("week_points");
					String monthpoints=jsonObject.getString("month_points");
					String totalpoints=jsonObject.getString("total_points");
					String team_name = jsonObject.getString("team_name");
					String team_worth = jsonObject.getString("team_worth");
					

					
					

					// The profile is inserted only when the local table is empty, so a row stored
					// by an earlier login is kept as it is.
					Cursor c=helper.getUserLoginInfo();
					c.moveToFirst();
					if(c.getCount()==0)
					helper.insertUserLoginInfo(rank, uid, name, balance, weekpoints, monthpoints, totalpoints,team_name,team_worth);
					c.close();
					
					// The "login" extra tells the caller the user signed in, as opposed to "back"
					// from onBackPressed.
					Intent in = new Intent();
					in.putExtra("from", "login");
					setResult(RESULT_OK,in);
					finish();

				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
/**
 * Only logs the raw response of a Facebook request and does nothing else with it.
 */
public class FacebookRequestListener extends BaseRequestListener {
	@Override
	public void onComplete(final String response, final Object state) {
		try {
			Log.e("Facebook-Example Response :", response);
		} catch (Exception e) {
			Log.w("Facebook-Example", "JSON Error in response");
		}
	}
}



/*
 * Authentication listener that requests the user's profile once login succeeds
 */
public class FacebookAuthListener implements SessionEvents.AuthListener {

	
	/**
	 * Called once the Facebook login completes; requests the user's own profile ("me") through the
	 * async runner and hands the reply to UserRequestListener.
	 */
	public void onAuthSucceed() {
		Log.e("Auth Succeed", "Auth Succeed");
		mAsyncRunner.request("me", new UserRequestListener());
	}
	
	 public void onAuthFail(String error) {                                  
	    	
	    	
	    }                                                                                 
}
public class UserRequestListener extends BaseRequestListener {

	
	/**
	 * Parses the profile JSON and opens RegistrationActivity with "from" set to "facebook" and the
	 * name; a missing name, id or gender throws before the intent starts, and the catch only
	 * prints it.
	 */
	public void onComplete(final String response, final Object state) {
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			Log.e("Facebook-Example Response :", response);
			Log.v("info", mFacebook.request("me"));
            
			final String name = jsonObject.getString("name");
			final String userUID = jsonObject.getString("id");
			final String gender = jsonObject.getString("gender");
            
            Intent in = new Intent(LoginActivity.this,RegistrationActivity.class);
    		in.putExtra("from", "facebook");
    		in.putExtra("name",name);
    		startActivity(in);
    		Log.e("name", name);
			Log.e("gender", gender);
			Log.e("id", userUID);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
}

/**
 * Back finishes with RESULT_OK and "from" = "back", so the caller receives a result even when the
 * user leaves without logging in.
 */
public void onBackPressed() {
	
	
		Intent in = new Intent();
		in.putExtra("from", "back");
		setResult(RESULT_OK,in);
		finish();
	
}
}
