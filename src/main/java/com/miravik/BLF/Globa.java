/*
 * Shows the season ranking. onCreate fills the header with the logged-in user's rank, team and
 * name from the local database and with the logo chosen in shared preferences. If a connection is
 * available, it then starts DoInBack behind a progress dialog. DoInBack's BackgroundTask stores
 * the server response or an error code in its fields, and UIUpdate reads those fields to either
 * show an alert or parse the rankers into userInfoGlobalList and attach a FetchAdapter. The list
 * rows and onItemClick share userInfoGlobalList, and tapping a row opens UserInfoTeam for the
 * entry at the same index.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.model.UserInfoGlobal;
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

public class Globa extends Activity implements AdapterView.OnItemClickListener{

	AlertDialog alertDialog;


	/**
	 * Filled only in DoInBack.UIUpdate. FetchAdapter rows and onItemClick both index into it by
	 * position, so its order is the display order.
	 */
	ArrayList<UserInfoGlobal> userInfoGlobalList = new ArrayList<UserInfoGlobal>();
	MyProgressDialog dialog;
	ImageView logo;
	ListView listView;
	MyTextView global_text;
	MyTextView teamName;

	MyTextView playerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.globalpage);

		alertDialog = new AlertDialog.Builder(Globa.this).create();

		logo = (ImageView)findViewById(R.id.logo);
		listView = (ListView)findViewById(R.id.listview);

		global_text = (MyTextView)findViewById(R.id.global_text);
		teamName = (MyTextView)findViewById(R.id.teamname);
		playerName = (MyTextView)findViewById(R.id.playername);

		SQLiteHelper sql = new SQLiteHelper(Globa.this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();

		// When the login table has no row, the header views keep their layout text.
		if(c.getCount() > 0){

			global_text.setText("Platz "+ c.getString(c.getColumnIndex("rank")));
			teamName.setText(c.getString(c.getColumnIndex("teamname")));
			playerName.setText(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		sql.close();

		SharedPreferences sharedPreferences=getSharedPreferences(Logos.KEY, MODE_PRIVATE);
		// Falls back to 0 when no logo has been saved, and the stored value is used directly as an
		// index into Logos.logos.
		int pos=sharedPreferences.getInt(Logos.POSITION, 0);

		logo.setBackgroundResource(Logos.logos[pos]);

		// Without connectivity the ranking is never requested and the list stays empty, so only
		// the alert appears.
		if(UrltoValue.isDataConnectivityAvailable(Globa.this)){
			dialog = MyProgressDialog.show(Globa.this, null, null);
			DoInBack doInBack=new DoInBack();
			doInBack.execute(new URL[0]);
		}else{
			showAlert("Bitte prüfe deine Internetverbindung");
		}
		listView.setOnItemClickListener(this);
	}

	/**
	 * Reuses the single dialog built in onCreate, and each call replaces its message and its OK
	 * handler.
	 */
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


	private class DoInBack extends DoInBackGround{

		String response ="";
		// -1: timeout, -2: any other failure
		int catchResponse=0;


		@Override
		public void BackgroundTask() {
			try {
				String strUrl = ServerURLs.getRankersSeason;
				Log.e("strUrl",strUrl);
				response = UrltoValue.getValuefromUrl(strUrl);
			}catch (Exception e) {
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
				// The whole printed trace is searched, so a timeout that appears only as a nested
				// cause also gives -1.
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

				// Both error codes show the same message. Only 0, meaning the request returned
				// without throwing, leads to parsing the body.
				if(catchResponse==-1){
					showAlert("Bitte prüfe deine Internetverbindung");
				}else if(catchResponse==-2){
					showAlert("Bitte prüfe deine Internetverbindung");
				}else{
					JSONObject obj = new JSONObject(response);
					JSONArray jsonArray = obj.getJSONArray("season_rankers");
					// Each object must have rank, name, team_name and total_points, or getString
					// throws. Rows added before the failure stay in the list, but no adapter is
					// set.
					for(int i=0;i<jsonArray.length();i++){
						UserInfoGlobal userInfoModel = new UserInfoGlobal();
						JSONObject innerObj = jsonArray.getJSONObject(i);
						userInfoModel.setRank(innerObj.getString("rank"));
						userInfoModel.setName(innerObj.getString("name"));
						userInfoModel.setTeam_name(innerObj.getString("team_name"));
						userInfoModel.setTotal_points(innerObj.getString("total_points"));
						userInfoGlobalList.add(userInfoModel);
					}
					FetchAdapter adapter = new FetchAdapter();
					listView.setAdapter(adapter);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			// Reached after success, after an alert and after a JSONException, so in each of those
			// cases the progress dialog opened in onCreate is closed.
			dialog.dismiss();
		}
	}


	class FetchAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return userInfoGlobalList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused. The row shows
			// rank, name and points, but not team_name.
			View view = getLayoutInflater().inflate(R.layout.globallistitem, null);
			TextView _rank = (TextView) view.findViewById(R.id.rank);
			TextView _teamname = (TextView) view.findViewById(R.id.teamname);
			TextView _points = (TextView) view.findViewById(R.id.points);
			Log.v("userInfoGlobalList.get(position).getRank()", ""+userInfoGlobalList.get(position).getRank());
			_rank.setText(userInfoGlobalList.get(position).getRank());
			_teamname.setText(userInfoGlobalList.get(position).getName());
			_points.setText(userInfoGlobalList.get(position).getTotal_points());
			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		
		// position matches the list index because the adapter draws its rows in userInfoGlobalList
		// order.
		Intent in = new Intent(Globa.this, UserInfoTeam.class);
		in.putExtra("name", userInfoGlobalList.get(position).getName());
		in.putExtra("teamname", userInfoGlobalList.get(position).getTeam_name());
		in.putExtra("from", "userinfo");
		startActivity(in);

	}
}
