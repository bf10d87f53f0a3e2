/*
 * Fetches the user's pending private-league invitations and lets the user answer each one.
 * onCreate shows a progress dialog and runs DoInBack. Its BackgroundTask reads the user id from
 * the local login table and requests the invitation list, and its UIUpdate turns the reply into
 * one Accept/Reject dialog per invitation. Each answer starts DoInBackSetInvitation, which sends
 * the invitation id and status and turns the server's English message into a German alert.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.utils.DoInBackGround;
import com.miravik.footballapp.utils.MyProgressDialog;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLeague extends Activity {

	MyProgressDialog dialog;
	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getleauge);
		
		alertDialog = new AlertDialog.Builder(this).create();
		
		dialog = MyProgressDialog.show(this, null, null);
		new DoInBack().execute();
	}

	private class DoInBack extends DoInBackGround {

		/**
		 * Holds the raw server reply, written by BackgroundTask and parsed in UIUpdate.
		 */
		String response = "";

		@Override
		public void BackgroundTask() {

			SQLiteHelper sqLiteHelper = new SQLiteHelper(GetLeague.this);
			Cursor c = sqLiteHelper.getUserLoginInfo();
			// The uid of the first login row becomes the only query parameter of the request.
			c.moveToFirst();

			String strUrl = ServerURLs.getLeagueInvitations + "?uid="
					+ c.getString(c.getColumnIndex("uid"));
			c.close();
			sqLiteHelper.close();
			Log.e("strUrl", strUrl);
			response = UrltoValue.getValuefromUrl(strUrl);
		}

		@Override
		public void UIUpdate() {

			try {
				JSONObject obj = new JSONObject(response);
				if (obj.has("error")) {
					// A server error is shown with OK only, since there is no invitation to answer.
					showAlert(obj.getString("error"));
				} else {
					JSONArray arr = obj.getJSONArray("invitations");
					// Each invitation gets its own freshly built dialog, so several invitations
					// open stacked dialogs that are answered one by one.
					for (int i = 0; i < arr.length(); i++) {
						showAlert(arr.getJSONObject(i).getString("league_name"),
								arr.getJSONObject(i).getString("inv_id"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached after a normal parse and after a JSONException alike, so the progress dialog
			// closes either way.
			dialog.dismiss();
		}
	}

	void showAlert(String msg, final String invid) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("BLF");

		// set dialog message
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Accept",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Status "1" means accept and the Reject button sends "0"; both go
								// to setinvitationstatus together with the invitation id.
								new DoInBackSetInvitation().execute(invid, "1");
							}
						})
				.setNeutralButton("Reject",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								new DoInBackSetInvitation().execute(invid, "0");
							}
						});
		// This local variable shadows the field, so invitation prompts never replace the shared
		// OK-only dialog.
		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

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

	private class DoInBackSetInvitation extends AsyncTask<String, Void, Void> {

		String response = "";

		@Override
		public Void doInBackground(String... params) {

			// params[0] is the invitation id and params[1] the status, in the order the dialog
			// buttons pass them.
			String strUrl = ServerURLs.setinvitationstatus + "?inv_id="
					+ params[0] + "&status=" + params[1];
			Log.e("strUrl", strUrl);
			response = UrltoValue.getValuefromUrl(strUrl);
			return null;
		}

		@Override
		public void onPostExecute(Void result) {

			try {

				JSONObject json = new JSONObject(response);
				// Known English error texts are matched exactly and shown in German; any other
				// error text produces no alert.
				if (json.has("error")) {

					if (json.getString("error")
							.equals("You have already accepted invitations of one private league.")) {

						showAlert("Du bist bereits einer privaten Liga beigetreten");
					} else if (json.getString("error").equals(
							"Error occured while setting invitation status")) {

						showAlert("Während der Änderung des Einlade-Status ist ein Fehler aufgetreten");
					} else if (json.getString("error").equals(
							"Invitation doesn't exist")) {

						showAlert("Einladung existiert nicht");
					} else if (json.getString("error").equals(
							"Error occured while adding user to league users list")) {

						showAlert("Beim Hinzufügen von Spielern zur Benutzerliste der Liga ist ein Fehler aufgetreten");
					} else if (json.getString("error").equals(
							"Required arguments missing.")) {

						showAlert("Nicht alle Pflichtfelder ausgefüllt");
					} else if (json.getString("error").equals(
							"Invalid status")) {

						showAlert("Ungültiger Status");
					} else if (json.getString("error").equals(
							"Invitation is already rejected")) {

						showAlert("Einladung wurde bereits abgelehnt");
					} else if (json.getString("error").equals(
							"Invitation is already accepted")) {

						showAlert("Einladung wurde bereits akzeptiert");
					} else if (json.getString("error").equals(
							"Invitation is already pending")) {

						showAlert("Einladung noch ausstehend");
					}
				} else {

					// Without an "error" key, "success" must exist; if it is missing, getString
					// throws and the catch below only logs it, so nothing is shown. A success text
					// other than the two matched ones also shows nothing.
					if (json.getString("success").equals(
							"Invitation is now pending")) {

						showAlert("Die Einladung ist jetzt ausstehend");
					} else if (json.getString("success").equals(
							"Invitation accepted")) {

						showAlert("Einladung akzeptiert");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.dismiss();
		}
	}
}
