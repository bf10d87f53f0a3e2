/*
 * Shows the user's chosen logo and, when a network connection is available, asks the server for
 * the user's league ranking using the uid stored at login. BackgroundTask records a failure code,
 * and UIUpdate then shows a connection or server error alert or, when the reply has no error key,
 * opens a dialog offering to create a league, join one or decline. Without connectivity no request
 * is made and only an alert is shown.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Privat extends Activity {
	MyProgressDialog dialog;

	ImageView logo;

	AlertDialog alertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privat);
        
          alertDialog =new AlertDialog.Builder(this).create();
		logo = (ImageView)findViewById(R.id.logo);
		SharedPreferences sharedPreferences = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		// Same preference file and key as Logos; index 0 is used when no logo has been chosen.
		int pos = sharedPreferences.getInt(Logos.POSITION, 0);
		logo.setBackgroundResource(Logos.logos[pos]);
		// The progress dialog field is assigned only on this branch, the same branch that starts
		// DoInBack, whose UIUpdate dismisses it.
		boolean isDataAvailable = UrltoValue.isDataConnectivityAvailable(Privat.this);
		 if(isDataAvailable)
		  {
		   
		   
		 dialog = MyProgressDialog.show(Privat.this, null, null);
				DoInBack doinback = new DoInBack();
				doinback.execute(new URL[] {});
		  }
		  else
		  {
		   
		   
		   showAlert("Bitte prüfe deine Internetverbindung");
		  }

	}

	/**
	 * Reuses the single alertDialog from onCreate, replacing its message and OK button on each
	 * call.
	 */
	void showAlert(String text) {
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
	 * Builds a new Dialog on each call; this local dialog is separate from the progress-dialog
	 * field. The two league buttons start CreateLeague or GetLeague and then close it, and the
	 * third only closes it.
	 */
	void showDialog()
    {

      final Dialog dialog = new Dialog(Privat.this);
      dialog.setContentView(R.layout.custom);
      dialog.setTitle("BLF");
      Button erfolgreich = (Button) dialog.findViewById(R.id.erfolgreich);
      // if button is clicked, close the custom dialog
      erfolgreich.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  Intent in = new Intent(Privat.this,CreateLeague.class);
        	  startActivity(in);
              dialog.dismiss();
          }
      });
      Button beitreten = (Button) dialog.findViewById(R.id.beitreten);
      // if button is clicked, close the custom dialog
      beitreten.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  Intent in = new Intent(Privat.this,GetLeague.class);
        	  startActivity(in);
              dialog.dismiss();
          }
      });
      Button nothanks = (Button) dialog.findViewById(R.id.nothanks);
      // if button is clicked, close the custom dialog
      nothanks.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              dialog.dismiss();
          }
      });
 
      dialog.show();
  }


	private class DoInBack extends DoInBackGround {
		String response = "";
		int catchResponse=0;

		@Override
		public void BackgroundTask() {
			
			try {
				
				// Reads the uid from the first row of the login table that LoginActivity fills; if
				// the table is empty, reading the cursor throws and the catch records -2.
				SQLiteHelper helper = new SQLiteHelper(Privat.this);
				Cursor c = helper.getUserLoginInfo();
				c.moveToFirst();
				String strUrl = ServerURLs.getRankLeague+"?uid="+c.getString(c.getColumnIndex("uid")); 
				c.close();
				helper.close();
				
				Log.e("strUrl", strUrl);
				response = UrltoValue.getValuefromUrl(strUrl);
				
				
				

			} catch (Exception e) {
				e.printStackTrace();
				
				
				
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
				// A timeout anywhere in the trace gives -1 and any other failure -2; both show the
				// same message in UIUpdate.
				if (stacktrace.contains("java.net.SocketTimeoutException"))
					catchResponse = -1;
				else
					catchResponse = -2;
				
				
			}
		}

		@Override
		public void UIUpdate() {
			try {
				if (catchResponse == -1) {
					showAlert("Bitte prüfe deine Internetverbindung");
				}
					
					
					else if (catchResponse == -2) {
						showAlert("Bitte prüfe deine Internetverbindung");
					}
						else {
					// A reply with an error key is shown as sent; any other parsed reply, whatever
					// its content, opens the league choice dialog.
					JSONObject jsonObject = new JSONObject(response);


					if(jsonObject.has("error"))
					{
						String message=jsonObject.getString("error");
						showAlert(message);
					}
					else
					{
						showDialog();
						
					}

					 
				

				}
			} catch (JSONException e) {
				// A reply that is not valid JSON is only printed, so no alert or dialog appears,
				// though the progress dialog below still closes.
				e.printStackTrace();
			}
			// Placed after the JSON catch, so the progress dialog also closes when the reply
			// cannot be parsed.
			dialog.dismiss();
		}
	}
}
