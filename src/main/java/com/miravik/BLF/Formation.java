/*
 * Shows the user's squad as a pitch: a goalkeeper name plus rows of defenders, midfielders and
 * forwards built from Team.spielerModelList. onCreate first counts players per position, then
 * walks the list again. On that second pass it inflates one formationitem view per outfield player
 * into its row and checks each position's limit. Any breach sets wrongFormation and shows an
 * alert, and after the loop every row is cleared and the goalkeeper hidden. onResume refreshes the
 * club logo from shared preferences and fills the team, user name and points labels from the local
 * login table.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.utils.Global;
import com.miravik.footballapp.widget.MyTextView;

public class Formation extends Activity {

	ImageView goalkeeper;
	LinearLayout defenderLayout;
	LinearLayout midLayout;
	LinearLayout forwardLayout;
	MyTextView teamName, playerName,punkte_text;
	AlertDialog alertDialog;
	/**
	 * Running counts of players already handled per position in the second pass; each is compared
	 * against its limit before another player of that position is accepted.
	 */
	int ABWCount = 0, TORCount = 0, STUCount = 0, MITCount = 0;
	/**
	 * Totals per position from the first pass, taken before any view exists; the midfield and
	 * forward totals decide whether items in those rows get margins.
	 */
	int ABWCountCheck = 0, TORCountCheck = 0, STUCountCheck = 0,
			MITCountCheck = 0;
	/**
	 * Set by any limit breach; once true, the end of onCreate empties all three rows, so a squad
	 * with a single breach shows no formation at all.
	 */
	boolean wrongFormation=false;
	ImageView logo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formation);
		teamName = (MyTextView) findViewById(R.id.teamname);
		playerName = (MyTextView) findViewById(R.id.playername);
		punkte_text=(MyTextView)findViewById(R.id.punkte_text);
		alertDialog = new AlertDialog.Builder(this).create();
		goalkeeper = (ImageView) findViewById(R.id.goalkeeper);
		defenderLayout = (LinearLayout) findViewById(R.id.defenderlayout);
		midLayout = (LinearLayout) findViewById(R.id.midlayout);
		forwardLayout = (LinearLayout) findViewById(R.id.forwardlayout);
		
		logo = (ImageView) findViewById(R.id.logo);
		
		SharedPreferences prefs = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		// The stored index picks the club logo from Logos.logos; index 0 is used when nothing has
		// been saved yet.
		int pos = prefs.getInt(Logos.POSITION, 0);
		
		logo.setBackgroundResource(Logos.logos[pos]);
		
		logo.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Opens the logo picker with request code 2; returning false leaves the long click
				// unconsumed. The new logo appears because onResume reloads it from the same
				// preferences.
				Intent in=new Intent(Formation.this, Logos.class);
				startActivityForResult(in, 2);
				return false;
			}
		});
		
		// count players per position; rows with fewer than 4 players get margins
		for (int i = 0; i < Team.spielerModelList.size(); i++) {
			if (Team.spielerModelList.get(i).getPosname().equals("ABW")) {
				ABWCountCheck++;
			}
			if (Team.spielerModelList.get(i).getPosname().equals("MIT")) {
				MITCountCheck++;
			}
			if (Team.spielerModelList.get(i).getPosname().equals("STU")) {
				STUCountCheck++;
			}
		}
		// Runs in onCreate before layout has taken place, so the logged width is 0.
		Log.e("123", defenderLayout.getWidth() + "");
		
		for (int i = 0; i < Team.spielerModelList.size(); i++) {
			if (Team.spielerModelList.get(i).getPosname().equals("ABW")) {

				// The test runs before the increment, so counts 0 to 4 pass and up to five
				// defenders are placed. The sixth raises the alert.
				if (ABWCount <= 4) {
					ABWCount++;
					Log.e("pos name", Team.spielerModelList.get(i).getPosname());
					View v = getLayoutInflater().inflate(
							R.layout.formationitem, null);
					ImageView imageView = (ImageView) v
							.findViewById(R.id.imageView);
					TextView textView = (TextView) v
							.findViewById(R.id.textView);
					// Global.imageNames and Global.imageDrawables are used as parallel arrays: the
					// index of the matching team name picks the badge. The label gets the last
					// word of the player name, so "A B C" shows "C". With no team match the item
					// gets neither a badge nor a label.
					for (int j = 0; j < Global.imageNames.length; j++) {
						Log.e("team name", j + "-"
								+ Team.spielerModelList.get(i).getTeamname()
								+ "-" + Global.imageNames[j]);
						if (Team.spielerModelList.get(i).getTeamname()
								.equals(Global.imageNames[j])) {
							imageView.setBackgroundResource(Global.imageDrawables[j]);
							String[] array = Team.spielerModelList.get(i)
									.getPname().split(" ");
							textView.setText(array[array.length - 1]);
							break;
						}
					}

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					// Margins are in pixels, 10 on the left and 20 on the right; defender items
					// always get them, whatever the row's total.
					params.setMargins(10, 0, 20, 0);
					v.setLayoutParams(params);
					defenderLayout.addView(v);
				} else {
					wrongFormation=true;
					// The alert dialog is shared, so when several breaches occur it ends up
					// showing the message of the last call.
					showAlert("Es kann nur ein (1) ABW Spieler gekauft werden");
				}
			}
			if (Team.spielerModelList.get(i).getPosname().equals("TOR")) {
				// Only count 0 passes, so a second goalkeeper triggers the alert. The name is still
				// written, so the last goalkeeper read wins.
				if (TORCount <= 0) {
					TORCount++;
				}
				else {
					wrongFormation=true;
					showAlert("Es kann nur ein (1) TOR Spieler gekauft werden");
				}
				// Every goalkeeper writes to the same fixed torname view rather than to an
				// inflated item.
				TextView textView = (TextView) findViewById(R.id.torname);
				// This takes the second word of the name, or the whole name when it is one word.
				String[] torName = Team.spielerModelList.get(i).getPname().split(" ");
				textView.setText(torName[torName.length > 1 ? 1 : 0]);
			}
			if (Team.spielerModelList.get(i).getPosname().equals("MIT")) {
				// Counts 0 to 4 pass, so up to five midfielders are placed. The count is raised
				// only after the view is added.
				if (MITCount <= 4) {
					Log.e("pos name", Team.spielerModelList.get(i).getPosname());
					View v = getLayoutInflater().inflate(
							R.layout.formationitem, null);
					ImageView imageView = (ImageView) v
							.findViewById(R.id.imageView);
					TextView textView = (TextView) v
							.findViewById(R.id.textView);
					for (int j = 0; j < Global.imageNames.length; j++) {
						Log.e("team name", j + "-"
								+ Team.spielerModelList.get(i).getTeamname()
								+ "-" + Global.imageNames[j]);
						if (Team.spielerModelList.get(i).getTeamname()
								.equals(Global.imageNames[j])) {
							imageView.setBackgroundResource(Global.imageDrawables[j]);
							String[] array = Team.spielerModelList.get(i)
									.getPname().split(" ");
							textView.setText(array[array.length - 1]);
							break;
						}
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					params.setMargins(10, 0, 20, 0);
					// Only a row with fewer than four midfielders gets the spaced params; with
					// four or five, items are added with the row's default params and no margins.
					if(MITCountCheck<4)
					v.setLayoutParams(params);
					midLayout.addView(v);
					MITCount++;
				} else {
					wrongFormation=true;
					showAlert("Es kann nur ein (5) MIT Spieler gekauft werden");
				}
			}
			if (Team.spielerModelList.get(i).getPosname().equals("STU")) {
				// Same limit as midfield: counts 0 to 4 pass, so up to five forwards are placed.
				if (STUCount <= 4) {
					Log.e("pos name", Team.spielerModelList.get(i).getPosname());
					View v = getLayoutInflater().inflate(
							R.layout.formationitem, null);
					final ImageView imageView = (ImageView) v
							.findViewById(R.id.imageView);
					TextView textView = (TextView) v
							.findViewById(R.id.textView);
					for (int j = 0; j < Global.imageNames.length; j++) {
						Log.e("team name", j + "-"
								+ Team.spielerModelList.get(i).getTeamname()
								+ "-" + Global.imageNames[j]);
						if (Team.spielerModelList.get(i).getTeamname()
								.equals(Global.imageNames[j])) {
							imageView.setBackgroundResource(Global.imageDrawables[j]);
							String[] array = Team.spielerModelList.get(i)
									.getPname().split(" ");
							textView.setText(array[array.length - 1]);
							break;
						}
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					params.setMargins(10, 0, 20, 0);
					// Same rule as midfield: forward items get margins only when fewer than four
					// forwards were counted.
					if(STUCountCheck<4)
					v.setLayoutParams(params);
					forwardLayout.addView(v);
					STUCount++;
				} else {
					wrongFormation=true;
					showAlert("Es kann nur ein (5) STU Spieler gekauft werden");
				}
			}
			
		}
		
		// Items placed before the breach are already in the rows, so they are removed as well, and
		// the goalkeeper image and name are hidden.
		if(wrongFormation){
			goalkeeper.setVisibility(View.INVISIBLE);
			findViewById(R.id.torname).setVisibility(View.INVISIBLE);
			defenderLayout.removeAllViews();
			 midLayout.removeAllViews();
			 forwardLayout.removeAllViews();
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// This runs on every resume, so the logo and labels also refresh after returning from the
		// logo picker. With no login row, the labels keep their old text.
		logo.setBackgroundResource(Logos.logos[getSharedPreferences(Logos.KEY, MODE_PRIVATE).getInt(Logos.POSITION, 0)]);
		SQLiteHelper sqLiteHelper = new SQLiteHelper(this);
		Cursor cc = sqLiteHelper.getUserLoginInfo();
		// moveToFirst on an empty cursor just returns false; the count check below then skips
		// every column read.
		cc.moveToFirst();
		if (cc.getCount() > 0) {
			teamName.setText(cc.getString(cc.getColumnIndex("teamname")));
			playerName.setText(cc.getString(cc.getColumnIndex("name")));
			Intent in=getIntent();
			// Only a launch whose "from" extra equals "home" shows the total points; any other
			// value hides the points label.
			if(in.getStringExtra("from").equals("home")){
				punkte_text.setText(cc.getString(cc.getColumnIndex("totalpoints")));
				
			}
			else{
				
				punkte_text.setVisibility(View.GONE);
			}
		}
		// A new helper and cursor are opened on each resume, so both are closed here every time.
		cc.close();
		sqLiteHelper.close();
	}

	/**
	 * Reuses the single dialog built in onCreate: each call replaces its message and OK listener,
	 * and OK only dismisses it.
	 */
	void showAlert(String msg) {
		alertDialog.setMessage(msg);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
