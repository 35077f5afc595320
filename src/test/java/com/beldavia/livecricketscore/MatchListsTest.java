/*
 * Tests the three match lists home shows, Recent, Live and Upcoming, all through the rv_match
 * RecyclerView: tab() switches the bottom bar, card() reads a card's non-empty texts once the list
 * holds it, and pull() calls the SwipeRefreshLayout's refresh listener as a user's pull would.
 * Cases cover the card contents, hiding the list when a refresh fails, the twenty-second live
 * reload that stops once another tab is shown, the text for no live match, and upcoming cards
 * without scores.
 */
package com.beldavia.livecricketscore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldavia.livecricketscore.Activity.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import standin.AppHost;

public class MatchListsTest extends Screens {

    /** Selects a bottom-bar item and returns the list of the screen it shows. */
    static RecyclerView tab(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        // Idling runs the pending main-looper tasks so the new screen's rv_match is attached
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.rv_match);
    }

    /** The non-empty texts of card i, once the list shows cards. */
    static List<String> card(RecyclerView list, int i) {
        // i is zero-based, so the list needs more than i children before card i can be read.
        AppHost.waitUntil(() -> list.getChildCount() > i);
        List<String> t = texts(list.getChildAt(i));
        // Empty texts are dropped, so a blank column, such as a side with no score yet, does not
        // shift the expected list.
        t.removeIf(String::isEmpty);
        return t;
    }

    /** What a pull on a list does once its spinner has settled: the layout's refresh listener runs. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so the private field mListener is
        // read by reflection; calling onRefresh directly skips the drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void recentShowsEachCompletedFixtureAsACard() {
        RecyclerView list = home().findViewById(R.id.rv_match);
        // Recent holds three fixtures; only the first two cards are compared.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("T20", "Tri-Nation T20 Cup 1st Match", "Harbour Oval, Port Kell", "VAL", "110-4", "KES", "112-3",
                "Kestrel Isles won with 9 balls to spare (12 overs a side)"), card(list, 0));
        // The Test card joins each side's two innings, as in "63-4 & 48-2".
        assertEquals(Arrays.asList("Test", "Marrowland tour of Valdoria 1st Test", "Crown Park, Lindqvar", "VAL", "63-4 & 48-2", "MAR",
                "38-5 & 41-5", "Valdoria won by 32 runs"), card(list, 1));
    }

    @Test
    public void pullingRecentWhileTheServerIsDownHidesTheList() throws Exception {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.rv_match);
        serverDown();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        pull(swipe);
        // A failed refresh must hide the list and also stop the refresh spinner.
        AppHost.waitUntil(() -> list.getVisibility() == View.GONE);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void liveShowsTheFixtureInProgressAndReloadsEveryTwentySecondsWhileShown() throws Exception {
        HomeActivity home = home();
        RecyclerView list = tab(home, R.id.livedata);
        assertEquals(Arrays.asList("T20", "Tri-Nation T20 Cup 2nd Match", "Marrow Park, Halvik", "MAR", "97-4", "VAL", "42-1",
                "Valdoria need 56 runs from 38 balls"), card(list, 0));
        assertEquals(1, list.getAdapter().getItemCount());
        // The current adapter is kept so a reload shows up as a different adapter object on the
        // list.
        RecyclerView.Adapter<?> first = list.getAdapter();
        // Twenty seconds of clock bring the next reload due, after which the list must hold a new
        // adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        AppHost.waitUntil(() -> list.getAdapter() != first);
        View live = home.findViewById(R.id.mypb);
        AppHost.waitUntil(() -> !live.isShown());
        RecyclerView recent = tab(home, R.id.recentdata);
        AppHost.waitUntil(() -> recent.getChildCount() > 0);
        serverDoes(exchange -> {}); // answers nothing, so a request would keep its spinner
        // With Recent shown, another twenty seconds must leave the Live progress bar gone; a
        // request made now would hang on the silent handler and keep it visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.GONE, live.getVisibility());
    }

    @Test
    public void liveWithoutAFixtureInProgressSaysSoUntilOneIsBack() throws Exception {
        HomeActivity home = home();
        RecyclerView list = tab(home, R.id.livedata);
        card(list, 0);
        serverDoes(exchange -> {
            // An HTTP 200 answer with an empty InProgressFixtures array, its exact length sent
            // first, then the exchange closed so the client sees the end of the body.
            byte[] body = "{\"InProgressFixtures\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        pull(swipe);
        View none = home.findViewById(R.id.noLiveMatch);
        AppHost.waitUntil(none::isShown);
        assertEquals(List.of("No live match at this moment"), texts(none));
        assertFalse(list.isShown());
        restoreServer();
        // After the server is restored, a second pull must bring the list back and hide the
        // message.
        pull(swipe);
        AppHost.waitUntil(list::isShown);
        assertFalse(none.isShown());
    }

    @Test
    public void upcomingShowsTheUpcomingFixtureWithoutScores() {
        // An upcoming card has no score texts, so once empties are dropped the two short names sit
        // next to each other.
        RecyclerView list = tab(home(), R.id.upcommingdata);
        assertEquals(Arrays.asList("T20", "Tri-Nation T20 Cup 3rd Match", "Gull Ground, Gullhaven", "KES", "MAR",
                "Match starts at 14:00 local time"), card(list, 0));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
