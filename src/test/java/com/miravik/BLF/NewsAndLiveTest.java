/*
 * Checks the news and live screens against the stub server's feed and matches: each list's row
 * count and first-row text, and the screen a tapped row opens. The bottom bar of the news screen
 * leads to the list of players not playing. The last test empties the server's matches first, so
 * the live button alerts instead of listing.
 */
package com.miravik.BLF;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.miravik.stub.GameServer;

import org.junit.Test;

public class NewsAndLiveTest extends AppRun {

	@Test
	public void newsListsTheFeedAndOpensADescription() throws Exception {
		RssActivity news = fromHome(R.id.news, RssActivity.class);
		ListView list = list(news, android.R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Reisig verlängert in Dortmund", rowText(list, 0, R.id.job_text));
		clickRow(list, 0);
		NewsDescription description = follow(news, NewsDescription.class);
		// The description is trimmed before comparing, so whitespace around the shown text does
		// not count.
		assertEquals("Marco Reisig bleibt bis 2030 beim BVB.", text(description, R.id.description).trim());
	}

	@Test
	public void newsBottomBarListsPlayersNotPlaying() throws Exception {
		RssActivity news = open(RssActivity.class);
		click(news, R.id.bottomlayout);
		GetPlayersNotPlaying notPlaying = follow(news, GetPlayersNotPlaying.class);
		ListView list = list(notPlaying, R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Kevin Grosskopf", rowText(list, 0, R.id.rank));
		// Each absent player's reason is shown in the row's points view, one reason per row.
		assertEquals("Verletzt", rowText(list, 0, R.id.points));
		assertEquals("Suspendiert", rowText(list, 1, R.id.points));
		assertEquals("Verliehen", rowText(list, 2, R.id.points));
	}

	@Test
	public void liveListsTheMatchesAndOpensTheirDetail() throws Exception {
		Live live = fromHome(R.id.live, Live.class);
		ListView list = list(live, R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("BVB - FCB", rowText(list, 0, R.id.teams));
		assertEquals("2:1", rowText(list, 0, R.id.score));
		clickRow(list, 0);
		LiveDetail detail = follow(live, LiveDetail.class);
		ListView sections = list(detail, R.id.listview);
		// The 36 entries include section headers, "Line up" at 0 and "Substitute" at 6, so the
		// count is more than the players alone.
		assertEquals(36, sections.getAdapter().getCount());
		assertEquals("Line up", rowText(sections, 0, R.id.list_header_title));
		assertEquals("Substitute", rowText(sections, 6, R.id.list_header_title));
	}

	@Test
	public void liveWithoutMatchesSaysSo() throws Exception {
		// The matches are removed straight from the stub's store, before the home screen is
		// opened.
		GameServer.store.matches.clear();
		HomePage home = open(HomePage.class);
		click(home, R.id.live);
		expectAlert("Keine LIVE Spiele");
	}
}
