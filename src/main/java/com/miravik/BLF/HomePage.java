/*
 * Main menu screen that shows the logged-in user's team worth, budget, points, rank and names from
 * the local database, together with the saved logo, and sends button taps to other screens.
 * onCreate binds the views and fills part of the header. onResume re-reads the same row and fills
 * every header field, so the values refresh whenever the screen comes back. The team button and
 * the top bar need a stored login row; without one they show a login prompt whose result returns
 * through onActivityResult with request code 1. A long press on the logo opens Logos with code 2,
 * and the live button runs DoInBackLive, which either shows an alert or passes the raw response on
 * to Live.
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
import android.widget.RelativeLayout;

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

import org.json.JSONObject;

public class HomePage extends Activity implements View.OnClickListener
{

	Button team,news,info,live,spieler;
	AlertDialog alertDialog;
	MyProgressDialog dialog;
	ImageView logo;
	MyTextView punkte;
	RelativeLayout topbutton;
	MyTextView teamName;
	MyTextView weekPoints,monthPoints;
	MyTextView playerName;
	MyTextView global;

	/**
	 * Static, so the last values read by any HomePage instance stay reachable through the class
	 * even after the activity is gone.
	 */
	public static String teamwertPrice;
	public static String budgetPrice;
	MyTextView bank,teamwert;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);

		alertDialog = new AlertDialog.Builder(HomePage.this).create();


		topbutton = (RelativeLayout)findViewById(R.id.topbutton);
		topbutton.setOnClickListener(this);
		teamName = (MyTextView)findViewById(R.id.teamname);
		playerName = (MyTextView)findViewById(R.id.playername);
		SQLiteHelper sql = new SQLiteHelper(HomePage.this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();

		teamwert = (MyTextView)findViewById(R.id.teamwert_text);
		bank = (MyTextView)findViewById(R.id.bank_text);
		global = (MyTextView)findViewById(R.id.global_text);
		punkte = (MyTextView)findViewById(R.id.punkte);
		weekPoints = (MyTextView)findViewById(R.id.wochen_text);
		monthPoints = (MyTextView)findViewById(R.id.monats);
		// This default label stays when there is no login row.
		bank.setText("Budget");
		if(c.getCount() > 0){

			teamwertPrice = c.getString(c.getColumnIndex("teamworth"));
			budgetPrice = c.getString(c.getColumnIndex("balance"));
			Log.d("teamwertPrice", teamwertPrice);
			// The stored amount is divided by a million and shown with at most one decimal. With a
			// locale that prints a point, 12500000 becomes 12.5, the replace turns it into 12,5,
			// and the label reads Teamwert 12,5 Mio. A value that is not numeric makes parseDouble
			// throw.
			DecimalFormat decimalformat = new DecimalFormat("##.#");
			teamwert.setText("Teamwert "+decimalformat.format(Double.parseDouble(teamwertPrice)/1000000).replace(".", ",")+" Mio");
			bank.setText("Budget "+decimalformat.format(Double.parseDouble(budgetPrice)/1000000).replace(".", ",")+" Mio");

			weekPoints.setText("Wochenpunkte "+ c.getString(c.getColumnIndex("weekpoints")));
			monthPoints.setText("Monatspunkte "+ c.getString(c.getColumnIndex("monthpoints")));
		}
		c.close();
		sql.close();
		logo = (ImageView)findViewById(R.id.logo);
		SharedPreferences sharedPreferences=getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		int pos=sharedPreferences.getInt(Logos.POSITION, 0);

		logo.setBackgroundResource(Logos.logos[pos]);
		logo.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				Intent in = new Intent(HomePage.this,Logos.class);
				// Request code 2 lets onActivityResult redraw the logo after a new one is picked.
				// Returning false leaves the long press unconsumed.
				startActivityForResult(in, 2);
				return false;
			}
		});


		team = (Button)findViewById(R.id.team);
		news = (Button)findViewById(R.id.news);
		info = (Button)findViewById(R.id.info);
		live = (Button)findViewById(R.id.live);
		spieler = (Button)findViewById(R.id.spieler);

		team.setOnClickListener(this);
		news.setOnClickListener(this);
		info.setOnClickListener(this);
		live.setOnClickListener(this);
		spieler.setOnClickListener(this);

	}

	@Override
	public void onResume(){
		super.onResume();
		SQLiteHelper sql = new SQLiteHelper(HomePage.this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();

		if(c.getCount() > 0){
			DecimalFormat decimalformat = new DecimalFormat("##.#");
			teamwertPrice = c.getString(c.getColumnIndex("teamworth"));
			budgetPrice = c.getString(c.getColumnIndex("balance"));
			Log.e("teamwert", "" + Double.parseDouble(teamwertPrice)/1000000);
			teamwert.setText("Teamwert "+decimalformat.format(Double.parseDouble(teamwertPrice)/1000000).replace(".", ".")+" Mio");
			bank.setText("Budget "+decimalformat.format(Double.parseDouble(budgetPrice)/1000000).replace(".", ".")+" Mio");

			weekPoints.setText("Wochenpunkte "+ c.getString(c.getColumnIndex("weekpoints")));
			monthPoints.setText("Monatspunkte "+ c.getString(c.getColumnIndex("monthpoints")));
			global.setText("Platz "+ c.getString(c.getColumnIndex("rank")));
			punkte.setText(c.getString(c.getColumnIndex("totalpoints")));
			teamName.setText(c.getString(c.getColumnIndex("teamname")));
			playerName.setText(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		sql.close();
		logo = (ImageView)findViewById(R.id.logo);
		SharedPreferences sharedPreferences=getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		int pos=sharedPreferences.getInt(Logos.POSITION, 0);

		logo.setBackgroundResource(Logos.logos[pos]);
	}

	@Override
	public void onClick(View v) 
	{
		// These are separate if blocks rather than else-if, but only one can match because each
		// compares v with a different view.
		if(v.equals(team))
		{
			SQLiteHelper sql = new SQLiteHelper(HomePage.this);
			Cursor c = sql.getUserLoginInfo();
			// An empty login table means the user is not signed in, so the login prompt is shown
			// instead of the team screen.
			if(c.getCount() == 0){
				LoginAlert();
			}else{
				Intent in = new Intent(HomePage.this,Team.class);
				in.putExtra("from", "home");
				startActivity(in);
			}
			c.close();
			sql.close();
		}
		if(v.equals(spieler))
		{
			if (UrltoValue.isDataConnectivityAvailable(HomePage.this)) 
			{
				Intent in = new Intent(HomePage.this,Spielers.class);
				startActivity(in);
			} 
			else 
			{
				showAlert("Bitte prüfe deine Internetverbindung");	
			}
		}
		if(v.equals(news))
		{
			if (UrltoValue.isDataConnectivityAvailable(HomePage.this)) 
			{
				Intent in = new Intent(HomePage.this,RssActivity.class);
				startActivity(in);
			} 
			else 
			{
				showAlert("Bitte prüfe deine Internetverbindung");	
			}

		}
		if(v.equals(live))
		{

			// The progress dialog is closed in DoInBackLive.UIUpdate.
			dialog = MyProgressDialog.show(HomePage.this, null, null);
			DoInBackLive doInBack=new DoInBackLive();
			doInBack.execute(new URL[0]);

		}
		if(v.equals(info))
		{
			Intent in = new Intent(HomePage.this,Info.class);
			startActivity(in);
		}
		// Uses the same login check as the team button but leads to UserInfo instead.
		if(v.equals(topbutton)) {
			SQLiteHelper sql = new SQLiteHelper(HomePage.this);
			Cursor c = sql.getUserLoginInfo();
			if(c.getCount() == 0){
				LoginAlert();
			}else{
				Intent in = new Intent(HomePage.this, UserInfo.class);
				startActivity(in);
			}
			c.close();
			sql.close();
		}

	}
	void showAlert(String message){
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Code 1 comes from the login screen started in LoginAlert and code 2 from the logo
		// picker. Any other code is ignored.
		switch (requestCode) {
		case 1:
			// The login screen must return an intent with a from extra. Any value other than back
			// opens the team screen, the same as a tap on the team button would after login.
			if(!intent.getStringExtra("from").equals("back")){
				Intent in = new Intent(HomePage.this,Team.class);
				in.putExtra("from", "home");
				startActivity(in);
			}
			break;

		case 2:
			SharedPreferences sharedPreferences=getSharedPreferences(Logos.KEY, MODE_PRIVATE);
			int pos=sharedPreferences.getInt(Logos.POSITION, 0);
			logo.setBackgroundResource(Logos.logos[pos]);
			break;
		default:
			break;
		}


	}

	void LoginAlert(){

		// A new dialog is built on each call, separate from the alertDialog field. The neutral
		// button only closes it, and setCancelable(false) stops the back key from dismissing it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomePage.this);
		// set title
		alertDialogBuilder.setTitle("BLF");
		// set dialog message
		alertDialogBuilder
		.setMessage("Anmelden um fortzufahren")
		.setCancelable(false)
		.setPositiveButton("Anmelden",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				Intent in = new Intent(HomePage.this,LoginActivity.class);
				startActivityForResult(in,1);
			}
		})
		.setNeutralButton("Nein, danke!", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int id) {
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	private class DoInBackLive extends DoInBackGround{

		String response ="";
		// -1: timeout, -2: any other failure
		int catchResponse=0;


		@Override
		public void BackgroundTask() {
			try {
				String strUrl = ServerURLs.live;
				Log.e("strUrl",strUrl);
				response = UrltoValue.getValuefromUrl(strUrl);
			}catch (Exception e) {
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
				// Searching the printed trace also catches a timeout that is wrapped as a cause.
				if(stacktrace.contains("java.net.SocketTimeoutException")){
					catchResponse=-1;
				}else{
					catchResponse=-2;
				}
			}

		}

		@Override
		public void UIUpdate() {
			try{
				if(catchResponse==-1){
					showAlert("Bitte prüfe deine Internetverbindung");
				}else if(catchResponse==-2){
					showAlert("Bitte prüfe deine Internetverbindung");
				}else{
					JSONObject obj = new JSONObject(response);
					// A msg key means the server reported no live games. Otherwise the unparsed
					// response string is handed to Live as an extra.
					if(obj.has("msg")){
						showAlert("Keine LIVE Spiele");
					}else{
						Intent in = new Intent(HomePage.this, Live.class);
						in.putExtra("response", response);
						startActivity(in);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Closes the dialog opened by the live button whether an alert was shown, Live was
			// started or parsing threw.
			dialog.dismiss();
		}
	}
	/**
	 * Behaves like showAlert and works on the same shared dialog.
	 */
	void showAlert1(String message){
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}

}
