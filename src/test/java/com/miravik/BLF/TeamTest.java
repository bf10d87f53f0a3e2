/*
 * Drives the Team screen and the detail and formation screens it leads to. The first test checks
 * the captain's row highlight, names a new captain, sells a player and then hits the weekly sale
 * limit. The formation tests check how many players land in each row, each club's crest and the
 * keeper's name. Team.spielerModelList and UserInfoTeam.spielerModelList are static, so tests wait
 * for them to fill, and the one-word keeper test fills them directly before opening both formation
 * screens.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miravik.footballapp.model.SpielerModel;
import com.miravik.footballapp.utils.ServerURLs;

import org.junit.Test;

public class TeamTest extends AppRun {

	@Test
	public void teamHighlightsTheCaptainAndSellsAndNamesCaptains() throws Exception {
		String uid = register("anna", "anna@example.org");
		buy(uid, 1, 4, 6);
		logIn("anna");
		// Player 4 is named captain on the server before the Team screen loads.
		call(ServerURLs.captain + "?uid=" + uid + "&p_id=4");
		Team team = fromHome(R.id.team, Team.class);
		ListView list = list(team, R.id.listview);
		// The list fills after loading, so its count is polled.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("Marco Reisig", rowText(list, 1, R.id.spieler));
		// The captain's row, at index 1, gets a ColorDrawable of 0xFFFFDB58, while other rows keep
		// no background.
		assertEquals(0xFFFFDB58, ((ColorDrawable) row(list, 1).getBackground()).getColor());
		assertNull(row(list, 0).getBackground());

		clickRow(list, 2);
		TeamDetail detail = follow(team, TeamDetail.class);
		assertEquals("Robert Lewan", text(detail, R.id.playername));
		click(detail, R.id.captain);
		expectAlert("Kapitän wurde ausgewählt");
		// The server's captain_info now names player 6.
		assertEquals("6", call(ServerURLs.getCaptain + "?uid=" + uid).getJSONArray("captain_info").getJSONObject(0).getString("p_id"));

		click(detail, R.id.sell);
		expectAlert("Spieler wurde verkauft");
		// Before the sale the three players cost 6.5 + 12.3 + 14.9 = 33.7, leaving 66.3; selling
		// player 6 gives 66.3 + 14.9 = 81.2 budget and 6.5 + 12.3 = 18.8 team worth.
		assertEquals("Budget 81.2 Mio", text(detail, R.id.bank));
		assertEquals("Teamwert 18.8 Mio", text(detail, R.id.teamwert));
		assertEquals(81200000.0, Double.parseDouble(stored("balance")), 0);
		assertEquals(2, call(ServerURLs.getTeamPlayers + "?uid=" + uid).getJSONArray("players").length());

		// A second sale on the server reaches the weekly limit of two, so selling the keeper
		// through the UI is refused.
		call(ServerURLs.SellPlayer + "?uid=" + uid + "&p_id=4");
		clickRow(list, 0);
		TeamDetail keeper = follow(team, TeamDetail.class);
		click(keeper, R.id.sell);
		expectAlert("Wöchentlich können Sie verkauft nur 2 Spieler.");
	}

	/**
	 * Returns the drawable resource that the item's crest background was created from.
	 */
	static int crest(View item) {
		return shadowOf(((ImageView) item.findViewById(R.id.imageView)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void formationLaysOutTheSquadWithEachClubsCrest() throws Exception {
		String uid = loggedInUser();
		// Eleven players in a 1-4-4-2 shape, as the row counts below show.
		buy(uid, 1, 2, 8, 14, 20, 4, 10, 16, 22, 6, 30);
		Team team = fromHome(R.id.team, Team.class);
		waitFor(() -> Team.spielerModelList.size() == 11);
		click(team, R.id.formation);
		Formation formation = follow(team, Formation.class);
		LinearLayout defenders = (LinearLayout) formation.findViewById(R.id.defenderlayout);
		LinearLayout forwards = (LinearLayout) formation.findViewById(R.id.forwardlayout);
		assertEquals(4, defenders.getChildCount());
		assertEquals(4, ((LinearLayout) formation.findViewById(R.id.midlayout)).getChildCount());
		assertEquals(2, forwards.getChildCount());
		// Formation rows show surnames only, as the keeper Roman Weidler appears as "Weidler".
		assertEquals("Schulte", ((TextView) defenders.getChildAt(3).findViewById(R.id.textView)).getText().toString());
		assertEquals(R.drawable.h96, crest(defenders.getChildAt(3)));
		assertEquals(R.drawable.bvb, crest(defenders.getChildAt(0)));
		assertEquals(R.drawable.vfb, crest(forwards.getChildAt(1)));
		assertEquals("Weidler", text(formation, R.id.torname));
		assertNull(alert());
	}

	@Test
	public void formationLaysOutFiveDefenders() throws Exception {
		String uid = loggedInUser();
		buy(uid, 19, 2, 8, 14, 20, 26, 4, 10, 16, 6, 30);
		Team team = fromHome(R.id.team, Team.class);
		// Player 19 is the keeper here; waiting for five ABW entries makes sure the defenders have
		// loaded before the formation opens.
		waitFor(() -> Team.spielerModelList.stream().filter(p -> p.getPosname().equals("ABW")).count() == 5);
		click(team, R.id.formation);
		Formation formation = follow(team, Formation.class);
		assertEquals(5, ((LinearLayout) formation.findViewById(R.id.defenderlayout)).getChildCount());
		assertEquals(3, ((LinearLayout) formation.findViewById(R.id.midlayout)).getChildCount());
		assertEquals(2, ((LinearLayout) formation.findViewById(R.id.forwardlayout)).getChildCount());
		assertEquals("Zieler", text(formation, R.id.torname));
		assertNull(alert());
	}

	@Test
	public void aOneWordGoalkeeperIsNamedInBothFormations() throws Exception {
		// A single keeper is put into both static lists directly, with no server, so a name
		// without a space must be shown whole.
		SpielerModel keeper = new SpielerModel();
		keeper.setPosname("TOR");
		keeper.setPname("Weverton");
		Team.spielerModelList.clear();
		Team.spielerModelList.add(keeper);
		UserInfoTeam.spielerModelList.clear();
		UserInfoTeam.spielerModelList.add(keeper);
		assertEquals("Weverton", text(open(Formation.class), R.id.torname));
		assertEquals("Weverton", text(open(UserInfoFormation.class), R.id.torname));
	}

	@Test
	public void formationOverflowClearsTheRows() throws Exception {
		String uid = loggedInUser();
		// Eight players with too many defenders for a formation make it alert, leave the defender
		// and midfield rows empty and hide the keeper.
		buy(uid, 1, 2, 8, 14, 20, 26, 32, 4);
		Team team = fromHome(R.id.team, Team.class);
		waitFor(() -> Team.spielerModelList.size() == 8);
		click(team, R.id.formation);
		Formation formation = follow(team, Formation.class);
		assertEquals("Es kann nur ein (1) ABW Spieler gekauft werden", alert());
		assertEquals(0, ((LinearLayout) formation.findViewById(R.id.defenderlayout)).getChildCount());
		assertEquals(0, ((LinearLayout) formation.findViewById(R.id.midlayout)).getChildCount());
		assertEquals(View.INVISIBLE, formation.findViewById(R.id.goalkeeper).getVisibility());
	}
}
