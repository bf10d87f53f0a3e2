/*
 * Follows the ranking, team and formation screens reached from UserInfo, and the private-league
 * and competition checks. The first test sets up two accounts and an eleven-player squad with
 * player 6 as captain, then checks the same figures on UserInfo, the Globa ranking, UserInfoTeam,
 * TeamDetail and UserInfoFormation. The other tests cover a captainless partial team, Privat
 * alerting or offering the league dialog depending on league membership, and Zufallig reaching
 * RandomScreen only once the squad is full.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.miravik.footballapp.utils.ServerURLs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RankingTest extends AppRun {

	@Test
	public void userInfoShowsFiguresAndTheSeasonRankingLeadsToATeam() throws Exception {
		register("bernd", "bernd@example.org");
		String uid = register("anna", "anna@example.org");
		// One keeper, five defenders, three midfielders and two forwards, matching the row counts
		// checked on the formation screen; together they cost 84.7 of the 100 Mio budget, leaving
		// 15.3.
		buy(uid, 1, 2, 8, 14, 4, 10, 16, 6, 12, 20, 26);
		call(ServerURLs.captain + "?uid=" + uid + "&p_id=6");
		logIn("anna");
		UserInfo info = fromHome(R.id.topbutton, UserInfo.class);
		assertEquals("Teamwert 84.7 Mio", text(info, R.id.teamwert_text));
		assertEquals("Budget 15.3 Mio", text(info, R.id.bank_text));
		assertEquals("Platz 1", text(info, R.id.global_text));
		// bernd owns no players, so anna's 759 points put her first and bernd second.
		assertEquals("759", text(info, R.id.punkte));
		assertEquals("anna Elf", text(info, R.id.teamname));

		click(info, R.id.global);
		Globa season = follow(info, Globa.class);
		ListView ranking = list(season, R.id.listview);
		assertEquals(2, ranking.getAdapter().getCount());
		assertEquals("anna", rowText(ranking, 0, R.id.teamname));
		assertEquals("759", rowText(ranking, 0, R.id.points));
		assertEquals("2", rowText(ranking, 1, R.id.rank));

		clickRow(ranking, 0);
		UserInfoTeam team = follow(season, UserInfoTeam.class);
		assertEquals("anna Elf", text(team, R.id.team));
		ListView players = list(team, R.id.listview);
		assertEquals(11, players.getAdapter().getCount());
		clickRow(players, 4);
		TeamDetail detail = follow(team, TeamDetail.class);
		// Rows keep the buy order, so row 4 is player 4, whose worth is 12.3 M.
		assertEquals("12.3 M", text(detail, R.id.zeitwert));
		assertEquals("Tor  9", text(detail, R.id.playerinfo));

		click(team, R.id.formation);
		UserInfoFormation formation = follow(team, UserInfoFormation.class);
		assertEquals(5, ((LinearLayout) formation.findViewById(R.id.defenderlayout)).getChildCount());
		assertEquals(3, ((LinearLayout) formation.findViewById(R.id.midlayout)).getChildCount());
		assertEquals(2, ((LinearLayout) formation.findViewById(R.id.forwardlayout)).getChildCount());
		assertEquals("Weidler", text(formation, R.id.torname));
		// A valid formation raises no alert, and UserInfoFormation hides its points text.
		assertNull(alert());
		assertEquals(View.GONE, formation.findViewById(R.id.punkte_text).getVisibility());
	}

	@Test
	public void aTeamWithoutACaptainIsListed() throws Exception {
		// Players 1, 4 and 6 are bought with no captain named, and all three must still be listed.
		buy(loggedInUser(), 1, 4, 6);
		UserInfoTeam team = open(UserInfoTeam.class);
		assertEquals(3, list(team, R.id.listview).getAdapter().getCount());
	}

	@Test
	public void privateLeagueCheckExplainsOrOffersTheLeagueDialog() throws Exception {
		String uid = loggedInUser();
		UserInfo info = fromHome(R.id.topbutton, UserInfo.class);
		click(info, R.id.monatclich);
		expectAlert("Du hast diese Woche keine Wettbewerbe");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the no-competitions alert opens the league dialog, and its join button
		// showing marks it as loaded.
		waitFor(() -> dialog().findViewById(R.id.beitreten) != null);

		open(Privat.class);
		// Without any league, Privat explains instead of offering the dialog.
		expectAlert("You are not enrolled in any private league");

		// An empty emails parameter creates a league with no invitations.
		call(ServerURLs.createLeauge + "?uid=" + uid + "&league_name=Liga&emails=");
		// The dialog from before is remembered so that the wait matches only a newly opened dialog
		// with the create-success view.
		Dialog before = dialog();
		open(Privat.class);
		waitFor(() -> dialog() != before && dialog().findViewById(R.id.erfolgreich) != null);
		Dialog offer = dialog();
		// Declining must dismiss the offer, which is polled for.
		offer.findViewById(R.id.nothanks).performClick();
		waitFor(() -> !offer.isShowing());
	}

	@Test
	public void competitionNeedsAFullSquad() throws Exception {
		String uid = loggedInUser();
		UserInfo info = fromHome(R.id.topbutton, UserInfo.class);
		// Without a full squad, Zufallig still opens but only alerts; after buying FULL_SQUAD the
		// same route goes on to RandomScreen.
		click(info, R.id.privat);
		follow(info, Zufallig.class);
		expectAlert("Du hast diese Woche keine Wettbewerbe");

		buy(uid, FULL_SQUAD);
		click(info, R.id.privat);
		Zufallig zufallig = follow(info, Zufallig.class);
		follow(zufallig, RandomScreen.class);
	}
}
