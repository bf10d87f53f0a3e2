/*
 * Before each test it sets the default locale to US and starts GameServer, then offers helpers to
 * open fully set-up activities, follow the intents they start, tap and type into views, read the
 * latest alert, and wait on the main looper for background work. Other helpers call the server
 * directly through UrltoValue to register users, buy players and log in, so a test can begin from
 * a known account.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.footballapp.utils.UrltoValue;
import com.miravik.stub.GameServer;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app's screens in Robolectric against a freshly seeded game server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

	@Before
	public void startServer() throws Exception {
		Locale.setDefault(Locale.US);
		GameServer.start();
	}

	static <T extends Activity> T open(Class<T> activity, Intent intent) {
		// setup takes the activity through create, start, resume and visible, so its views exist
		// and onCreate's work has run when it is returned.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> activity) {
		return open(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	/** Opens HomePage, taps the button and returns the screen it starts. */
	static <T extends Activity> T fromHome(int button, Class<T> screen) throws Exception {
		HomePage home = open(HomePage.class);
		click(home, button);
		return follow(home, screen);
	}

	/** Idles the main looper, where the screens' background tasks report, until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 1000 rounds with a 10 ms sleep, about ten seconds plus idle time, before failing;
		// idling first runs whatever a background task posted, then the condition is checked.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) return;
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** The next screen the app started, waited for. */
	static Intent started(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand back the intent; getNextStartedActivity takes
		// it off the queue, so each started intent is returned once.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the next screen the app started, as the device would. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		Intent intent = started(from);
		// Fails when the app started a different screen, comparing class names.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return open(expected, intent);
	}

	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no alert was shown or the last one was dismissed, so expectAlert keeps
		// waiting until an alert with exactly that message is visible.
		return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
	}

	static void expectAlert(String message) throws Exception {
		waitFor(() -> message.equals(alert()));
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static ListView list(Activity activity, int id) throws Exception {
		ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	static View row(ListView list, int position) {
		// Builds a fresh view from the adapter rather than reading one on screen, so rows outside
		// the visible part of the list work too.
		return list.getAdapter().getView(position, null, list);
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static void clickRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, 0);
	}

	static JSONObject call(String url) throws Exception {
		return new JSONObject(UrltoValue.getValuefromUrl(url));
	}

	/** Registers a user on the game server and returns its uid. */
	static String register(String name, String email) throws Exception {
		// Name and email go into the URL unencoded, so callers pass plain ASCII without spaces or
		// ampersands.
		return call(ServerURLs.registerMethod + "?username=" + name + "&password=geheim&email=" + email + "&country=DE")
				.getString("uid");
	}

	/** Buys players for uid on the game server. */
	static void buy(String uid, int... pids) throws Exception {
		for (int pid : pids) {
			JSONObject answer = call(ServerURLs.BuyPlayer + "?uid=" + uid + "&p_id=" + pid);
			// An answer without "success" fails the test with the whole answer as the message.
			assertNotNull(answer.toString(), answer.optString("success", null));
		}
	}

	/** Stores the login row as LoginActivity does, from the server's login answer. */
	static String logIn(String name) throws Exception {
		JSONObject o = call(ServerURLs.loginMethod + "?username=" + name + "&password=geheim");
		new SQLiteHelper(RuntimeEnvironment.getApplication()).insertUserLoginInfo(o.getString("rank"), o.getString("uid"),
				o.getString("name"), o.getString("balance_amount"), o.getString("week_points"), o.getString("month_points"),
				o.getString("total_points"), o.getString("team_name"), o.getString("team_worth"));
		return o.getString("uid");
	}

	/** A registered, logged-in user, its uid. */
	static String loggedInUser() throws Exception {
		register("anna", "anna@example.org");
		return logIn("anna");
	}

	static String stored(String column) {
		Cursor c = new SQLiteHelper(RuntimeEnvironment.getApplication()).getUserLoginInfo();
		// Null when no login row is stored, which is how tests check that logout or a failed login
		// left no account.
		return c.moveToFirst() ? c.getString(c.getColumnIndex(column)) : null;
	}

	/** A squad of 11 in 4-4-2, three or fewer from each club. */
	static final int[] FULL_SQUAD = { 1, 2, 8, 14, 20, 4, 10, 16, 22, 6, 12 };
}
