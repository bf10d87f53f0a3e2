/*
 * Checks that each Info button opens its screen, that Sponsern and Preise load an image 120 pixels
 * wide, that Rules and Impressum show text starting with their fixed headings, and that logout
 * asks first and clears the stored login only when confirmed.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class InfoTest extends AppRun {

	static void showsImage(ImageView image) throws Exception {
		waitFor(() -> image.getDrawable() != null);
		assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void infoOpensImagesTextsAndLegend() throws Exception {
		Info info = fromHome(R.id.info, Info.class);
		click(info, R.id.sponser);
		showsImage((ImageView) follow(info, Sponsern.class).findViewById(R.id.imageview));
		click(info, R.id.preise);
		showsImage((ImageView) follow(info, Preise.class).findViewById(R.id.imageview));
		click(info, R.id.regeln);
		assertTrue(text(follow(info, Rules.class), R.id.textview).startsWith("Teilnahmebedingungen"));
		click(info, R.id.impressum);
		assertTrue(text(follow(info, Impressum.class), R.id.textview).startsWith("Angaben gemäß § 5 TMG:"));
		click(info, R.id.legende);
		follow(info, Lengende.class);
	}

	@Test
	public void logoutAsksAndThenForgetsTheAccount() throws Exception {
		loggedInUser();
		Info info = fromHome(R.id.info, Info.class);
		click(info, R.id.logout);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("sind Sie sicher,Sie wollen Abmeldung?", shadowOf(confirm).getMessage().toString());
		// The neutral button closes the dialog without logging out, so the uid must still be
		// stored afterwards.
		confirm.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> !confirm.isShowing());
		assertNotNull(stored("uid"));

		click(info, R.id.logout);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent home = started(info);
		assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TASK removes the earlier screens from the task, so back cannot
		// return to Info after logout.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertNull(stored("uid"));
	}
}
