/*
 * Drives the match details screen end to end: opened(nav, match, before) starts at home, picks a
 * bottom-bar list, waits for the card of the named match, clicks it and builds
 * MatchDetailsActivity from the intent that click started, while opened(json) builds such an
 * intent by hand. page() selects a ViewPager tab and waits for its fragment's view, and
 * clockUntil() advances the main looper in 50 ms steps while waiting, so delayed work can run. The
 * tests cover the five tab titles, the Info fields, an upcoming match on each tab and in the
 * device's time zone, polling again after pause and resume, and the failure text each list gives
 * way to with the server down.
 */
package com.beldavia.livecricketscore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.Activity.HomeActivity;
import com.beldavia.livecricketscore.Activity.MatchDetailsActivity;
import com.beldavia.livecricketscore.fragment.*;
import com.beldavia.livecricketscore.model.MatchesModel.Datas;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppHost;

public class MatchDetailsTest extends Screens {
    /**
     * Fragment classes in tab order, index 0 to 4; fragment() finds a page only by its class here,
     * so this array must follow the pager's tab order.
     */
    static final Class<?>[] TABS = {LiveInfo_Fragment.class, Scorecard_Fragment.class, OversInfo_Fragment.class,
            Highlights_Fragment.class, MatchInfo_Fragment.class};

    /** Home, the list chosen by nav (0: Recent), a tap on the card of the named match, after before ran. */
    public static MatchDetailsActivity open(int nav, String match, Runnable before) {
        return opened(nav, match, before).get();
    }

    /** The same, with the screen's lifecycle at hand. */
    public static ActivityController<MatchDetailsActivity> opened(int nav, String match, Runnable before) {
        HomeActivity home = home();
        // Recent is the list home shows first, so 0 leaves the bar untouched; any other value is
        // taken as a menu item id.
        if (nav != 0) {
            ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(nav);
        }
        // Each failed card() call scrolls the list 300 px, so repeating it reaches a card further
        // down.
        AppHost.waitUntil(() -> card(home, match) != null);
        // before runs once the list has loaded but ahead of the tap, so serverDown passed here
        // affects only the details screen's requests.
        before.run();
        card(home, match).performClick();
        // The intent the click started is taken from the application's shadow and handed to a new
        // controller, which creates the screen through setup().
        return Robolectric.buildActivity(MatchDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** The match screen as a card of this match would open it: json is the match as the card holds it. */
    public static ActivityController<MatchDetailsActivity> opened(String json) {
        // The extras match what a card tap sends: a one-element list, position 0 and the same
        // JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putParcelableArrayListExtra("MATCHDETAILS", new ArrayList<>(List.of(new Gson().fromJson(json, Datas.class))))
                .putExtra("POSITION", 0).putExtra("MATCHDATA", json);
        return Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup();
    }

    public static MatchDetailsActivity open(String match) {
        return open(0, match, () -> {});
    }

    static View card(HomeActivity home, String match) {
        RecyclerView list = home.findViewById(R.id.rv_match);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.datamainclick);
            // A card is taken only when its series text ends with a space and the match name, as
            // "Tri-Nation T20 Cup 1st Match" does for "1st Match", and a click listener is set.
            if (text(card, R.id.series_name).endsWith(" " + match) && card.hasOnClickListeners()) {
                return card;
            }
        }
        // Returning null after scrolling lets the caller's next try see the cards laid out by the
        // scroll.
        list.scrollBy(0, 300); // the card may be further down
        return null;
    }

    /** Selects the tab and returns the view of its page once it exists. */
    public static View page(MatchDetailsActivity match, int tab) {
        match.viewPager.setCurrentItem(tab);
        // The page's view may not exist right after setCurrentItem, so the lookup is repeated
        // until it does.
        AppHost.waitUntil(() -> fragment(match, tab) != null);
        return fragment(match, tab);
    }

    static View fragment(MatchDetailsActivity match, int tab) {
        for (Fragment f : match.getSupportFragmentManager().getFragments()) {
            // The first fragment of the tab's class that has a view is returned; one of that class
            // without a view is passed over.
            if (TABS[tab].isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Like waitUntil, but lets the app's clock run too, in small steps, for the delayed appends. */
    public static void clockUntil(BooleanSupplier condition) {
        AppHost.waitUntil(() -> {
            // Each try moves the main looper's clock 50 ms before checking, so tasks posted with a
            // delay run while the wait goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    public static List<String> ids(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(root, id));
        }
        return texts;
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tappingACardOpensThatMatchUnderTheFiveTabs() {
        MatchDetailsActivity match = open("1st Test");
        TabLayout tabs = match.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("Live", "Scorecard", "Overs", "Highlights", "Info"), titles);
        assertEquals(0, match.viewPager.getCurrentItem());
        // The Live page shows the result and the Info page the match name of the opened Test.
        assertEquals("Valdoria won by 32 runs", text(page(match, 0), R.id.tv_result));
        assertEquals("1st Test", text(page(match, 4), R.id.tv_match_details));
    }

    @Test
    public void infoShowsSeriesDatesCityStadiumMatchAndToss() {
        View info = page(open("1st Match"), 4);
        assertEquals(List.of("Tri-Nation T20 Cup", "Fri, Mar 1 - Wed, Mar 20", "Port Kell", "Harbour Oval, Port Kell",
                        "1st Match", "Kestrel Isles won the toss and chose to field"),
                ids(info, R.id.tv_series, R.id.tv_date, R.id.tv_vanue, R.id.tv_stadium, R.id.tv_match_details, R.id.tv_toss));
    }

    @Test
    public void upcomingMatchShowsItsStartInsteadOfScoresOnEveryTab() {
        MatchDetailsActivity match = open(R.id.upcommingdata, "3rd Match", () -> {});
        View live = page(match, 0);
        // Each page is checked only after its progress bar is hidden, that is once its load has
        // ended.
        AppHost.waitUntil(() -> !shown(live, R.id.mypb));
        assertFalse(shown(live, R.id.ll1));
        assertFalse(shown(live, R.id.tv_result));
        assertEquals("Starts on Fri, Mar 8 02:00 PM\n\nMatch starts at 14:00 local time", text(live, R.id.tv_upcoming_status));

        View card = page(match, 1);
        AppHost.waitUntil(() -> !shown(card, R.id.mypb));
        assertFalse(shown(card, R.id.tv_status));
        assertEquals("Match has not started yet", text(card, R.id.tv_no_records));
        // A list with no child views means the scorecard drew no rows.
        assertEquals(0, ((RecyclerView) card.findViewById(R.id.rv_team_details)).getChildCount());

        View overs = page(match, 2);
        AppHost.waitUntil(() -> !shown(overs, R.id.mypb));
        assertFalse(shown(overs, R.id.tv_country_inning1) || shown(overs, R.id.tv_country_name));
        assertEquals("Match has not started yet", text(overs, R.id.tv_no_records));

        View highlights = page(match, 3);
        AppHost.waitUntil(() -> !shown(highlights, R.id.mypb));
        assertFalse(shown(highlights, R.id.ll_spinner));
        assertFalse(shown(highlights, R.id.rv_commentry));
        assertTrue(shown(highlights, R.id.tv_no_records));
        assertEquals("Match has not started yet", text(highlights, R.id.tv_no_records));
    }

    @Test
    public void theStartOfAnUpcomingMatchIsShownInTheDevicesTimeZone() {
        // Kolkata is five and a half hours ahead, so the start reads 07:30 PM instead of the 02:00
        // PM the previous test expects, while the local-time line keeps 14:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        View live = page(open(R.id.upcommingdata, "3rd Match", () -> {}), 0);
        assertEquals("Starts on Fri, Mar 8 07:30 PM\n\nMatch starts at 14:00 local time", text(live, R.id.tv_upcoming_status));
    }

    @Test
    public void eachTabPollsAgainWhenTheScreenComesBack() {
        // A fresh screen is opened for each of the first four tabs, so one tab's poll cannot mark
        // another's page.
        for (int tab = 0; tab < 4; tab++) {
            ActivityController<MatchDetailsActivity> match = opened(0, "1st Match", () -> {});
            View page = page(match.get(), tab);
            clockUntil(() -> !shown(page, R.id.mypb));
            // Pausing and resuming the screen is what must restart the page's polling.
            match.pause().resume();
            serverDown(); // so that the poll leaves a mark
            // Twenty seconds of clock let the restarted poll come due; with the server down it
            // ends in the no-records text waited for below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            AppHost.waitUntil(() -> shown(page, R.id.tv_no_records));
            // The server is restored so the next round opens its screen with working answers.
            restoreServer();
        }
    }

    @Test
    public void withTheServerDownEachListGivesWayToAFailureText() {
        // The server goes down after the Recent list has loaded and before the tap, so only the
        // details requests fail.
        MatchDetailsActivity match = open(0, "1st Match", this::serverDown);
        // The list each tab must hide, by tab index: Live, Overs and Highlights use rv_commentry,
        // Scorecard uses rv_team_details.
        int[] lists = {R.id.rv_commentry, R.id.rv_team_details, R.id.rv_commentry, R.id.rv_commentry};
        for (int tab = 0; tab < 4; tab++) {
            View page = page(match, tab);
            AppHost.waitUntil(() -> shown(page, R.id.tv_no_records));
            assertFalse(shown(page, lists[tab]));
            assertFalse(shown(page, R.id.mypb));
        }
    }
}
