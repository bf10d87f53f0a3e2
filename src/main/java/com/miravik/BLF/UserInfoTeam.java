/*
 * Shows the logged-in user's team: the header comes from the local login row, the logo index from
 * shared preferences, and the player list from the server. onCreate shows a progress dialog and
 * starts DoInBack, whose BackgroundTask fetches the player list and the captain for the stored
 * uid, while UIUpdate parses both into the static spielerModelList and p_id before attaching
 * FetchAdapter. Tapping a row sends that player's fields to TeamDetail, the button opens
 * UserInfoFormation, and a long press on the logo opens Logos, whose result reloads the logo.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.model.SpielerModel;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;
import com.miravik.footballapp.widget.MyTextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoTeam extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	ImageView logo;
	MyTextView teamName, playerName, punkte_text, teamname, name;
	MyTextView teamwert, bank;
	Button teamFormation;
	/**
	 * Captain player id from the captain response; stays null when the server reports an error, so
	 * getPid().equals(p_id) is false for every row.
	 */
	String p_id;
	ListView listView;
	FetchAdapter adapter;

	AlertDialog alertDialog;
	MyProgressDialog dialog;
	/**
	 * Static, so the list outlives this activity; FetchAdapter and onItemClick both index it by
	 * row position, which keeps rows and list entries in the same order.
	 */
	static ArrayList<SpielerModel> spielerModelList = new ArrayList<SpielerModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfoteam);
		alertDialog = new AlertDialog.Builder(UserInfoTeam.this).create();

		teamFormation = (Button) findViewById(R.id.formation);
		teamFormation.setOnClickListener(this);

		teamName = (MyTextView) findViewById(R.id.teamname);
		playerName = (MyTextView) findViewById(R.id.playername);
		punkte_text = (MyTextView) findViewById(R.id.punkte_text);
		teamname = (MyTextView) findViewById(R.id.team);
		name = (MyTextView) findViewById(R.id.name);
		
		teamname.setText(getIntent().getStringExtra("teamname"));
		name.setText(getIntent().getStringExtra("name"));
		
		logo = (ImageView) findViewById(R.id.logo);
		
		// Defaults to index 0 when no logo has been picked yet; the stored value is used directly
		// as an index into Logos.logos.
		SharedPreferences pref = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
    	int pos = pref.getInt(Logos.POSITION, 0);
    	logo.setBackgroundResource(Logos.logos[pos]);
    	
    	logo.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				Intent in = new Intent(UserInfoTeam.this, Logos.class);
				// Request code 2 is the only one onActivityResult reacts to.
				startActivityForResult(in, 2);
				return false;
			}
		});
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		// The dialog is dismissed at the end of UIUpdate, on both the success and the error paths.
		dialog = MyProgressDialog.show(this, null, null);
		DoInBack doInBack = new DoInBack();
		doInBack.execute(new URL[0]);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate and again on every return to this screen, so the header is refreshed
		// from the login row each time; only the first row is read, and with no row the labels
		// keep their old text.
		final SQLiteHelper helper = new SQLiteHelper(UserInfoTeam.this);
		final Cursor c = helper.getUserLoginInfo();
		c.moveToFirst();
		if (c.getCount() > 0) {
			teamName.setText(c.getString(c.getColumnIndex("teamname")));
			playerName.setText(c.getString(c.getColumnIndex("name")));
			punkte_text.setText(c.getString(c.getColumnIndex("totalpoints")));

		}
		c.close();
		helper.close();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Log.e("spielerModelList.get(position).getLowprice()",
				spielerModelList.get(position).getLowprice());
		Log.e("spielerModelList.get(position).getHighPrice()",
				spielerModelList.get(position).getHighprice());
		// position matches the list index because FetchAdapter.getCount returns
		// spielerModelList.size().
		Intent in = new Intent(this, TeamDetail.class);
		in.putExtra("position", spielerModelList.get(position).getPosname());
		in.putExtra("playername", spielerModelList.get(position).getPname());
		in.putExtra("highprice", spielerModelList.get(position).getHighprice());
		in.putExtra("lowprice", spielerModelList.get(position).getLowprice());
		in.putExtra("pid", spielerModelList.get(position).getPid());
		in.putExtra("team", spielerModelList.get(position).getTeamname());
		in.putExtra("red", spielerModelList.get(position).getRed());
		in.putExtra("yellow", spielerModelList.get(position).getYellow());
		in.putExtra("score", spielerModelList.get(position).getScore());
		in.putExtra("price", spielerModelList.get(position).getPrice());
		in.putExtra("goals", spielerModelList.get(position).getGoals());
		in.putExtra("from", "userinfoteam");
		startActivity(in);

	}

	@Override
	public void onClick(View arg0) {
		// Only the teamFormation button is registered with this listener, so any click here opens
		// the formation screen.
		Intent in = new Intent(UserInfoTeam.this, UserInfoFormation.class);
		in.putExtra("from", "userinfo"); 
		startActivity(in);

	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
    	super.onActivityResult(requestCode, resultCode, intent);
        switch(requestCode){
		// resultCode is not checked, so the logo is re-read from preferences even when Logos
		// returns without a new choice.
		case 2:
				SharedPreferences pref = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		    	int pos = pref.getInt(Logos.POSITION, 0);
		    	logo.setBackgroundResource(Logos.logos[pos]);
				break;
        }
    }
	/**
	 * Reuses the single dialog built in onCreate; each call replaces its message and OK button.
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

	/**
	 * getItem and getItemId return placeholders, so callers must use the position to read
	 * spielerModelList directly.
	 */
	class FetchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return spielerModelList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// A fresh row is inflated on every call, so the captain's highlight colour is never
			// carried over to another row.
			View view = getLayoutInflater().inflate(R.layout.teamlistitem, null);
			TextView pos = (TextView) view.findViewById(R.id.pos);
			TextView spieler = (TextView) view.findViewById(R.id.spieler);
			TextView points = (TextView) view.findViewById(R.id.points);
			TextView team = (TextView) view.findViewById(R.id.team);
			pos.setText(spielerModelList.get(position).getPosname());
			spieler.setText(spielerModelList.get(position).getPname());
			points.setText(spielerModelList.get(position).getScore());
			team.setText(spielerModelList.get(position).getTeamname());
			
			// highlight the captain's row
			if (spielerModelList.get(position).getPid().equals(p_id)) {
				view.setBackgroundColor(Color.parseColor("#FFDB58"));
			}

			return view;
		}
	}

	private class DoInBack extends DoInBackGround {
		/**
		 * Filled by BackgroundTask and read by UIUpdate; an empty response makes new JSONObject
		 * throw JSONException, which UIUpdate catches.
		 */
		String response = "", captainResponse = "";

		/**
		 * 0 means both requests returned, -1 a socket timeout, -2 any other failure.
		 */
		int catchResponse = 0;

		@Override
		public void BackgroundTask() {
			try {
				
				SQLiteHelper helper = new SQLiteHelper(UserInfoTeam.this);
				final Cursor c = helper.getUserLoginInfo();
				c.moveToFirst();

				// Both URLs are built before the cursor is closed, because the uid is read from
				// it.
				String strUrl = ServerURLs.getTeamPlayers + "?uid="
						+ c.getString(c.getColumnIndex("uid"));
				Log.e("strUrl", strUrl);

				String strUrl1 = ServerURLs.getCaptain + "?uid="
						+ c.getString(c.getColumnIndex("uid"));
				c.close();
				helper.close();

				// The requests run one after the other; if the first throws, the second is skipped
				// and captainResponse stays empty.
				response = UrltoValue.getValuefromUrl(strUrl);
				captainResponse = UrltoValue.getValuefromUrl(strUrl1);

			} catch (Exception e) {
				e.printStackTrace();
				
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();

				Log.e("stacktrace", stacktrace);

				// Searching the printed trace also matches a timeout that appears only as a
				// "Caused by" entry of a wrapping exception.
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
					
					JSONObject jsonObject = new JSONObject(response);
					JSONArray jsonArray = jsonObject.getJSONArray("players");
					// Cleared before refilling, otherwise a reload would append to entries left
					// over from an earlier instance.
					spielerModelList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						SpielerModel spielerModel = new SpielerModel();
						JSONObject innerObj = jsonArray.getJSONObject(i);

						// A missing key throws JSONException, which leaves the list partly filled
						// and the adapter unset.
						spielerModel.setPid(innerObj.getString("p_id"));
						spielerModel.setPname(innerObj.getString("p_name"));
						spielerModel.setPosname(innerObj.getString("pos_name"));
						spielerModel.setNumber(innerObj.getString("number"));
						spielerModel
								.setTeamname(innerObj.getString("team_name"));
						spielerModel.setGoals(innerObj.getString("goals"));
						spielerModel.setYellow(innerObj.getString("yellow"));
						spielerModel.setRed(innerObj.getString("red"));       
						spielerModel.setScore(innerObj.getString("score"));
						spielerModel.setPrice(innerObj.getString("price"));
						spielerModel
								.setLowprice(innerObj.getString("low_price"));
						spielerModel.setHighprice(innerObj
								.getString("high_price"));

						spielerModelList.add(spielerModel);
					}
					
					// The captain id must be set before the adapter is attached, because getView
					// compares every row against it.
					// With no captain set the server answers an error, and no row is highlighted.
					JSONObject captainjsonObject = new JSONObject(captainResponse);
					if (!captainjsonObject.has("error")) {
						JSONArray captainjsonArray = captainjsonObject
								.getJSONArray("captain_info");
						// Only the first captain_info entry is used; for example [{"p_id":"17"}]
						// gives p_id "17", and the row whose getPid() is "17" is highlighted.
						JSONObject captainObj = captainjsonArray.getJSONObject(0);
						p_id = captainObj.getString("p_id");
					}
					adapter = new FetchAdapter();
					listView.setAdapter(adapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached after alerts, success and a caught JSONException alike.
			dialog.dismiss();
		}
	}

}
