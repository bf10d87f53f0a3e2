/*
 * Checks whether the logged-in user has a competition this week and, if so, opens RandomScreen.
 * onCreate loads the stored logo and, only when a data connection is available, shows a progress
 * dialog and starts DoInBack. Its BackgroundTask requests the rank-competition URL for the stored
 * uid, and UIUpdate maps the result to a German alert or to the next screen.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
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

import org.json.JSONObject;

public class Zufallig extends Activity {
	ImageView logo;
	AlertDialog alertDialog;
	MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privat);
		alertDialog = new AlertDialog.Builder(Zufallig.this).create();

		logo = (ImageView) findViewById(R.id.logo);
		
		SharedPreferences pref = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
    	int pos = pref.getInt(Logos.POSITION, 0);
    	logo.setBackgroundResource(Logos.logos[pos]);

		// Without connectivity, no progress dialog is created and no request starts; only the
		// alert is shown.
		if (UrltoValue.isDataConnectivityAvailable(Zufallig.this)) {
			dialog = MyProgressDialog.show(this, null, null);
			DoInBack doInBack = new DoInBack();
			doInBack.execute(new URL[0]);
		} else {
			showAlert("Bitte prüfe deine Internetverbindung");
		}

	}
	void showAlert(String message) {
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();

			}
		});

		alertDialog.show();
	}
	private class DoInBack extends DoInBackGround {

		String response = "";
		int catchResponse = 0;

		@Override
		public void BackgroundTask() {
			try {
				
				SQLiteHelper helper = new SQLiteHelper(Zufallig.this);
				final Cursor c = helper.getUserLoginInfo();
				c.moveToFirst();

				// Uses the uid from the first login row; the cursor is closed right after building
				// the URL.
				String strUrl = ServerURLs.getRankCompetation + "?uid="
						+ c.getString(c.getColumnIndex("uid"));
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

				// Same classification as in the team screen: -1 for a timeout found in the trace,
				// -2 for anything else.
				if (stacktrace.contains("java.net.SocketTimeoutException")) {

					catchResponse = -1;

				} else {
					catchResponse = -2;
				}
			}
		}

		@Override
		public void UIUpdate() {
			try {
				
					if (catchResponse == -1) {
						showAlert("Bitte prüfe deine Internetverbindung");
					} else if (catchResponse == -2) {
						showAlert("Bitte prüfe deine Internetverbindung");

					} else {
						JSONObject jso = new JSONObject(response);
						// Only two exact error texts get an alert; any other error value leaves
						// the screen unchanged after the dialog closes.
						if(jso.has("error")){
							String result = jso.getString("error");
							if(result.equals("Your don't have any competitions in this week")){
								showAlert("Du hast diese Woche keine Wettbewerbe");
							} else if(result.equals("Required arguments missing.")){
								showAlert("Nicht alle Pflichtfelder ausgefüllt");
							}
						} else {
						// The response body is not passed on; RandomScreen is started without
						// extras.
						Intent in = new Intent(Zufallig.this, RandomScreen.class);
						startActivity(in);
						}
					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			dialog.dismiss();
		}
	}
}
