/*
 * Tests the ranking screen reached from home's bottom navigation: four tabs, each a
 * Ranking_Fragment page. A page's laid-out rows are flattened to text joined by " | " and compared
 * with the server's rankings. page finds a tab's fragment through its selection field and waits
 * until the first load ends with rows or a message. Other tests switch the server, through
 * Screens, to down or to answering errors. They check the message texts and that a pull to refresh
 * loads again once the server is back.
 */
package com.beldavia.livecricketscore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.beldavia.livecricketscore.Activity.HomeActivity;
import com.beldavia.livecricketscore.fragment.RankTabs_Fragment;
import com.beldavia.livecricketscore.fragment.Ranking_Fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import standin.AppHost;
import standin.StandInServer;

public class RankingTest extends Screens {

    static RankTabs_Fragment ranking(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.rankingdata);
        // Runs the fragment transaction the selection queued, so flFragment holds the ranking
        // fragment before the cast.
        shadowOf(Looper.getMainLooper()).idle();
        return (RankTabs_Fragment) home.getSupportFragmentManager().findFragmentById(R.id.flFragment);
    }

    /** The page behind tab i, once it shows rows or a message. */
    static Ranking_Fragment page(RankTabs_Fragment tabs, int i) {
        // Only the tab host's child fragments are searched, so a page the pager has not created
        // yet ends in the AssertionError below; each child is cast to Ranking_Fragment.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            Ranking_Fragment page = (Ranking_Fragment) f;
            if (page.selection == i) {
                // Either outcome ends the wait: rows laid out after a good answer, or the message
                // view shown after a failure.
                AppHost.waitUntil(() -> page.recyclerView.getChildCount() > 0 || page.messageView.isShown());
                return page;
            }
        }
        throw new AssertionError("no page " + i);
    }

    /** Each shown row's texts joined by " | ", the header included. */
    static List<String> rows(Ranking_Fragment page) {
        // Lets a refilter that was just triggered by a click reach layout before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            // texts skips hidden views, so each entry holds only the row's shown TextViews in
            // layout order. The header is a row too, hence four entries for three players.
            rows.add(String.join(" | ", texts(page.recyclerView.getChildAt(i))));
        }
        return rows;
    }

    @Test
    public void rankingShowsFourTabsAndTheTestBatsmen() {
        RankTabs_Fragment tabs = ranking(home());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.tabs.getTabCount(); i++) {
            titles.add(tabs.tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Batsmen", "Bowlers", "All Rounders", "Teams"), titles);
        // Player rows read rank, name, country and rating: the country is its own shown TextView,
        // although the header names three columns.
        assertEquals(Arrays.asList("Rank | Player | Rating", "1 | Arlo Venn | Valdoria | 861", "2 | Rowan Tallis | Kestrel Isles | 812",
                "3 | Dorian Kessel | Marrowland | 779"), rows(page(tabs, 0)));
    }

    @Test
    public void formatButtonsRefilterTheLoadedAnswerWithoutAskingAgain() {
        Ranking_Fragment batsmen = page(ranking(home()), 0);
        // Stopping the server after the first load proves the ODI button reuses the answer already
        // held: a new request would fail and show the message.
        serverDown();
        batsmen.getView().findViewById(R.id.rbOdi).performClick();
        assertEquals(Arrays.asList("Rank | Player | Rating", "1 | Idris Marlow | Kestrel Isles | 833", "2 | Teodor Marsh | Valdoria | 808",
                "3 | Anselm Rook | Marrowland | 766"), rows(batsmen));
        assertFalse(batsmen.messageView.isShown());
    }

    @Test
    public void aFormatWithoutRanksSaysSo() {
        Ranking_Fragment allRounders = page(ranking(home()), 2);
        allRounders.getView().findViewById(R.id.rbT20).performClick();
        // The list is empty, header included, and only the message explains why.
        assertEquals(List.of(), rows(allRounders));
        assertEquals("No ranking found at this moment", allRounders.messageView.getText().toString());
        assertTrue(allRounders.messageView.isShown());
    }

    @Test
    public void noAnswerSaysNoInternetConnectionUntilAPullLoadsAgain() throws Exception {
        HomeActivity home = home();
        // The server stops after home has loaded but before the ranking page asks, so its first
        // request finds nothing listening.
        serverDown();
        Ranking_Fragment batsmen = page(ranking(home), 0);
        assertEquals("No internet connection", batsmen.messageView.getText().toString());
        assertEquals(List.of(), rows(batsmen));
        // start only acts when no server runs; here it brings one back, and the pull must send a
        // fresh request.
        StandInServer.start(PORT);
        MatchListsTest.pull(batsmen.swipeRefresh);
        // Four children: the header and three players.
        AppHost.waitUntil(() -> batsmen.recyclerView.getChildCount() == 4);
        assertFalse(batsmen.messageView.isShown());
    }

    @Test
    public void anErrorAnswerSaysSomethingWentWrong() throws Exception {
        HomeActivity home = home();
        // Every request now gets status 500 with no body, which the page reports apart from a
        // failed connection.
        serverAnswersErrors();
        Ranking_Fragment batsmen = page(ranking(home), 0);
        assertEquals("Something went wrong! \nPlease try after some time", batsmen.messageView.getText().toString());
    }

    @Test
    public void teamsShowMatchesRatingAndPoints() {
        // Team rows read rank, name, matches, rating and points; in each, points equal matches
        // times rating, e.g. 24 × 118 = 2832.
        assertEquals(Arrays.asList("Rank | Team | Rating | Points", "1 | Valdoria | Matches: 24 | 118 | 2832",
                "2 | Marrowland | Matches: 21 | 112 | 2352", "3 | Kestrel Isles | Matches: 19 | 102 | 1938"), rows(page(ranking(home()), 3)));
    }
}
