/*
 * Sends a password-reset request for the entered e-mail address and reports the outcome in German
 * alerts. onClick first checks the address with checkEmailCorrect; if it passes, it shows a
 * progress dialog and runs DoInBack. BackgroundTask stores either the server response or an error
 * code in catchResponse. UIUpdate then dismisses the dialog and chooses the message from that
 * state.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ForgotPassword extends Activity implements View.OnClickListener
{
	EditText email;
	MyProgressDialog dialog;
	Button forgot;
	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpassword);
		alertDialog = new AlertDialog.Builder(this).create();
		forgot = (Button) findViewById(R.id.forgot);
		forgot.setOnClickListener(this);
		email = (EditText) findViewById(R.id.email);
	}

	@Override
	public void onClick(View arg0)
	{
		boolean check = checkEmailCorrect(email.getText().toString());
		if (!check)
		{
			showAlert("Ungültiges E-Mail Format");
		} else
		{
			dialog = MyProgressDialog.show(this, null,
					null);
			DoInBack task = new DoInBack();
			task.execute();
		}
	}

	private class DoInBack extends DoInBackGround
	{
		String response = "";
		String result = "";
		/**
		 * Stays 0 on success; it is set to -1 for a socket timeout and to -2 for any other
		 * exception.
		 */
		long catchResponse;

		@Override
		public void BackgroundTask()
		{
			try
			{
				String strUrl = ServerURLs.forgotpassword + "?email="
						+ URLEncoder.encode(email.getText().toString(), "UTF-8");
				Log.e("strUrl", strUrl);
				response = UrltoValue.getValuefromUrl(strUrl);
				Log.e("", response);
			} catch (Exception e)
			{
				e.printStackTrace();
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
				// A timeout is detected by searching the printed stack trace text, so a timeout
				// wrapped inside another exception is still caught.
				if (stacktrace.contains("java.net.SocketTimeoutException")) {
					catchResponse = -1;
				}
				else {
					catchResponse = -2;
				}
			}

		}

		@Override
		public void UIUpdate()
		{
			try
			{
				dialog.dismiss();
				// Both error codes lead to the same connection message.
				if (catchResponse == -1) {
					showAlert("Bitte prüfe deine Internetverbindung");
				}
				else if (catchResponse == -2) {
					showAlert("Bitte prüfe deine Internetverbindung");
				}
				else
				{
					// An unparseable response throws here and is caught below. By then the
					// progress dialog has already been dismissed.
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("error"))
					{
						result = jsonObject.getString("error");
						// Only two exact server error strings get a message, and any other error
						// text shows no alert.
						if (result
								.equals("User doesn't registered with given email-id."))
						{
							showAlert("Nicht alle Pflichtfelder ausgefüllt");
						}
						else if(result.equals("Wrong username/password.")){
							showAlert("Falscher Benutzername/Passwort");
						}
					} else
					{
						showAlert("Eine E-Mail wurde an die zur Registrierung verwendete E-Mail Adresse geschickt");
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	void showAlert(String message)
	{
		alertDialog.setMessage(message);
		alertDialog.setButton(
				"OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						alertDialog.dismiss();
					}
				}
		);
		alertDialog.show();
	}

	boolean checkEmailCorrect(String Email)
	{
		// An empty string returns false without running the regex.
		if (Email.length() != 0)
		{
			final String pttn = "^.+@.+\\.[a-zA-Z]+";
			final Pattern p = Pattern.compile(pttn);
			Matcher m;
			m = p.matcher(Email);
			if (m.matches())
				return true;
		}
		return false;
	}
}
