/*
 * Lists an RSS feed and opens a chosen item's description, and a tap on the bottom bar fetches a
 * player list from the server. onCreate shows a progress dialog and starts DoInBack, whose
 * BackgroundTask fills jobs and whose UIUpdate binds jobs to the list through RssListAdapter and
 * then dismisses the dialog. A click on the bottom layout starts DoInBackPlayers the same way. Its
 * UIUpdate shows an alert or passes the raw response to GetPlayersNotPlaying. Both tasks share the
 * dialog field and the one alertDialog that showAlert reuses.
 */
package com.miravik.BLF;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.miravik.footballapp.helpers.RssListAdapter;
import com.miravik.footballapp.helpers.RssReader;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RssActivity extends ListActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private RssListAdapter adapter;
	/**
	 * List positions index into these feed entries, so this must be the same list the adapter was
	 * built from.
	 */
	List<JSONObject> jobs;
	RelativeLayout bottomlayout;
	MyProgressDialog dialog;
	AlertDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rssactivity);

		jobs = new ArrayList();
		// Built once and reused by every showAlert call, so a later message replaces the text of
		// an earlier one.
		alertDialog = new AlertDialog.Builder(RssActivity.this).create();
		bottomlayout = (RelativeLayout) findViewById(R.id.bottomlayout);
		bottomlayout.setOnClickListener(this);

		// Dismissed in DoInBack.UIUpdate; onClick later overwrites this field with a new dialog.
		dialog = MyProgressDialog.show(RssActivity.this, null, null);
		DoInBack doInBack = new DoInBack();
		doInBack.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

		String description = "";
		try {
			// An entry without a description opens the detail screen with the empty default.
			description = jobs.get(pos).getString("description");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent in = new Intent(RssActivity.this, NewsDescription.class);
		in.putExtra("description", description);
		startActivity(in);

	}

	@Override
	public void onClick(View arg0) {
		dialog = MyProgressDialog.show(RssActivity.this, null, null);
		DoInBackPlayers doInBack = new DoInBackPlayers();
		doInBack.execute();

	}

	private class DoInBack extends DoInBackGround {
		/**
		 * Stays an empty string unless the fetch throws; null is the failure signal that UIUpdate
		 * checks.
		 */
		String response = "";

		@Override
		public void BackgroundTask() {
			try {
				// If the fetch throws, jobs keeps its earlier value, which is the empty list from
				// onCreate on the first load, and response is cleared so UIUpdate says so.
				jobs = RssReader.getLatestRssFeed();
			} catch (Exception e) {
				response = null;
				Log.e("RSS ERROR", "Error loading RSS Feed Stream >> "
						+ e.getMessage() + " //" + e.toString());

			}

		}

		@Override
		public void UIUpdate() {

			try {
				if (response == null) {
					showAlert("Bitte prüfe deine Internetverbindung");
				}
				// The adapter is built even after a failure, so on the first load the list is
				// empty behind the alert.
				adapter = new RssListAdapter(RssActivity.this, jobs);
				setListAdapter(adapter);
				getListView().setOnItemClickListener(RssActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Outside the try, so the dialog closes even if the adapter setup throws.
			dialog.dismiss();

		}
	}

	private class DoInBackPlayers extends DoInBackGround {
		String response = "";
		/**
		 * 0 means the request returned, -1 means a socket timeout, and -2 means any other
		 * exception.
		 */
		int catchResponse = 0;

		@Override
		public void BackgroundTask() {
			try {
				String strUrl = ServerURLs.getPlayerNotPlaying;
				Log.e("strUrl", strUrl);
				response = UrltoValue.getValuefromUrl(strUrl);
			} catch (Exception e) {
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
				// A timeout is found by searching the printed stack trace text, so a timeout
				// reported as a cause also counts.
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
				// Both failure codes show the same connection message.
				if (catchResponse == -1) {
					showAlert("Bitte prüfe deine Internetverbindung");
				} else if (catchResponse == -2) {
					showAlert("Bitte prüfe deine Internetverbindung");
				} else {
					// This parse runs only when the request did not throw. An "error" body other
					// than "No Players found" is shown as the server wrote it.
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("error")) {
						if (jsonObject.getString("error").equals(
								"No Players found")) {
							showAlert("Keine Spieler gefunden");
						} else {
							showAlert(jsonObject.getString("error"));
						}
					} else {
						Intent in = new Intent(RssActivity.this,
								GetPlayersNotPlaying.class);
						// The raw response text is passed as the extra, not the parsed object.
						in.putExtra("response", response);
						startActivity(in);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached even when the JSON parse throws, so the progress dialog is closed.
			dialog.dismiss();

		}
	}

	void showAlert(String message) {
		alertDialog.setMessage(message);
		// Each call sets the OK listener on the shared dialog again; the listener only dismisses
		// it.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
