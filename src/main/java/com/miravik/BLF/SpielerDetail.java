/*
 * Shows one player's details, passed in the launching Intent, and lets a logged-in user buy that
 * player. onCreate fills the labels from Intent extras and the local login row. The buy button
 * checks connectivity and login, then PlayersAsync fetches the user's squad and counts positions,
 * and checkPlayersFormation decides whether the purchase keeps an allowed formation. DoInBack then
 * calls the buy endpoint and, on success, updateDB adjusts the local team worth and budget. The
 * position counters and playersList are written by PlayersAsync and read by checkPlayersFormation,
 * so the check must follow that task.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpielerDetail extends Activity implements View.OnClickListener {

	Button buy;
	/**
	 * Created once in onCreate and reused by every showAlert call, so a newer message replaces the
	 * text of a dialog that is still open.
	 */
	AlertDialog alertDialog;
	MyTextView teamname, position, playername, red, yellow, score, tor, hosh,
			tief, zeitwert, teamwert, bank,week;
	/**
	 * pid goes into the buy URLs; spielerPrice stays the raw numeric string from the Intent so
	 * updateDB can add it to and subtract it from the stored totals.
	 */
	String pid, spielerPrice;
	MyProgressDialog dialog;
	ImageView jerseyimage;
	/**
	 * Counts of the user's current players per position code (TOR, ABW, STU, MIT), reset and
	 * refilled by PlayersAsync before each formation check.
	 */
	int torc = 0, abwc = 0, stuc = 0, mitc = 0;
	/**
	 * Holds one map per owned player; checkPlayersFormation uses only its size, which includes
	 * players whose position matches none of the four codes.
	 */
	ArrayList<HashMap<String, String>> playersList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spielerdetail);
		alertDialog = new AlertDialog.Builder(SpielerDetail.this).create();

		buy = (Button) findViewById(R.id.buyplayer);
		buy.setOnClickListener(this);

		position = (MyTextView) findViewById(R.id.positionname);
		playername = (MyTextView) findViewById(R.id.playername);
		red = (MyTextView) findViewById(R.id.red);
		yellow = (MyTextView) findViewById(R.id.yellow);
		score = (MyTextView) findViewById(R.id.score);
		tor = (MyTextView) findViewById(R.id.playerinfo);
		teamname = (MyTextView) findViewById(R.id.teamname);
		zeitwert = (MyTextView) findViewById(R.id.zeitwert);
		hosh = (MyTextView) findViewById(R.id.hosh);
		tief = (MyTextView) findViewById(R.id.tief);
		teamwert = (MyTextView) findViewById(R.id.teamwert);
		bank = (MyTextView) findViewById(R.id.bank);
		jerseyimage = (ImageView) findViewById(R.id.jerseyimage);

		// Every extra read here is expected to be set by the caller; a missing "team" extra makes
		// the jersey lookup below throw.
		playername.setText(getIntent().getStringExtra("playername"));
		pid = getIntent().getStringExtra("pid");
		tor.setText("Tor " + getIntent().getStringExtra("goals"));
		red.setText("Rot " + getIntent().getStringExtra("red"));
		yellow.setText("Gelb " + getIntent().getStringExtra("yellow"));
		score.setText("Punktzahl " + getIntent().getStringExtra("score"));
		position.setText(getIntent().getStringExtra("position"));
		teamname.setText(getIntent().getStringExtra("team"));

		// The optional # digits drop a trailing zero, e.g. 8000000 / 1000000 gives "8" and 7500000
		// gives "7.5"; the separator follows the default locale.
		DecimalFormat fmt = new DecimalFormat("##.#");

		spielerPrice = getIntent().getStringExtra("price");
		Log.d("spielerPrice", "" + spielerPrice);
		Log.d("teamwert", HomePage.teamwertPrice);
		Log.d("budget", HomePage.budgetPrice);
		// Example: price "12340000" becomes 12.34, which formats to "12.3 M"; a null or
		// non-numeric extra makes parseDouble throw and onCreate fails.
		zeitwert.setText(fmt
				.format(Double.parseDouble(spielerPrice) / 1000000).replace(
						".", ".")
				+ " M");
		hosh.setText(fmt.format(Double.parseDouble(getIntent().getStringExtra(
				"highprice")) / 1000000)
				.replace(".", ".") + " M");
		tief.setText(fmt.format(Double.parseDouble(getIntent().getStringExtra(
				"lowprice")) / 1000000)
				.replace(".", ".") + " M");

		SQLiteHelper sql = new SQLiteHelper(SpielerDetail.this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();

		// Without a login row the team worth and budget labels keep their layout text.
		if (c.getCount() > 0) {
			teamwert.setText("Teamwert "
					+ fmt.format(
							Double.parseDouble(c.getString(c
									.getColumnIndex("teamworth"))) / 1000000)
							.replace(".", ".") + " Mio");

			bank.setText("Budget "
					+ fmt.format(
							Double.parseDouble(c.getString(c
									.getColumnIndex("balance"))) / 1000000)
							.replace(".", ".") + " Mio");
		}
		c.close();
		sql.close();

		// Global.imageNames and Global.imageDrawables are read as parallel arrays; the first
		// case-insensitive name match picks the jersey, and no match leaves the default
		// background.
		for (int i = 0; i < Global.imageNames.length; i++) {

			Log.e("team", getIntent().getStringExtra("team") + "-" + Global.imageNames[i]);
			if (getIntent().getStringExtra("team").equalsIgnoreCase(Global.imageNames[i])) {

				jerseyimage.setBackgroundResource(Global.imageDrawables[i]);
				break;
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// Both paths close the cursor and helper; getCount needs no moveToFirst, so the login test
		// works on an empty cursor.
		if (UrltoValue.isDataConnectivityAvailable(SpielerDetail.this)) {
			SQLiteHelper sql = new SQLiteHelper(SpielerDetail.this);
			Cursor c = sql.getUserLoginInfo();

			if (c.getCount() == 0) {
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						SpielerDetail.this);

				 alertDialogBuilder.setTitle("BLF");

				// Setting Dialog Message
				alertDialogBuilder
						.setMessage("Anmelden um fortzufahren")
						.setCancelable(false)
						.setPositiveButton("Anmelden",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent in = new Intent(
												SpielerDetail.this,
												LoginActivity.class);
										// Request code 1 is the one onActivityResult reacts to, so
										// the purchase resumes there after login.
										startActivityForResult(in, 1);

									}
								})

						.setNeutralButton("Nein, danke!",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
									}
								});

				// Showing Alert Message
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else {
				// The progress dialog stays up through PlayersAsync and is dismissed either there
				// or by DoInBack, depending on which path the purchase takes.
				dialog = MyProgressDialog.show(this, null, null);
				new PlayersAsync().execute("");
			}
			c.close();
			sql.close();
		} else {
			showAlert("Bitte prüfe deine Internetverbindung");
		}
	}

	/**
	 * Runs only after the server accepted the purchase: the local login row gets the price added
	 * to team worth and subtracted from the balance. It expects a login row, since getString on an
	 * empty cursor throws.
	 */
	public void updateDB() {
		SQLiteHelper sql = new SQLiteHelper(SpielerDetail.this);
		Cursor c = sql.getUserLoginInfo();
		c.moveToFirst();

		String uid, teamwertPrice, budgetPrice;
		uid = c.getString(c.getColumnIndex("uid"));
		teamwertPrice = c.getString(c.getColumnIndex("teamworth"));
		budgetPrice = c.getString(c.getColumnIndex("balance"));
		c.close();

		// Example: teamworth 50000000, balance 20000000 and price 7500000 give "5.75E7" and
		// "1.25E7", because Double's string form switches to exponent notation; parseDouble reads
		// those back unchanged.
		String newTeamWert = ""
				+ (Double.parseDouble(teamwertPrice) + Double
						.parseDouble(spielerPrice));
		String newBudget = ""
				+ (Double.parseDouble(budgetPrice) - Double
						.parseDouble(spielerPrice));
		 int result = sql.UpdateUserDetails(uid, newTeamWert, newBudget);
		sql.close();

		// The labels are refreshed only when UpdateUserDetails returns 1; otherwise they keep the
		// old totals.
		if (result == 1) {
			DecimalFormat fmt = new DecimalFormat("##.#");
			teamwert.setText("Teamwert "
					+ fmt.format(
							Double.parseDouble(newTeamWert) / 1000000)
							.replace(".", ".") + " Mio");

			bank.setText("Budget "
					+ fmt.format(
							Double.parseDouble(newBudget) / 1000000)
							.replace(".", ".") + " Mio");
		}
	}

	/**
	 * Decides whether to call the buy endpoint, using the counters and list filled by
	 * PlayersAsync, so it must run after that task completes.
	 */
	public void checkPlayersFormation() {
		// With ten players owned, the new player must complete an allowed formation
		if (playersList.size() == 10) {

			// A keeper is accepted only when none is owned yet and the outfield counts
			// (ABW-MIT-STU) are one of 4-4-2, 4-3-3, 4-5-1, 5-4-1, 5-3-2, 3-5-2 or 3-4-3. Example:
			// torc 0, abwc 4, mitc 4, stuc 2 passes.
			if (position.getText().toString().equals("TOR")
					&& (torc != 0 || (abwc != 4 || mitc != 4 || stuc != 2)
							&& (abwc != 4 || mitc != 3 || stuc != 3)
							&& (abwc != 4 || mitc != 5 || stuc != 1)
							&& (abwc != 5 || mitc != 4 || stuc != 1)
							&& (abwc != 5 || mitc != 3 || stuc != 2)
							&& (abwc != 3 || mitc != 5 || stuc != 2)
							&& (abwc != 3 || mitc != 4 || stuc != 3))) {
				showAlert("Ungültige Formation");
			} else if (position.getText().toString().equals("ABW")
					&& (!position.getText().toString().equals("ABW")
							|| (abwc != 3 || (mitc != 4 || stuc != 2 || torc != 1)
									&& (mitc != 3 || stuc != 3 || torc != 1)
									&& (mitc != 5 || stuc != 1 || torc != 1))
							&& (abwc != 4 || (mitc != 4 || stuc != 1 || torc != 1)
									&& (mitc != 3 || stuc != 2 || torc != 1))
							&& (abwc != 2 || (mitc != 5 || stuc != 2 || torc != 1)
									&& (mitc != 4 || stuc != 3 || torc != 1)))) {
				// For a defender, the counts before buying must be exactly one keeper plus 3 ABW
				// with MIT/STU of 4/2, 3/3 or 5/1, or 4 ABW with 4/1 or 3/2, or 2 ABW with 5/2 or
				// 4/3, so the result lands on the same seven formations.
				showAlert("Ungültige Formation");
			} else if (position.getText().toString().equals("MIT")
					&& (mitc != 3 || (abwc != 4 || stuc != 2 || torc != 1)
							&& (abwc != 5 || stuc != 1 || torc != 1)
							&& (abwc != 3 || stuc != 3 || torc != 1))
					&& (mitc != 4 || (abwc != 4 || stuc != 1 || torc != 1)
							&& (abwc != 3 || stuc != 2 || torc != 1))
					&& (mitc != 2 || (abwc != 4 || stuc != 3 || torc != 1)
							&& (abwc != 5 || stuc != 2 || torc != 1))) {
				// For a midfielder, the pre-purchase counts must be 3 MIT with ABW/STU 4/2, 5/1 or
				// 3/3, or 4 MIT with 4/1 or 3/2, or 2 MIT with 4/3 or 5/2, each with exactly one
				// keeper.
				showAlert("Ungültige Formation");
			} else if (position.getText().toString().equals("STU")
					&& (stuc != 1 || (abwc != 4 || mitc != 4 || torc != 1)
							&& (abwc != 5 || mitc != 3 || torc != 1)
							&& (abwc != 3 || mitc != 5 || torc != 1))
					&& (stuc != 2 || (abwc != 4 || mitc != 3 || torc != 1)
							&& (abwc != 3 || mitc != 4 || torc != 1))
					&& (stuc != 0 || (abwc != 4 || mitc != 5 || torc != 1)
							&& (abwc != 5 || mitc != 4 || torc != 1))) {
				// For a striker, the pre-purchase counts must be 1 STU with ABW/MIT 4/4, 5/3 or
				// 3/5, or 2 STU with 4/3 or 3/4, or 0 STU with 4/5 or 5/4, each with exactly one
				// keeper.
				showAlert("Ungültige Formation");
			} else {
				// Reached when the formation fits or the position text matches none of the four
				// codes.
				DoInBack doInBack = new DoInBack();
				doInBack.execute();
			}
		} else {
			// With any other squad size the formation is not checked here and the server decides.
			DoInBack doInBack = new DoInBack();
			doInBack.execute();
		}
	}

	/**
	 * Calls the buy endpoint with first_run=yes. UIUpdate reads response and catchResponse set by
	 * BackgroundTask, and it dismisses the shared progress dialog on every outcome.
	 */
	private class DoInBack extends DoInBackGround {
		String response = "";
		String result = "";
		/**
		 * Stays 0 on success; -1 marks a socket timeout and -2 any other exception.
		 */
		long catchResponse;

		@Override
		public void BackgroundTask() {
			try {
				SQLiteHelper helper = new SQLiteHelper(SpielerDetail.this);
				Cursor c = helper.getUserLoginInfo();
				c.moveToFirst();

				// Needs a login row: on an empty cursor getString throws, which lands in the catch
				// as -2.
				String strUrl = ServerURLs.BuyPlayer + "?uid="
						+ c.getString(c.getColumnIndex("uid")) + "&p_id="
						+ pid + "&first_run=yes";
				c.close();
				helper.close();
				Log.e("strUrl", strUrl);
				response = UrltoValue.getValuefromUrl(strUrl);
				Log.e("response", response);
			} catch (Exception e) {
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
				// The failure kind is found by searching the printed stack trace text, so a
				// timeout wrapped as a cause still counts as -1.
				if (stacktrace.contains("java.net.SocketTimeoutException"))
					catchResponse = -1;
				else
					catchResponse = -2;
			}
		}

		@Override
		public void UIUpdate() {
			try {
				if (catchResponse == -1) {

					showAlert("Connection time out,Please try again");
				} else if (catchResponse == -2) {
					showAlert("Network connection failed");

				} else {
					// Non-JSON text throws and is swallowed by the outer catch, so no alert
					// appears but the dialog is still dismissed.
					JSONObject json = new JSONObject(response);
					Log.e("json", "" + json.has("error"));

					if (json.has("error")) {
						String result = json.getString("error");

						// Error texts are compared exactly; a text not listed here shows no alert.
						if (result
								.equals("More than 4 player from same team are not allowed.")) {
							showAlert("Es sind nur maximal 4 Spieler aus einem Team erlaubt");
						} else if (result
								.equals("Transfer limits over, buy an extra transfer to perform operation.")) {
							// Offers to leave for MainActivity to buy extra transfers; the dialog
							// cannot be cancelled by Back, only by a button.
							final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									SpielerDetail.this);

							 alertDialogBuilder.setTitle("BLF");

							// Setting Dialog Message
							alertDialogBuilder
									.setMessage(
											"Gratistransfers aufgebraucht, weitere Transfers können gekauft werden")
									.setCancelable(false)
									.setPositiveButton(
											"kaufen Spieler",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													Intent in = new Intent(
															SpielerDetail.this,
															MainActivity.class);
													startActivity(in);

												}
											})

									.setNeutralButton("Nein, danke!",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
												}
											});

							// Showing Alert Message
							AlertDialog alertDialog = alertDialogBuilder
									.create();
							alertDialog.show();

						} else if (result
								.equals("Maximum allowed weekly transfer limit reached.")) {
							showAlert("Wöchentliche Gratistransfers aufgebraucht");
						} else if (result.equals("Player is already bought")) {
							showAlert("Spieler wurde schon gekauft");
						} else if (result.equals("11 Players are already bought.")) {
							showAlert("Es wurden schon 11 Spieler gekauft");
						} else if (result
								.equals("You don't have sufficiant balance to buy this player.")) {
							showAlert("Du hast nicht genügend Budget um den Spieler zu kaufen");
						}
					} else {
						// The success alert is shown before updateDB, which then refreshes the
						// totals behind it.
						showAlert("Spieler hinzugefügt");
						updateDB();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.dismiss();
		}
	}

	/**
	 * Calls the buy endpoint without first_run, and on success shows the alert but leaves the
	 * local totals untouched.
	 */
	private class DoInBackWithoutFirstRun extends DoInBackGround {
		String response = "";
		String result = "";
		long catchResponse;

		@Override
		public void BackgroundTask() {
			try {
				SQLiteHelper helper = new SQLiteHelper(SpielerDetail.this);
				Cursor c = helper.getUserLoginInfo();
				c.moveToFirst();

				// Same URL as DoInBack minus the first_run parameter; an empty login cursor again
				// ends as -2.
				String strUrl = ServerURLs.BuyPlayer + "?uid="
						+ c.getString(c.getColumnIndex("uid")) + "&p_id="
						+ pid;
				c.close();
				helper.close();
				Log.e("strUrl", strUrl);
				response = UrltoValue.getValuefromUrl(strUrl);
				Log.d("response", response);
			} catch (Exception e) {
				e.printStackTrace();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String stacktrace = writer.toString();
				Log.e("stacktrace", stacktrace);
				if (stacktrace.contains("java.net.SocketTimeoutException"))
					catchResponse = -1;
				else
					catchResponse = -2;
			}
		}

		@Override
		public void UIUpdate() {
			try {
				if (catchResponse == -1) {

					showAlert("Connection time out,Please try again");
				} else if (catchResponse == -2) {
					showAlert("Network connection failed");

				} else {

					JSONObject json = new JSONObject(response);
					Log.e("response", json.toString());

					if (json.has("error")) {
						String result = json.getString("error");

						if (result
								.equals("More than 4 player from same team are not allowed.")) {
							showAlert("Es sind nur maximal 4 Spieler aus einem Team erlaubt");
						} else if (result
								.equals("Transfer limits over, buy an extra transfer to perform operation.")) {
							final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									SpielerDetail.this);

							 alertDialogBuilder.setTitle("BLF");

							// Setting Dialog Message
							alertDialogBuilder
									.setMessage(
											"Gratistransfers aufgebraucht, weitere Transfers können gekauft werden")
									.setCancelable(false)
									.setPositiveButton(
											"kaufen Spieler",
											new DialogInterface.OnClickListener() {
												// Here the positive button only closes the dialog,
												// without opening another screen.
												public void onClick(
														DialogInterface dialog,
														int id) {

												}
											})

									.setNeutralButton("Nein, danke!",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
												}
											});

							// Showing Alert Message
							AlertDialog alertDialog = alertDialogBuilder
									.create();
							alertDialog.show();

						} else if (result
								.equals("Maximum allowed weekly transfer limit reached.")) {
							showAlert("Wöchentliche Gratistransfers aufgebraucht");
						} else if (result.equals("Player is already bought.")) {
							showAlert("Spieler wurde schon gekauft");
						} else if (result.equals("11 Players are already bought.")) {
							showAlert("Es wurden schon 11 Spieler gekauft");
						} else if (result
								.equals("You don't have sufficiant balance to buy this player.")) {
							showAlert("Du hast nicht genügend Budget um den Spieler zu kaufen");
						}
					} else {
						// Unlike DoInBack, success here does not call updateDB, so the team worth
						// and budget labels keep their values.
						showAlert("Spieler hinzugefügt");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.dismiss();
		}
	}

	/**
	 * Loads the user's squad before a purchase: doInBackground fetches the player and captain
	 * lists, and onPostExecute counts positions and hands off to checkPlayersFormation or
	 * DoInBack.
	 */
	public class PlayersAsync extends AsyncTask<String, Void, String> {

		String response = "";
		String captainResponse = "";
		int catchResponse = 0;

		@Override
		protected String doInBackground(String... params) {
			try {
				SQLiteHelper helper = new SQLiteHelper(SpielerDetail.this);
				Cursor c = helper.getUserLoginInfo();
				c.moveToFirst();

				// Both URLs use the uid from the login row, read before the cursor is closed.
				String strUrl = ServerURLs.getTeamPlayers + "?uid="
						+ c.getString(c.getColumnIndex("uid"));
				Log.e("strUrl", strUrl);

				String strUrl1 = ServerURLs.getCaptain + "?uid="
						+ c.getString(c.getColumnIndex("uid"));
				c.close();
				helper.close();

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
				// As in DoInBack, the stack trace text separates timeouts (-1) from all other
				// failures (-2).
				if (stacktrace.contains("java.net.SocketTimeoutException"))
					catchResponse = -1;
				else
					catchResponse = -2;

			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			// A timeout and any other failure both show the same connectivity message.
			if (catchResponse == -1) {
				dialog.dismiss();
				showAlert("Bitte prüfe deine Internetverbindung");
			} else if (catchResponse == -2) {
				dialog.dismiss();
				showAlert("Bitte prüfe deine Internetverbindung");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (!jsonObject.has("error")) {
						// Clearing and zeroing first keeps counts from an earlier tap from adding
						// up.
						playersList.clear();
						torc = 0;
						abwc = 0;
						stuc = 0;
						mitc = 0;
						JSONArray jsonArray = jsonObject
								.getJSONArray("players");
						for (int i = 0; i < jsonArray.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject innerObj = jsonArray.getJSONObject(i);

							// pos_name values outside the four codes still add a map to
							// playersList but raise no counter.
							if (innerObj.getString("pos_name")
									.equals("TOR"))
								torc++;
							else if (innerObj.getString("pos_name")
									.equals("ABW"))
								abwc++;
							else if (innerObj.getString("pos_name")
									.equals("MIT"))
								mitc++;
							else if (innerObj.getString("pos_name")
									.equals("STU"))
								stuc++;

							map.put("pos", innerObj.getString("pos_name"));

							playersList.add(map);

						}

						dialog.dismiss();
						Log.d("positions", "torc " + torc + " abwc " + abwc
								+ " mitc " + mitc + " stuc " + stuc);
						// The progress dialog is dismissed first, so a formation alert or the
						// later buy result appears on its own.
						checkPlayersFormation();
					} else {

						String error = jsonObject.getString("error");
						// An empty squad goes straight to the purchase without a formation check;
						// the progress dialog stays up until DoInBack dismisses it.
						if (error.equals("No Players selected yet"))
						{
							DoInBack doInBack = new DoInBack();
							doInBack.execute();
						}
						else
						{
							dialog.dismiss();
							showAlert(error);
						}

					}

				} catch (Exception e) {
					// Malformed JSON or a missing "players" array ends quietly with the dialog
					// dismissed.
					dialog.dismiss();
				}
			}
		}
	}

	/**
	 * Reuses the single dialog from onCreate, replacing its message and OK button each time; OK
	 * dismisses that same dialog.
	 */
	void showAlert(String message) {
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				alertDialog.dismiss();
			}
		});

		alertDialog.show();

	}

	/**
	 * Reacts only to request code 1 from the login prompt in onClick; the returned Intent must
	 * carry a "from" extra, or reading it throws.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// after a login the purchase goes on through the formation check; Back cancels it
			if (!data.getStringExtra("from").equals("back")) {
				dialog = MyProgressDialog.show(SpielerDetail.this, null, null);
				new PlayersAsync().execute("");
			}
			break;
		}

	}

}
