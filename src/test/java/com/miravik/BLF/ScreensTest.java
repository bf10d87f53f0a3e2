/*
 * Covers the logo picker, the contact picks on the e-mail screen, and screens that only need to
 * open. logo() reads which drawable resource the logo view's background was created from. That
 * lets a choice made in Logos from HomePage be compared on other screens afterwards.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ScreensTest extends AppRun {

	static int logo(Activity activity) {
		return shadowOf(activity.findViewById(R.id.logo).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aChosenLogoShowsOnEveryScreenWithALogo() throws Exception {
		HomePage home = open(HomePage.class);
		assertEquals(R.drawable.ml_001, logo(home));
		home.findViewById(R.id.logo).performLongClick();
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		Logos logos = open(Logos.class, request.intent);
		GridView grid = (GridView) logos.findViewById(R.id.grid);
		assertEquals(40, grid.getAdapter().getCount());
		// Item 7 of the 40 logos is tapped; Logos then finishes, and its result is handed back to
		// HomePage by hand because both activities are driven directly.
		grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 0);
		waitFor(() -> logos.isFinishing());
		shadowOf(home).receiveResult(request.intent, shadowOf(logos).getResultCode(), shadowOf(logos).getResultIntent());
		assertEquals(R.drawable.ml_002_02, logo(home));
		// Freshly opened Monatlich and Privat show the same logo, so the choice is kept beyond
		// HomePage itself.
		assertEquals(R.drawable.ml_002_02, logo(open(Monatlich.class)));
		assertEquals(R.drawable.ml_002_02, logo(open(Privat.class)));
	}

	@Test
	public void sendEmailJoinsPickedAddresses() throws Exception {
		Contacts.register(new String[] { "Bernd", "bernd@example.org" }, new String[] { "Carla", "carla@example.org" },
				new String[] { "Dora", null });
		SendEmail send = open(SendEmail.class);
		type(send, R.id.toaddress, "anna@example.org");
		LeagueTest.pickContact(send, R.id.toaddress, 1);
		LeagueTest.pickContact(send, R.id.toaddress, 2);
		// Picked addresses are appended, comma-joined, to what was typed.
		assertEquals("anna@example.org,bernd@example.org,carla@example.org", text(send, R.id.toaddress));
		// Dora has no address, so picking her leaves the field unchanged.
		LeagueTest.pickContact(send, R.id.toaddress, 3);
		assertEquals("anna@example.org,bernd@example.org,carla@example.org", text(send, R.id.toaddress));
	}

	@Test
	public void plainScreensOpen() {
		// Each screen only has to open without throwing.
		open(BlankScreen.class);
		open(RandomScreen.class);
		open(Lengende.class);
		open(Monatlich.class);
	}
}
