/*
 * Runs the account screens against the game server started by AppRun: logging in from HomePage
 * through to the formation screen, registering from the login screen, the Facebook path into
 * registration, and the forgot-password checks. Tests seed users with register, act through click
 * and type, wait for alerts or finishing screens, then check the stored login or the server's
 * answers.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;

import com.miravik.footballapp.helpers.SQLiteHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppRun {

	@Test
	public void logInFromHomeStoresTheAccountAndOpensTeam() throws Exception {
		register("anna", "anna@example.org");
		HomePage home = open(HomePage.class);
		// Without a stored login, tapping team shows this prompt; its positive button starts
		// LoginActivity for a result, and the request is kept so the result can be fed back later.
		click(home, R.id.team);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Anmelden um fortzufahren", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		LoginActivity login = open(LoginActivity.class, request.intent);

		// Each click checks one validation step in order: both fields empty, password still empty,
		// then a wrong password, which must leave no uid stored.
		click(login, R.id.login);
		expectAlert("Bitte alle Felder ausfüllen!");
		type(login, R.id.email, "anna");
		click(login, R.id.login);
		expectAlert("Bitte alle Felder ausfüllen!");
		type(login, R.id.password, "falsch");
		click(login, R.id.login);
		expectAlert("Falscher Benutzername/Passwort");
		assertNull(stored("uid"));

		type(login, R.id.password, "geheim");
		click(login, R.id.login);
		waitFor(() -> login.isFinishing());
		assertEquals("anna", stored("name"));
		assertEquals("100000000", stored("balance"));

		// Robolectric does not deliver the result itself, so the login's result code and intent
		// are passed back to HomePage by hand before it opens Team.
		shadowOf(home).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		Team team = follow(home, Team.class);
		click(team, R.id.formation);
		Formation formation = follow(team, Formation.class);
		assertEquals("0", text(formation, R.id.punkte_text));
	}

	@Test
	public void registerFromTheLoginScreen() throws Exception {
		register("bernd", "bernd@example.org");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.registration);
		RegistrationActivity registration = follow(login, RegistrationActivity.class);
		type(registration, R.id.username, "bernd");
		// The space in the password lets the later login call, which sends it as %20, confirm the
		// server received it with the space intact.
		type(registration, R.id.password, "pass wort");
		type(registration, R.id.email, "carla@example.org");
		type(registration, R.id.country, "DE");
		click(registration, R.id.registerme);
		// The first name was already registered on the server, so it must be refused while the
		// screen stays open for a retry.
		expectAlert("Username already exists.");

		type(registration, R.id.username, "carla");
		click(registration, R.id.registerme);
		waitFor(() -> registration.isFinishing());
		Cursor c = new SQLiteHelper(registration).getReadableDatabase().rawQuery("SELECT name, amount FROM userinfo", null);
		assertTrue(c.moveToFirst());
		assertEquals("carla", c.getString(0));
		assertEquals("100000000", c.getString(1));
		assertEquals("carla", call(com.miravik.footballapp.utils.ServerURLs.loginMethod + "?username=carla&password=pass%20wort")
				.getString("name"));
	}

	@Test
	public void facebookSignInOpensRegistrationWithTheName() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.facebook);
		Intent intent = started(login);
		assertEquals("facebook", intent.getStringExtra("from"));
		RegistrationActivity registration = open(RegistrationActivity.class, intent);
		assertEquals("Max Mustermann", text(registration, R.id.username));
	}

	@Test
	public void forgotPasswordChecksTheAddressAndAsksTheServer() throws Exception {
		register("anna", "anna@example.org");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.forgotpassword);
		ForgotPassword forgot = follow(login, ForgotPassword.class);
		// Each malformed address must give the format alert, with the bad value as the assertion
		// message; an unknown well-formed one gets the server's missing-fields text.
		for (String bad : new String[] { "", "anna.example.org", "anna@example" }) {
			type(forgot, R.id.email, bad);
			click(forgot, R.id.forgot);
			assertEquals(bad, "Ungültiges E-Mail Format", alert());
		}
		type(forgot, R.id.email, "nobody@example.org");
		click(forgot, R.id.forgot);
		expectAlert("Nicht alle Pflichtfelder ausgefüllt");
		type(forgot, R.id.email, "anna@example.org");
		click(forgot, R.id.forgot);
		expectAlert("Eine E-Mail wurde an die zur Registrierung verwendete E-Mail Adresse geschickt");
	}
}
