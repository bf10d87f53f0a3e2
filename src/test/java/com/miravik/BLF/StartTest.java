/*
 * Checks app start and the home screen. Splash starts nothing at first, then opens HomePage and
 * finishes. With no network it instead shows an alert whose button closes it. The last test fills
 * the home screen from a fresh login after the local account was deleted.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppRun {

	@Test
	public void splashOpensHomePageAfterItsWait() throws Exception {
		Splash splash = open(Splash.class);
		// Right after creation Splash has started nothing; HomePage comes only after its wait.
		assertNull(shadowOf(splash).getNextStartedActivity());
		follow(splash, HomePage.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashWithoutConnectionAlertsAndCloses() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Splash splash = open(Splash.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bitte prüfe deine Internetverbindung", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> splash.isFinishing());
		// Sleeping 2200 ms then checks that the closed splash still starts nothing.
		Thread.sleep(2200);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void homePageShowsTheStoredAccount() throws Exception {
		String uid = loggedInUser();
		buy(uid, 4, 6);
		// The local account is deleted before logging in again, so the figures shown come from the
		// fresh login after the two buys.
		new com.miravik.footballapp.helpers.SQLiteHelper(RuntimeEnvironment.getApplication()).DeleteUserInfo();
		logIn("anna");
		HomePage home = open(HomePage.class);
		// Players 4 and 6 cost 12.3 + 14.9 = 27.2 Mio, leaving 100 - 27.2 = 72.8; the same 260
		// points appear as total, weekly and monthly points.
		assertEquals("Teamwert 27.2 Mio", text(home, R.id.teamwert_text));
		assertEquals("Budget 72.8 Mio", text(home, R.id.bank_text));
		assertEquals("Platz 1", text(home, R.id.global_text));
		assertEquals("260", text(home, R.id.punkte));
		assertEquals("Wochenpunkte 260", text(home, R.id.wochen_text));
		assertEquals("Monatspunkte 260", text(home, R.id.monats));
		assertEquals("anna Elf", text(home, R.id.teamname));
		assertEquals("anna", text(home, R.id.playername));
	}
}
