/*
 * Draws a team formation from the static list UserInfoTeam.spielerModelList, which must be filled
 * before this activity starts. onCreate first counts the MIT, STU and ABW entries, then places
 * each player in a second pass. ABW, MIT and STU players become inflated formationitem views in
 * their row layouts, with a club image and last name looked up by team name in the Global arrays.
 * A TOR player sets the torname text instead. Any position over its limit sets wrongFormation and
 * shows an alert, and after the loop all rows are then cleared and the TOR views hidden. onResume
 * reloads the logo, the names and, for callers from "home", the total points.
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

public class UserInfoFormation extends Activity{

	MyTextView playerName,teamName,punkte_text;
	ImageView goalkeeper,logo;
	LinearLayout  defenderLayout, midLayout, forwardLayout;
	AlertDialog alertDialog;
	/**
	 * The Count fields hold players placed so far per position. The Check fields are counted from
	 * UserInfoTeam.spielerModelList.
	 */
	int ABWCount=0,TORCount=0,STUCount=0,MITCount=0;
	int ABWCountCheck=0,TORCountCheck=0,STUCountCheck=0,MITCountCheck=0;
	/**
	 * Once any position goes over its limit this stays true for the rest of onCreate.
	 */
	boolean wrongFormation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formation);

		teamName = (MyTextView)findViewById(R.id.teamname);
		playerName = (MyTextView)findViewById(R.id.playername);

		punkte_text = (MyTextView)findViewById(R.id.punkte_text);

		alertDialog = new AlertDialog.Builder(UserInfoFormation.this).create();

		goalkeeper = (ImageView)findViewById(R.id.goalkeeper);
		defenderLayout = (LinearLayout)findViewById(R.id.defenderlayout);
		midLayout = (LinearLayout)findViewById(R.id.midlayout);
		forwardLayout = (LinearLayout)findViewById(R.id.forwardlayout);

		logo = (ImageView)findViewById(R.id.logo);
		SharedPreferences pref = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		int pos = pref.getInt(Logos.POSITION, 0);
		logo.setBackgroundResource(Logos.logos[pos]);

		logo.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {

				Intent in = new Intent(UserInfoFormation.this,Logos.class);
				// The logo choice comes back through shared preferences, and onResume reads it
				// again. Returning false leaves the long press unconsumed.
				startActivityForResult(in, 2);
				return false;
			}
		});


		// Counts come from the list drawn below. The MIT and STU counts decide whether items in
		// those rows get margins.
		for(int i=0;i<UserInfoTeam.spielerModelList.size();i++) {
			if(UserInfoTeam.spielerModelList.get(i).getPosname().equals("ABW")) {
				ABWCountCheck++;
			}
			if(UserInfoTeam.spielerModelList.get(i).getPosname().equals("MIT")) {
				MITCountCheck++;
			}
			if(UserInfoTeam.spielerModelList.get(i).getPosname().equals("STU")) {
				STUCountCheck++;
			}
		}
		Log.e("123", ""+defenderLayout.getWidth());
		for(int i=0;i<UserInfoTeam.spielerModelList.size();i++) {

			if(UserInfoTeam.spielerModelList.get(i).getPosname().equals("ABW")) {

				// Up to five defenders are placed, since the check runs before the increment. A
				// sixth marks the formation wrong.
				if(ABWCount <= 4) {
					ABWCount++;
					Log.e("pos name", UserInfoTeam.spielerModelList.get(i).getPosname());

					// The item is inflated without a parent, so any margins come only from the
					// LayoutParams set in code.
					View v = getLayoutInflater().inflate(R.layout.formationitem, null);
					ImageView imageView = (ImageView)v.findViewById(R.id.imageView);
					TextView textView = (TextView)v.findViewById(R.id.textView);
					// This is a linear search for an exact team-name match. The first match sets
					// the image and name and then stops. With no match the item shows neither.
					for(int cnt=0;cnt<Global.imageNames.length;cnt++) {
						Log.e("team name",cnt+"-"+UserInfoTeam.spielerModelList.get(i).getTeamname()+"-"+Global.imageNames[cnt]);
						if(UserInfoTeam.spielerModelList.get(i).getTeamname().equals(Global.imageNames[cnt])) {

							imageView.setBackgroundResource(Global.imageDrawables[cnt]);

							// The name is split on single spaces and the last word is shown, so a
							// three-word name shows its third word.
							String[] nameArray = UserInfoTeam.spielerModelList.get(i).getPname().split(" ");

							textView.setText(nameArray[nameArray.length-1]);
							break;
						}
					}
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					// setMargins takes pixels, giving 10 on the left and 20 on the right.
					int left=10,top=0,right=20,bottom=0;
					layoutParams.setMargins(left, top, right, bottom);
					v.setLayoutParams(layoutParams);

					defenderLayout.addView(v);

				} else {
					// The over-limit player is not added. Because the AlertDialog is shared, a
					// later alert replaces this message.
					wrongFormation = true;
					showAlert("Es kann nur ein (1) ABW Spieler gekauft werden");
				}
			}
			if(UserInfoTeam.spielerModelList.get(i).getPosname().equals("TOR")) {

				// One goalkeeper passes this check and a second marks the formation wrong. torname
				// is set for every TOR player, so the last one wins. It shows the second word of
				// the name, or the whole name when it is one word.
				if(TORCount <= 0) {
					TORCount++;
				} else {
					wrongFormation = true;
					showAlert("Es kann nur ein (1) TOR Spieler gekauft werden");
				}
				TextView torname = (TextView)findViewById(R.id.torname);
				String[] torName = UserInfoTeam.spielerModelList.get(i).getPname().split(" ");
				torname.setText(torName[torName.length > 1 ? 1 : 0]);
			}
			if(UserInfoTeam.spielerModelList.get(i).getPosname().equals("MIT")) {

				// Up to five midfielders are placed. Margins apply only when the team has fewer
				// than four of them.
				if(MITCount <= 4) {
					Log.e("pos name", UserInfoTeam.spielerModelList.get(i).getPosname());

					View v = getLayoutInflater().inflate(R.layout.formationitem, null);
					ImageView imageView = (ImageView)v.findViewById(R.id.imageView);
					TextView textView = (TextView)v.findViewById(R.id.textView);
					for(int cnt=0;cnt<Global.imageNames.length;cnt++) {
						Log.e("UserInfoTeam name",cnt+"-"+UserInfoTeam.spielerModelList.get(i).getTeamname()+"-"+Global.imageNames[cnt]);
						if(UserInfoTeam.spielerModelList.get(i).getTeamname().equals(Global.imageNames[cnt])) {

							imageView.setBackgroundResource(Global.imageDrawables[cnt]);

							String[] nameArray = UserInfoTeam.spielerModelList.get(i).getPname().split(" ");

							textView.setText(nameArray[nameArray.length-1]);
							break;
						}
					}
					if(MITCountCheck<4) {
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						int left=10,top=0,right=20,bottom=0;
						layoutParams.setMargins(left, top, right, bottom);
						v.setLayoutParams(layoutParams);
					}
					midLayout.addView(v);
					// MITCount rises only after the view is added, so counts 0 through 4 pass the
					// check and a sixth MIT player fails.
					MITCount++;

				} else {
					wrongFormation = true;
					showAlert("Es kann nur ein (5) MIT Spieler gekauft werden");
				}
			}	
			if(UserInfoTeam.spielerModelList.get(i).getPosname().equals("STU")) {

				// STU follows the same rules as MIT: five pass, a sixth fails, and margins apply
				// only when STUCountCheck is below 4.
				if(STUCount <= 4) {
					Log.e("pos name", UserInfoTeam.spielerModelList.get(i).getPosname());

					View v = getLayoutInflater().inflate(R.layout.formationitem, null);
					ImageView imageView = (ImageView)v.findViewById(R.id.imageView);
					TextView textView = (TextView)v.findViewById(R.id.textView);
					for(int cnt=0;cnt<Global.imageNames.length;cnt++) {
						Log.e("UserInfoTeam name",cnt+"-"+UserInfoTeam.spielerModelList.get(i).getTeamname()+"-"+Global.imageNames[cnt]);
						if(UserInfoTeam.spielerModelList.get(i).getTeamname().equals(Global.imageNames[cnt])) {

							imageView.setBackgroundResource(Global.imageDrawables[cnt]);

							String[] nameArray = UserInfoTeam.spielerModelList.get(i).getPname().split(" ");

							textView.setText(nameArray[nameArray.length-1]);
							break;
						}
					}
					if(STUCountCheck<4) {
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						int left=10,top=0,right=20,bottom=0;
						layoutParams.setMargins(left, top, right, bottom);
						v.setLayoutParams(layoutParams);
					}
					forwardLayout.addView(v);
					STUCount++;
				}  else {
					wrongFormation = true;
					showAlert("Es kann nur ein (5) STU Spieler gekauft werden");
				}
			}	
		}
		// Clearing after the loop means a wrong formation shows no players at all rather than a
		// partial one.
		if(wrongFormation) {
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
		// The logo is read on every resume, so a choice made in the logo picker shows on return.
		logo.setBackgroundResource(Logos.logos[getSharedPreferences(Logos.KEY, MODE_PRIVATE).getInt(Logos.POSITION, 0)]);
		SQLiteHelper sql = new SQLiteHelper(UserInfoFormation.this);
		Cursor cursor = sql.getUserLoginInfo();
		cursor.moveToFirst();

		if(cursor.getCount()>0) {
			teamName.setText(cursor.getString(cursor.getColumnIndex("teamname")));
			playerName.setText(cursor.getString(cursor.getColumnIndex("name")));

			// The launching intent must carry the "from" extra. When it is not "home", the points
			// text is removed from the layout.
			if(getIntent().getStringExtra("from").equals("home")) {
				punkte_text.setText(cursor.getString(cursor.getColumnIndex("totalpoints")));
			} else {
				punkte_text.setVisibility(View.GONE);
			}
		}
		cursor.close();
		sql.close();

	}

	/**
	 * This reuses the shared AlertDialog, and OK only dismisses it.
	 */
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
}
