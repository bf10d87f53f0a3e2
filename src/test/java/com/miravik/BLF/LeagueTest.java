/*
 * Drives the league flows through the app's screens against the stub game server. fromLeagueDialog
 * walks from the home screen through UserInfo's alert into the league dialog and returns the
 * intent the chosen button starts. pickContact answers a contact pick as an activity result. The
 * creation test collects two addresses and checks the league name the server stored and the unpaid
 * purchase that creation records. The join test creates a league server-side and then answers one
 * invitation four times to walk its accepted and pending states.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.miravik.footballapp.utils.ServerURLs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class LeagueTest extends AppRun {

	/** UserInfo's monthly button, its "not enrolled" alert, then the league dialog's button. */
	static Intent fromLeagueDialog(int button) throws Exception {
		UserInfo info = fromHome(R.id.topbutton, UserInfo.class);
		click(info, R.id.monatclich);
		expectAlert("Du hast diese Woche keine Wettbewerbe");
		// Confirming the alert is what brings up the league dialog, and the wait polls until the
		// button's view exists so the click below never reaches a null view.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> dialog().findViewById(button) != null);
		dialog().findViewById(button).performClick();
		// The returned intent is the one the dialog's button launched from UserInfo, which callers
		// hand to open() to build the target screen.
		return started(info);
	}

	static void pickContact(Activity activity, int button, int contact) throws Exception {
		click(activity, button);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// The pick must be an ACTION_PICK started for a result; answering it with RESULT_OK and
		// the contact's URI lets the activity read the address as a real pick would.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Contacts.contact(contact)));
	}

	@Test
	public void createALeagueWithInvitationsFromContacts() throws Exception {
		register("bernd", "bernd@example.org");
		loggedInUser();
		Contacts.register(new String[] { "Bernd", "bernd@example.org" }, new String[] { "Carla", "carla@example.org" });
		// Cleared so the purchase checked at the end can only come from this league creation.
		BillingHelper.latestPurchase = null;
		CreateLeague create = open(CreateLeague.class, fromLeagueDialog(R.id.erfolgreich));
		pickContact(create, R.id.getmailids, 1);
		pickContact(create, R.id.getmailids, 2);
		// Picked addresses are joined in pick order with commas and no spaces.
		assertEquals("bernd@example.org,carla@example.org", text(create, R.id.emailids));
		type(create, R.id.leaguename, "Grüne Wiese & Co");
		click(create, R.id.createleague);
		expectAlert("League created successfully, 1 invitations sent.");
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertEquals("blf_in_app_purchase", BillingHelper.latestPurchase.productId);
		// The name is read back from the server rather than the screen, so the request must have
		// reached it with the ampersand and umlaut intact.
		assertEquals("Grüne Wiese & Co", call(ServerURLs.getRankLeague + "?uid=2").getString("league_name"));
	}

	@Test
	public void joinALeagueByAcceptingAnInvitation() throws Exception {
		String owner = register("anna", "anna@example.org");
		register("bernd", "bernd@example.org");
		// The league is created directly on the server with bernd invited, so only the invitee
		// side goes through the UI; the space in the name is sent as %20.
		call(ServerURLs.createLeauge + "?uid=" + owner + "&league_name=Die%20Liga&emails=bernd@example.org");
		logIn("bernd");
		open(GetLeague.class, fromLeagueDialog(R.id.beitreten));
		answerInvitation(AlertDialog.BUTTON_POSITIVE, "Einladung akzeptiert");
		// Two rankers means the owner and the accepting invitee are both in the league.
		assertEquals(2, call(ServerURLs.getRankLeague + "?uid=2").getJSONArray("league_rankers").length());

		// GetLeague shows the same invitation each time it is reopened: accepting again is
		// reported as already accepted, the neutral button moves it to pending, and pressing it
		// again reports it still pending.
		open(GetLeague.class);
		answerInvitation(AlertDialog.BUTTON_POSITIVE, "Einladung wurde bereits akzeptiert");
		open(GetLeague.class);
		answerInvitation(AlertDialog.BUTTON_NEUTRAL, "Die Einladung ist jetzt ausstehend");
		open(GetLeague.class);
		answerInvitation(AlertDialog.BUTTON_NEUTRAL, "Einladung noch ausstehend");
	}

	/** Answers the open GetLeague's dialog for the invitation to "Die Liga" with the button. */
	static void answerInvitation(int button, String answer) throws Exception {
		// The invitation dialog is recognised by the league name, and a second alert then carries
		// the outcome of the pressed button.
		expectAlert("Die Liga");
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		expectAlert(answer);
	}
}
