/*
 * Shows the logged-in user's saved team summary, read from the local SQLite login row, with a logo
 * picked by an index stored in shared preferences. onCreate fills the money, points and rank
 * figures once, and onResume refreshes the team and player names each time the screen returns. The
 * global and privat buttons open other screens directly. The monatlich button, when a data
 * connection exists, shows a progress dialog and runs DoInBack: BackgroundTask fetches rank-league
 * data for the stored uid, and UIUpdate turns the reply into an alert or the three-button league
 * dialog.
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
import com.miravik.footballapp.widget.MyTextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends Activity implements View.OnClickListener{
	
	MyTextView playerName,teamName,punkte,teamwert,bank,globaltext, weekPoints, monthPoints;
	ImageView logo;
	Button global,monatlich,privat;
	/**
	 * A single AlertDialog is shared by every showAlert call, and each call overwrites its message
	 * and OK handler.
	 */
	AlertDialog alertDialog;
	/**
	 * Created in onClick just before DoInBack runs and dismissed at the end of UIUpdate, so it
	 * must be set before the task executes.
	 */
	MyProgressDialog dialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_new);
		alertDialog = new AlertDialog.Builder(this).create();

		logo = (ImageView)findViewById(R.id.logo);
		SharedPreferences pref = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		// The stored index defaults to 0 and must fall within Logos.logos.
		int pos = pref.getInt(Logos.POSITION, 0);
		logo.setBackgroundResource(Logos.logos[pos]);
		
		teamName = (MyTextView)findViewById(R.id.teamname);
		playerName = (MyTextView)findViewById(R.id.playername);
		
		global = (Button)findViewById(R.id.global);
		monatlich = (Button)findViewById(R.id.monatclich);
		privat = (Button)findViewById(R.id.privat);
		punkte = (MyTextView)findViewById(R.id.punkte);
		weekPoints = (MyTextView)findViewById(R.id.wochen_text);
		monthPoints = (MyTextView)findViewById(R.id.monats);

		global.setOnClickListener(this);
		monatlich.setOnClickListener(this);
		privat.setOnClickListener(this);
		
		
		SQLiteHelper sql = new SQLiteHelper(UserInfo.this);
		Cursor cursor = sql.getUserLoginInfo();
		cursor.moveToFirst();
		
		teamwert = (MyTextView)findViewById(R.id.teamwert_text);
		bank = (MyTextView)findViewById(R.id.bank_text);
		globaltext = (MyTextView)findViewById(R.id.global_text);

		// An empty cursor gives a count of 0, so every text keeps its layout default.
		if(cursor.getCount()>0) {

			// Worked example: a teamworth of "12345678" divided by 1000000 is 12.345678, which
			// "##.#" formats as 12.3, giving "Teamwert 12.3 Mio". Both teamworth and balance must
			// be numeric strings for parseDouble.
			DecimalFormat df = new DecimalFormat("##.#");
			teamwert.setText("Teamwert "+df.format(Double.parseDouble(cursor.getString(cursor.getColumnIndex("teamworth")))/1000000).replace(".", ".")+" Mio");
			bank.setText("Budget "+df.format(Double.parseDouble(cursor.getString(cursor.getColumnIndex("balance")))/1000000).replace(".", ".")+" Mio");
			weekPoints.setText("Wochenpunkte "+cursor.getString(cursor.getColumnIndex("weekpoints")));
			monthPoints.setText("Monatspunkte "+cursor.getString(cursor.getColumnIndex("monthpoints")));
			globaltext.setText("Platz "+cursor.getString(cursor.getColumnIndex("rank")));
			punkte.setText(cursor.getString(cursor.getColumnIndex("totalpoints")));

		}
		cursor.close();
		sql.close();


	}
	@Override
	public void onResume(){
		super.onResume();
		SQLiteHelper sql = new SQLiteHelper(UserInfo.this);
		Cursor cursor = sql.getUserLoginInfo();
		cursor.moveToFirst();
		
		if(cursor.getCount()>0) {
			teamName.setText(cursor.getString(cursor.getColumnIndex("teamname")));
			playerName.setText(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		sql.close();
	}
	@Override
	public void onClick(View v) {

		// These are three separate ifs, and a click matches at most one button.
		if(v.equals(global)) {
			Intent in = new Intent(UserInfo.this, Globa.class);
			startActivity(in);
		}

		if(v.equals(monatlich)) {

			if(UrltoValue.isDataConnectivityAvailable(UserInfo.this)) {
				dialog = MyProgressDialog.show(UserInfo.this, null,null);
				DoInBack runtask = new DoInBack();
				// The URL array is empty because the task builds its own URL from the stored uid.
				runtask.execute(new URL[0]);

			} else {
				showAlert("Bitte pr\u00fcfe deine Internetverbindung");
			}
		}

		if(v.equals(privat)) {
			Intent in = new Intent(UserInfo.this, Zufallig.class);
			startActivity(in);
		}


	}

	private class DoInBack extends DoInBackGround
	{
		String response = "";
		/**
		 * A value of 0 means success, -1 a socket timeout and -2 any other failure; UIUpdate
		 * branches on it.
		 */
		int catchResponse = 0;
		@Override
		public void BackgroundTask() {
			try {
				
				SQLiteHelper sql = new SQLiteHelper(UserInfo.this);
				Cursor cursor = sql.getUserLoginInfo();
				cursor.moveToFirst();
				
				// The uid comes from the first row of the login table and is sent as a query
				// parameter.
				String strUrl = ServerURLs.getRankLeague+"?uid="+cursor.getString(cursor.getColumnIndex("uid"));
				cursor.close();
				sql.close();

				Log.e("strUrl", strUrl);

				response = UrltoValue.getValuefromUrl(strUrl);

			} catch (Exception e) {
				e.printStackTrace();
				// The full trace is printed into a string and searched, so a timeout that appears
				// only as a "Caused by" cause still sets -1.
				final Writer result = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(result);
				e.printStackTrace(printWriter);
				String stacktrace = result.toString();
				Log.e("stacktrace", stacktrace);
				if(stacktrace.contains("java.net.SocketTimeoutException"))
					catchResponse = -1;
				else
					catchResponse = -2;
			}
		}

		@Override
		public void UIUpdate() {

			try {

				// Both failure codes show the same connection alert, and the response is not
				// parsed.
				if(catchResponse == -1) {
					showAlert("Bitte pr\u00fcfe deine Internetverbindung");
				} else if(catchResponse == -2) {
					showAlert("Bitte pr\u00fcfe deine Internetverbindung");
				} else {
				JSONObject result = new JSONObject(response);
				Log.v("respomse", response);


				// The error text is compared exactly; an error string not listed here shows no
				// alert.
				if(result.has("error")) {

					String error = result.getString("error");
					if(error.equals("You are not enrolled in any private league")) {
						showAlert("Du hast diese Woche keine Wettbewerbe");
					} else if(error.equals("Required arguments missing.")) {
						showAlert("Nicht alle Pflichtfelder ausgef\u00fcllt");
					} else if(error.equals("User not found")) {
						showAlert("first error msg vachindi");
					}

				} else {

					showDialog();

				}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This runs after the catch, so the progress dialog also closes when the JSON fails to
			// parse.
			dialog.dismiss();

		}

	}
	/**
	 * The OK handler compares the message text, so only the "keine Wettbewerbe" alert leads on to
	 * the league dialog after it closes.
	 */
	void showAlert(String message) {

		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if(message.equals("Du hast diese Woche keine Wettbewerbe")) {
					showDialog();
				}
				alertDialog.dismiss();
			}
		});

		alertDialog.show();



	}
	/**
	 * Builds a new Dialog from the custom layout on each call. erfolgreich starts CreateLeague,
	 * beitreten starts GetLeague, and nothanks only closes it; each button dismisses the dialog
	 * after its action.
	 */
	void showDialog() {

		final Dialog dialog = new Dialog(UserInfo.this);

		dialog.setContentView(R.layout.custom);
		dialog.setTitle("BLF");

		Button erfolgreich = (Button) dialog.findViewById(R.id.erfolgreich);
		// if button is clicked, close the custom dialog
		erfolgreich.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfo.this, CreateLeague.class);
				startActivity(in);

				dialog.dismiss();
			}
		});

		Button beitreten = (Button) dialog.findViewById(R.id.beitreten);
		// if button is clicked, close the custom dialog
		beitreten.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UserInfo.this, GetLeague.class);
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
}
