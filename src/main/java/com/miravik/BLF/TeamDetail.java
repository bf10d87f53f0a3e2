/*
 * Shows one squad player from the extras Team passes and lets the user sell him or make him
 * captain. onCreate fills the labels from those extras and from the stored login row, formats
 * prices in millions and picks a jersey by club name. The sell button runs DoInBack, whose success
 * path calls updateDB to move the player's price from team value to budget in the local database.
 * The captain button runs DoInBackCaptain, which only reports the server's answer. Both tasks send
 * the pid extra with the login uid and share one progress dialog and one alert dialog.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.Global;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;
import com.miravik.footballapp.widget.MyTextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class TeamDetail extends Activity implements View.OnClickListener {

	Button sell, captain;
	/**
	 * spielerPrice keeps the raw price extra, which updateDB reuses; pid identifies the player in
	 * both server calls.
	 */
	String spielerPrice, pid;
	MyTextView playerName, name, goals, zeitwert, hosh, tief, teamwert, bank,
			teamName, total, week, woche, position, red, yellow, score,
			teamname, teamname1, vorlage, playername, punkte;
	MyProgressDialog dialog;
	AlertDialog alertDialog;
	ImageView logo, jerseyimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamdetail);
		logo = (ImageView) findViewById(R.id.logo);
		SharedPreferences sharedPreferences = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		int pos = sharedPreferences.getInt(Logos.POSITION, 0);
		logo.setBackgroundResource(Logos.logos[pos]);
		teamName = (MyTextView) findViewById(R.id.teamname);
		teamname1 = (MyTextView) findViewById(R.id.teamname1);
		playerName = (MyTextView) findViewById(R.id.playername);
		name = (MyTextView) findViewById(R.id.name);
		goals = (MyTextView) findViewById(R.id.playerinfo);
		zeitwert = (MyTextView) findViewById(R.id.zeitwert);
		hosh = (MyTextView) findViewById(R.id.hosh);
		tief = (MyTextView) findViewById(R.id.tief);
		teamwert = (MyTextView) findViewById(R.id.teamwert);
		bank = (MyTextView) findViewById(R.id.bank);
		jerseyimage = (ImageView) findViewById(R.id.jerseyimage);
		punkte = (MyTextView) findViewById(R.id.punkte);
		// The same "team" extra later selects the jersey.
		teamname1.setText(getIntent().getStringExtra("team"));
		logo.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				Intent in = new Intent(TeamDetail.this, Logos.class);
				// Request code 2 makes onActivityResult reload the chosen logo.
				startActivityForResult(in, 2);
				return false;
			}
		});

		alertDialog = new AlertDialog.Builder(this).create();
		sell = (Button) findViewById(R.id.sell);
		captain = (Button) findViewById(R.id.captain);
		sell.setOnClickListener(this);
		captain.setOnClickListener(this);
		SQLiteHelper sql = new SQLiteHelper(this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();
		teamwert = (MyTextView) findViewById(R.id.teamwert);
		bank = (MyTextView) findViewById(R.id.bank);
		DecimalFormat df = new DecimalFormat("##.#");

		// With teamworth "50000000" the division gives 50.0 and "##.#" prints "50". With balance
		// "2500000" a dot locale prints "2.5", which the replace turns into "2,5". Both texts are
		// set again below when the login row is found.
		teamwert.setText("Teamwert "
				+ df.format(Double.parseDouble(c.getString(c
						.getColumnIndex("teamworth"))) / 1000000).replace(".",
						",")+ " Mio");
		bank.setText("Budget "
				+ df.format(Double.parseDouble(c.getString(c
						.getColumnIndex("balance"))) / 1000000).replace(".",
						",")+ " Mio");
		c.close();
		sql.close();
		position = (MyTextView) findViewById(R.id.position);
		red = (MyTextView) findViewById(R.id.red);
		yellow = (MyTextView) findViewById(R.id.yellow);
		score = (MyTextView) findViewById(R.id.score);
		red.setText("Rot " + getIntent().getStringExtra("red"));
		yellow.setText("Gelb " + getIntent().getStringExtra("yellow"));
		String goalScore = getIntent().getStringExtra("score");
		score.setText("Punktzahl " + goalScore);
		punkte.setText(" " + goalScore);
		goals.setText("Tor  " + getIntent().getStringExtra("goals"));
		playerName.setText(getIntent().getStringExtra("playername"));

		spielerPrice = getIntent().getStringExtra("price");
		// With a dot locale, price "4500000" shows as "4.5 M"; the high and low prices use the
		// same scaling.
		zeitwert.setText(df.format(Double.parseDouble(spielerPrice) / 1000000)
				.replace(".", ".") + " M");
		hosh.setText(df.format(
				Double.parseDouble(getIntent().getStringExtra("highprice"))
						/ 1000000).replace(".", ".") + " M");
		tief.setText(df.format(
				Double.parseDouble(getIntent().getStringExtra("lowprice"))
						/ 1000000).replace(".", ".") + " M");
		pid = getIntent().getStringExtra("pid");

		SQLiteHelper sqlite = new SQLiteHelper(this);
		Cursor c1 = sqlite.getUserLoginInfo();
		c1.moveToFirst();
		// Rewrites both labels from a second read of the login row, this time keeping the
		// formatter's own separator instead of a comma.
		if (c1.getCount() > 0) {
			teamwert.setText("Teamwert "
					+ df.format(Double.parseDouble(c1.getString(c1
							.getColumnIndex("teamworth"))) / 1000000).replace(
							".", ".")+" Mio");
			bank.setText("Budget "
					+ df.format(Double.parseDouble(c1.getString(c1
							.getColumnIndex("balance"))) / 1000000).replace(
							".", ".")+" Mio");
		}
		c1.close();
		sqlite.close();
		// pick the jersey matching the player's club
		for (int i = 0; i < Global.imageNames.length; i++) {
			Log.e("team",
					getIntent().getStringExtra("team") + "-"
							+ Global.imageNames[i]);
			// The first club name that matches, ignoring case, picks the drawable at the same
			// index of Global.imageDrawables, so the two arrays must stay aligned. Without a match
			// the layout's own jersey remains.
			if (getIntent().getStringExtra("team").equalsIgnoreCase(
					Global.imageNames[i])) {
				jerseyimage.setBackgroundResource(Global.imageDrawables[i]);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Sell shows the progress dialog before starting, and DoInBack's UIUpdate dismisses it.
		if (v.equals(sell)) {
			if (UrltoValue.isDataConnectivityAvailable(TeamDetail.this)) {
				dialog = MyProgressDialog.show(TeamDetail.this, null, null);
				DoInBack doInBack = new DoInBack();
				doInBack.execute(new URL[] {});
			} else {
				showAlert("Bitte prüfe deine Internetverbindung");
			}
		}
		if (v.equals(captain)) {
			if (UrltoValue.isDataConnectivityAvailable(TeamDetail.this)) {

				// No progress dialog is shown for the captain call.
				DoInBackCaptain doInBack = new DoInBackCaptain();
				doInBack.execute(new URL[] {});
			} else {
				showAlert("Bitte prüfe deine Internetverbindung");
			}
		}

	}

	/**
	 * Refreshes the club and user names from the login row on every resume. The player name is
	 * taken from the extras again.
	 */
	public void onResume() {
		super.onResume();
		SQLiteHelper sql = new SQLiteHelper(this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();
		if (c.getCount() > 0) {
			teamName.setText(c.getString(c.getColumnIndex("teamname")));
			playerName.setText(getIntent().getStringExtra("playername"));
			name.setText(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		sql.close();
	}

	/**
	 * Sells the player given by pid. catchResponse stays 0 when the request does not throw, which
	 * sends UIUpdate to parse the reply.
	 */
	private class DoInBack extends DoInBackGround {

		// -1: timeout, -2: other failure
		long catchResponse;
		String response = "", result = "";

		@Override
		public void BackgroundTask() {
			try {
				SQLiteHelper sql = new SQLiteHelper(TeamDetail.this);
				Cursor c = sql.getUserLoginInfo();
				c.moveToFirst();
				// The uid from the first login row and the pid extra are appended as query
				// parameters, e.g. "?uid=7&p_id=12" after ServerURLs.SellPlayer.
				String strUrl = ServerURLs.SellPlayer + "?uid="
						+ c.getString(c.getColumnIndex("uid")) + "&p_id=" + pid;
				c.close();
				sql.close();
				Log.e("strUrl", strUrl);
				response = UrltoValue.getValuefromUrl(strUrl);
			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
				// A timeout anywhere in the printed trace gives -1; every other exception gives
				// -2.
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
					JSONObject json = new JSONObject(response);
					// Any reply with an "error" key shows the fixed two-per-week message, whatever
					// the error text says. The local database changes only for replies without
					// that key.
					if (json.has("error")) {
						json.getString("error");
						showAlert("Wöchentlich können Sie verkauft nur 2 Spieler.");
					} else {
						// updateDB runs before the alert, so the labels already show the new
						// values when the message appears.
						updateDB();
						showAlert("Spieler wurde verkauft");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			dialog.dismiss();
		}
	}

	/**
	 * Applies a completed sale locally: team value drops and budget rises by spielerPrice, both
	 * read from and written back to the login row.
	 */
	public void updateDB() {
		SQLiteHelper sql = new SQLiteHelper(TeamDetail.this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();
		String uid = c.getString(c.getColumnIndex("uid"));
		String teamwertPrice = c.getString(c.getColumnIndex("teamworth"));
		String budgetPrice = c.getString(c.getColumnIndex("balance"));
		c.close();

		// Values are stored as Double.toString text. For example, 50000000 - 4500000 gives
		// "4.55E7", while 2000000 + 4500000 gives "6500000.0"; Double.parseDouble reads both forms
		// back.
		String newteamwertPrice = ""
				+ (Double.parseDouble(teamwertPrice) - Double
						.parseDouble(spielerPrice));

		String newbudgetPrice = ""
				+ (Double.parseDouble(budgetPrice) + Double
						.parseDouble(spielerPrice));

		int update = sql.UpdateUserDetails(uid, newteamwertPrice,
				newbudgetPrice);
		sql.close();
		// The labels are refreshed only when UpdateUserDetails returns 1.
		if (update == 1) {
			DecimalFormat df = new DecimalFormat("##.#");
			teamwert.setText("Teamwert "
					+ df.format(Double.parseDouble(newteamwertPrice) / 1000000)
							.replace(".", ".")+" Mio");
			bank.setText("Budget "
					+ df.format(Double.parseDouble(newbudgetPrice) / 1000000)
							.replace(".", ".")+" Mio");
		}
	}

	private class DoInBackCaptain extends DoInBackGround {

		/**
		 * Same failure codes as DoInBack; here response ends up holding only the "success" value.
		 */
		long catchResponse;
		String response = "", result = "";

		@Override
		public void BackgroundTask() {
			try {
				SQLiteHelper sql = new SQLiteHelper(TeamDetail.this);
				Cursor c = sql.getUserLoginInfo();
				c.moveToFirst();
				String strUrl = ServerURLs.captain + "?uid="
						+ c.getString(c.getColumnIndex("uid")) + "&p_id=" + pid;
				c.close();
				sql.close();
				Log.e("strUrl", strUrl);
				response = UrltoValue.getValuefromUrl(strUrl);
				JSONObject json = new JSONObject(response);
				// A reply without a "success" key throws JSONException inside the try, so it
				// counts as code -2 and shows the connectivity message.
				response = json.getString("success");
			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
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
					// Only this exact success text produces a confirmation; any other text shows
					// nothing.
					if (response.equals("Captain sucessfully set")) {
						showAlert("Kapitän wurde ausgewählt");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The captain path never shows a dialog itself, so this closes one only if a sell has
			// created it.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Reuses the single alertDialog, replacing its message and OK handler on each call.
	 */
	void showAlert(String message) {
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				return;
			}
		});
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Request code 1 runs the sale again with a progress dialog, whatever the resultCode.
		case 1:
			dialog = MyProgressDialog.show(TeamDetail.this, null, null);
			DoInBack doInBack = new DoInBack();
			doInBack.execute(new URL[] {});
			break;
		// Request code 2 reloads the logo index saved by Logos, defaulting to 0.
		case 2:
			SharedPreferences sharedPreferences = getSharedPreferences(
					Logos.KEY, MODE_PRIVATE);
			int pos = sharedPreferences.getInt(Logos.POSITION, 0);
			logo.setBackgroundResource(Logos.logos[pos]);
			break;
		}
	}
}
