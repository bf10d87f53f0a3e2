/*
 * Shows the signed-in user's squad. onCreate and onResume read the stored login row for the
 * header, then each start a DoInBack that fetches the player list and the captain for that user
 * id. UIUpdate turns the players reply into SpielerModel entries in the shared static list,
 * records the captain's p_id and binds a fresh FetchAdapter, which highlights the row with that
 * id. Tapping a row hands that player's fields to TeamDetail as string extras, and the button
 * opens Formation.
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
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Team extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	ListView listView;
	MyTextView teamName;
	MyTextView playerName;
	MyTextView punkte_text;
	MyTextView bank;
	/**
	 * Static, so every Team instance and the adapter read the same list. It is cleared and
	 * refilled only when a players reply has no "error" key, so an error reply keeps the previous
	 * rows.
	 */
	static ArrayList<SpielerModel> spielerModelList = new ArrayList<SpielerModel>();
	FetchAdapter adapter;
	MyProgressDialog dialog;
	AlertDialog alertDialog;
	Button teamFormation;
	MyTextView teamwert;
	ImageView logo;
	/**
	 * from is passed on unchanged to Formation. p_id stays null until a captain reply without
	 * "error" arrives.
	 */
	String from, p_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.team);
		alertDialog = new AlertDialog.Builder(this).create();
		teamFormation = (Button) findViewById(R.id.formation);
		teamFormation.setOnClickListener(this);
		from = getIntent().getStringExtra("from");

		teamName = (MyTextView) findViewById(R.id.teamname);
		playerName = (MyTextView) findViewById(R.id.playername);
		punkte_text = (MyTextView) findViewById(R.id.punkte_text);
		SQLiteHelper sql = new SQLiteHelper(this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();
		teamwert = (MyTextView) findViewById(R.id.teamwert_text);
		bank = (MyTextView) findViewById(R.id.bank_text);
		if (c.getCount() > 0) {
			// With teamworth "12345678" the division gives 12.345678, and "##.#" keeps at most one
			// fraction digit, giving "12.3". The separator follows the default locale, and a value
			// below one such as 0.5 has no integer digit, so it prints as ".5".
			DecimalFormat df = new DecimalFormat("##.#");
			teamwert.setText("Teamwert "
					+ df.format(Double.parseDouble(c.getString(c
							.getColumnIndex("teamworth"))) / 1000000).replace(
							".", ".")+" Mio");
			bank.setText("Budget "
					+ df.format(Double.parseDouble(c.getString(c
							.getColumnIndex("balance"))) / 1000000).replace(
							".", ".")+" Mio");
		}
		c.close();
		sql.close();
		logo = (ImageView) findViewById(R.id.logo);
		// The logo index saved by Logos is read with 0 as the default, so before any choice the
		// first entry of Logos.logos is shown.
		SharedPreferences sharedPreferences = getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		int pos = sharedPreferences.getInt(Logos.POSITION, 0);
		logo.setBackgroundResource(Logos.logos[pos]);
		logo.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				Intent in = new Intent(Team.this, Logos.class);
				// Request code 2 is the only case onActivityResult handles, and it reloads the
				// index without checking resultCode.
				startActivityForResult(in, 2);
				return false;
			}
		});
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		// Shown before the fetch starts; UIUpdate dismisses it at its end.
		dialog = MyProgressDialog.show(Team.this, null, null);
		DoInBack doInBack = new DoInBack();
		doInBack.execute(new URL[] {});
	}

	@Override
	public void onResume() {
		super.onResume();
		SQLiteHelper sql = new SQLiteHelper(this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();
		if (c.getCount() > 0) {
			teamName.setText(c.getString(c.getColumnIndex("teamname")));
			playerName.setText(c.getString(c.getColumnIndex("name")));
			punkte_text.setText(c.getString(c.getColumnIndex("totalpoints")));
		}
		c.close();
		sql.close();
		// onCreate has already shown the dialog, so a new one is shown only while the field is
		// still null. The fetch itself repeats on every resume, so returning from TeamDetail
		// reloads the list.
		if (dialog == null) {
			dialog = MyProgressDialog.show(Team.this, null, null);
		}
		DoInBack doInBack = new DoInBack();
		doInBack.execute(new URL[] {});
	}

	/**
	 * Inflates a new row view for each position from the shared list. getItem and getItemId return
	 * placeholders, so onItemClick looks players up by position.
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

			View v = getLayoutInflater().inflate(R.layout.teamlistitem, null);
			TextView pos = (TextView) v.findViewById(R.id.pos);
			TextView spieler = (TextView) v.findViewById(R.id.spieler);
			TextView points = (TextView) v.findViewById(R.id.points);
			TextView team = (TextView) v.findViewById(R.id.team);
			pos.setText(spielerModelList.get(position).getPosname());
			spieler.setText(spielerModelList.get(position).getPname());
			points.setText(spielerModelList.get(position).getScore());
			team.setText(spielerModelList.get(position).getTeamname());
			// highlight the captain
			if (spielerModelList.get(position).getPid().equals(p_id)) {
				v.setBackgroundColor(Color.parseColor("#FFDB58"));
			}
			return v;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		Log.e("spielerModelList.get(position).getLowprice()", spielerModelList.get(position).getLowprice());
		Log.e("spielerModelList.get(position).getPname()", spielerModelList.get(position).getPname());
		// Every field travels as a string extra. TeamDetail parses price, highprice and lowprice
		// as numbers and matches team against its jersey names.
		Intent in = new Intent(Team.this, TeamDetail.class);
		in.putExtra("position", spielerModelList.get(position).getPosname());
		in.putExtra("playername", spielerModelList.get(position).getPname());
		in.putExtra("price", spielerModelList.get(position).getPrice());
		in.putExtra("highprice", spielerModelList.get(position).getHighprice());
		in.putExtra("lowprice", spielerModelList.get(position).getLowprice());
		in.putExtra("pid", spielerModelList.get(position).getPid());
		in.putExtra("team", spielerModelList.get(position).getTeamname());
		in.putExtra("red", spielerModelList.get(position).getRed());
		in.putExtra("yellow", spielerModelList.get(position).getYellow());
		in.putExtra("score", spielerModelList.get(position).getScore());
		in.putExtra("goals", spielerModelList.get(position).getGoals());
		in.putExtra("from", "team");
		startActivity(in);

	}

	private class DoInBack extends DoInBackGround {

		/**
		 * Both replies start empty and stay empty on failure. catchResponse stays 0 when nothing
		 * throws, which sends UIUpdate to the parsing branch.
		 */
		String response = "", captainResponse = "";
		// -1: timeout, -2: other failure
		int catchResponse;

		@Override
		public void BackgroundTask() {
			try {
				SQLiteHelper sql = new SQLiteHelper(Team.this);
				Cursor c = sql.getUserLoginInfo();
				c.moveToFirst();
				// Both requests use the uid from the first login row. The cursor and helper are
				// closed before the network calls.
				String strUrl = ServerURLs.getTeamPlayers + "?uid="
						+ c.getString(c.getColumnIndex("uid"));
				Log.e("strUrl", strUrl);
				String strUrl1 = ServerURLs.getCaptain + "?uid="
						+ c.getString(c.getColumnIndex("uid"));				
				c.close();
				sql.close();
				response = UrltoValue.getValuefromUrl(strUrl);
				// The captain call runs only after the players call returns without throwing; an
				// exception from either skips the rest.
				captainResponse = UrltoValue.getValuefromUrl(strUrl1);
			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
				// The failure is classified by searching the printed stack trace, so a timeout
				// wrapped as a cause still gives -1. Any other exception gives -2.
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
				// Both failure codes show the same connectivity message and leave the list
				// untouched.
				if (catchResponse == -1) {
					showAlert("Bitte prüfe deine Internetverbindung");
				} else if (catchResponse == -2) {
					showAlert("Bitte prüfe deine Internetverbindung");
				} else {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("error")) {
						// Only this exact error text shows a message. Any other "error" value is
						// passed over silently and the old rows stay.
						if (jsonObject.getString("error").equals(
								"No Players selected yet")) {
							showAlert("Keine Spieler ausgewählt");
						}
					} else {
						spielerModelList.clear();
						JSONArray jsonArray = jsonObject
								.getJSONArray("players");
						for (int i = 0; i < jsonArray.length(); i++) {
							SpielerModel spielerModel = new SpielerModel();
							JSONObject innerObj = jsonArray.getJSONObject(i);
							spielerModel.setPid(innerObj.getString("p_id"));
							spielerModel.setPname(innerObj.getString("p_name"));
							spielerModel.setPosname(innerObj
									.getString("pos_name"));
							spielerModel.setNumber(innerObj.getString("number"));
							spielerModel.setTeamname(innerObj
									.getString("team_name"));
							spielerModel.setGoals(innerObj.getString("goals"));
							spielerModel
									.setYellow(innerObj.getString("yellow"));
							spielerModel.setRed(innerObj.getString("red"));
							spielerModel
									.setScore(innerObj.getString("score"));
							spielerModel.setPrice(innerObj.getString("price"));
							spielerModel.setLowprice(innerObj
									.getString("low_price"));
							spielerModel.setHighprice(innerObj
									.getString("high_price"));
							spielerModelList.add(spielerModel);
						}
						// Parsed only after the list has been refilled. If this reply is not valid
						// JSON, the JSONException reaches the catch before a new adapter is set.
						JSONObject captainjsonObject = new JSONObject(
								captainResponse);
						if (!captainjsonObject.has("error")) {
							JSONArray captainjsonArray = captainjsonObject
									.getJSONArray("captain_info");
							// Only the first entry of captain_info is used. A reply with "error"
							// keeps whatever p_id an earlier fetch stored.
							p_id = captainjsonArray.getJSONObject(0)
									.getString("p_id");
						}
						// A new adapter is set after each successful fetch, so the captain
						// highlight is checked again for every row.
						adapter = new FetchAdapter();
						listView.setAdapter(adapter);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached after success, after an alert, or after a caught JSONException, so the
			// spinner closes in each of these cases.
			dialog.dismiss();
		}

	}

	@Override
	public void onClick(View arg0) {
		Intent in = new Intent(Team.this, Formation.class);
		in.putExtra("from", from);
		startActivity(in);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 2:
			SharedPreferences sharedPreferences = getSharedPreferences(
					Logos.KEY, MODE_PRIVATE);
			int pos = sharedPreferences.getInt(Logos.POSITION, 0);
			logo.setBackgroundResource(Logos.logos[pos]);
			break;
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
}
