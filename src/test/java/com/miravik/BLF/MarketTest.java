/*
 * Exercises the player market through Spielers and SpielerDetail: listing and sorting the 39
 * players, the connectivity check, the login prompt, failure reporting and the buy outcomes the
 * server answers with. The helpers open the market, tap a row by p_id and follow the detail screen
 * it starts, so each test takes the path a user would. State is set up directly on the server
 * through buy and call before the UI is driven. Results are checked on screen, in the local store
 * and on the server.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.miravik.footballapp.helpers.SQLiteHelper;
import com.miravik.footballapp.utils.ServerURLs;
import com.miravik.stub.GameServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MarketTest extends AppRun {

	/** Opens the market and taps the player, as a user picks one (rows come in p_id order). */
	static SpielerDetail detail(int pid) throws Exception {
		Spielers spielers = open(Spielers.class);
		// The row index is pid - 1, which holds only while the list is in its unsorted p_id order
		// starting at 1; detail(4), for example, taps row 3.
		clickRow(list(spielers, R.id.listview), pid - 1);
		return follow(spielers, SpielerDetail.class);
	}

	static void buyAndExpect(int pid, String message) throws Exception {
		SpielerDetail detail = detail(pid);
		click(detail, R.id.buyplayer);
		expectAlert(message);
	}

	static void sortBy(Spielers spielers, int item) {
		click(spielers, R.id.sort);
		// As these tests use the sort dialog, item 0 orders by team, 1 by points ascending, 2 by
		// position and 3 by price ascending.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void marketListsAllPlayersAndSortsThem() throws Exception {
		Spielers spielers = open(Spielers.class);
		ListView list = list(spielers, R.id.listview);
		assertEquals(39, list.getAdapter().getCount());
		assertEquals("Roman Weidler", rowText(list, 0, R.id.spieler));
		// Points are shown zero-padded to three digits, so 64 appears as "064" and 5 as "005".
		assertEquals("064", rowText(list, 0, R.id.points));
		assertEquals("005", rowText(list, 36, R.id.points));
		assertEquals("6.5", rowText(list, 0, R.id.price));

		sortBy(spielers, 0);
		assertEquals("B04", rowText(list, 0, R.id.team));
		assertEquals("BVB", rowText(list, 1, R.id.team));
		sortBy(spielers, 1);
		assertEquals("005", rowText(list, 0, R.id.points));
		assertEquals("008", rowText(list, 1, R.id.points));
		assertEquals("142", rowText(list, 38, R.id.points));
		sortBy(spielers, 3);
		assertEquals("2.0", rowText(list, 0, R.id.price));
		assertEquals("55.0", rowText(list, 38, R.id.price));
		clickRow(list, 0);
		// The cheapest price 2.0 shows in the detail as "2 M" without a decimal, while 5.2 further
		// down keeps its decimal.
		assertEquals("2 M", text(follow(spielers, SpielerDetail.class), R.id.zeitwert));

		// Position is chosen twice and the count rechecked after, so repeated sorting must keep
		// all 39 rows.
		sortBy(spielers, 2);
		sortBy(spielers, 2);
		assertEquals(39, list.getAdapter().getCount());
		assertEquals("TOR", rowText(list, 5, R.id.pos));
		assertEquals("ABW", rowText(list, 6, R.id.pos));
		assertEquals("STU", rowText(list, 38, R.id.pos));
		clickRow(list, 6);
		SpielerDetail detail = follow(spielers, SpielerDetail.class);
		assertEquals("Lukas Pieper", text(detail, R.id.playername));
		assertEquals("5.2 M", text(detail, R.id.zeitwert));

		// a repeated score keyed with its index ("6" at index 4) must not replace score 64
		spielers.spielerModelList.get(2).setScore("6");
		spielers.spielerModelList.get(4).setScore("6");
		sortBy(spielers, 1);
		assertEquals(39, list.getAdapter().getCount());
	}

	@Test
	public void marketNeedsAConnection() throws Exception {
		HomePage home = open(HomePage.class);
		// With no active network, tapping the market button on the home screen only alerts and
		// starts no activity.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(home, R.id.spieler);
		assertEquals("Bitte prüfe deine Internetverbindung", alert());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void buyingAsksForALoginFirst() throws Exception {
		SpielerDetail detail = detail(4);
		click(detail, R.id.buyplayer);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Anmelden um fortzufahren", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The login screen is started for a result after the positive button, not necessarily at
		// once, so it is polled for before being taken.
		waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Answering with the extra from=back must leave detail.dialog unset, so no spinner is
		// created on that return.
		shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("from", "back"));
		assertNull(detail.dialog);
	}

	@Test
	public void aFailedSquadRequestIsReportedAndClosesTheSpinner() throws Exception {
		// A local login row for uid 99, which the server does not know, makes the squad request
		// fail with the server's "User not found".
		new SQLiteHelper(RuntimeEnvironment.getApplication()).insertUserLoginInfo("1", "99", "gone", "100000000", "0", "0",
				"0", "gone Elf", "0");
		SpielerDetail detail = detail(4);
		click(detail, R.id.buyplayer);
		expectAlert("User not found");
		// The spinner must be closed after a server error, and after the failed connection below
		// as well.
		assertFalse(detail.dialog.isShowing());

		// With GameServer.store null the request fails, and the app reports it with the connection
		// message.
		GameServer.store = null;
		click(detail, R.id.buyplayer);
		expectAlert("Bitte prüfe deine Internetverbindung");
		assertFalse(detail.dialog.isShowing());
	}

	@Test
	public void buyingAPlayerUpdatesBudgetAndTeamWorth() throws Exception {
		String uid = loggedInUser();
		SpielerDetail detail = detail(4);
		assertEquals("Budget 100 Mio", text(detail, R.id.bank));
		click(detail, R.id.buyplayer);
		expectAlert("Spieler hinzugefügt");
		// Player 4 costs 12.3 Mio, so it moves from budget to team worth: 100 - 12.3 = 87.7, kept
		// locally as 87700000.0 and on the server as "87700000".
		assertEquals("Teamwert 12.3 Mio", text(detail, R.id.teamwert));
		assertEquals("Budget 87.7 Mio", text(detail, R.id.bank));
		assertEquals(87700000.0, Double.parseDouble(stored("balance")), 0);
		assertEquals("87700000", call(ServerURLs.loginMethod + "?username=anna&password=geheim").getString("balance_amount"));
		// The local account row still carries the same uid after the budget update.
		assertEquals(uid, stored("uid"));
	}

	@Test
	public void serverRefusalsAreShownInGerman() throws Exception {
		String uid = loggedInUser();
		// Players 1 to 4 are owned first, so buying 4 again is refused and 5 would exceed four
		// from one club; adding 38 and 12 then leaves too little budget for 11.
		buy(uid, 1, 2, 3, 4);
		buyAndExpect(4, "Spieler wurde schon gekauft");
		buyAndExpect(5, "Es sind nur maximal 4 Spieler aus einem Team erlaubt");
		buy(uid, 38, 12);
		buyAndExpect(11, "Du hast nicht genügend Budget um den Spieler zu kaufen");
	}

	@Test
	public void theEleventhPlayerMustCompleteAnAllowedFormation() throws Exception {
		String uid = loggedInUser();
		// With these ten owned, 7 and 27 would each give a formation the server rejects, 30
		// completes an allowed one, and after that any further buy is refused because 11 are
		// owned.
		buy(uid, 1, 2, 8, 14, 20, 26, 4, 10, 16, 6);
		buyAndExpect(7, "Ungültige Formation");
		buyAndExpect(27, "Ungültige Formation");
		buyAndExpect(30, "Spieler hinzugefügt");
		buyAndExpect(18, "Es wurden schon 11 Spieler gekauft");
	}

	@Test
	public void noFreeTransferLeadsToBuyingOne() throws Exception {
		String uid = loggedInUser();
		// Starting from the full squad, the two sales use up the free transfers, so buying 12 back
		// leads to the paid-transfer offer.
		buy(uid, FULL_SQUAD);
		call(ServerURLs.SellPlayer + "?uid=" + uid + "&p_id=12");
		call(ServerURLs.SellPlayer + "?uid=" + uid + "&p_id=6");
		SpielerDetail detail = detail(12);
		click(detail, R.id.buyplayer);
		// The offer alert comes after the request returns, so its text is polled for.
		waitFor(() -> "Gratistransfers aufgebraucht, weitere Transfers können gekauft werden".equals(alert()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MainActivity main = follow(detail, MainActivity.class);
		// Accepting opens MainActivity, which must start BillingService; its button1 then requests
		// a purchase that the BillingHelper stub records as never paid.
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(BillingService.class.getName(), service.getComponent().getClassName());
		click(main, R.id.button1);
		expectAlert("Kauf nicht abgeschlossen");
		assertFalse(BillingHelper.latestPurchase.isPurchased());
	}
}
