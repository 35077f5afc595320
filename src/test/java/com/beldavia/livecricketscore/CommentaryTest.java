/*
 * Robolectric tests for the commentary tabs of the match screen: Live (page 0), Overs (page 2) and
 * Highlights (page 3). Most tests open a match by name through helpers of MatchDetailsTest and
 * Screens, take one tab's page, wait for its rv_commentry list to fill and compare the texts
 * shown. Others change what the test server answers, scroll to the end to ask for the next page,
 * pull to refresh, or run the main looper's clock for 20 seconds so a poll falls due. One test
 * binds the two commentary adapters by hand to check that a reused row keeps nothing of its
 * previous ball or over.
 */
package com.beldavia.livecricketscore;

import static com.beldavia.livecricketscore.MatchDetailsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.Activity.MatchDetailsActivity;
import com.beldavia.livecricketscore.adapter.CommentaryDetailsAdapter;
import com.beldavia.livecricketscore.adapter.OverCommentaryAdapter;
import com.beldavia.livecricketscore.fragment.Highlights_Fragment;
import com.beldavia.livecricketscore.model.CommentaryModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppHost;

/** Live, Overs and Highlights: the tabs that show the ball-by-ball commentary. */
public class CommentaryTest extends Screens {
    /**
     * The six header views, in the order the expected lists follow: the first side's name, its
     * first innings and its second innings after " & ", then the same three for the other side.
     */
    static final int[] HEADER = {R.id.tv_country_inning1, R.id.tv_inning1, R.id.tv_inning3,
            R.id.tv_country_name, R.id.tv_inning2, R.id.tv_inning4};

    /**
     * Waits until the list has bound at least one row, so callers never read a list that is still
     * loading.
     */
    static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.rv_commentry);
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** The rows' texts, all the way down the list. */
    static List<List<String>> rows(RecyclerView list) {
        // Rows are keyed by adapter position in a TreeMap, so a row seen in two snapshots is kept
        // once and rows come out in list order. The first scroll goes far up so the walk starts at
        // row 0.
        Map<Integer, List<String>> rows = new TreeMap<>();
        list.scrollBy(0, -100000);
        for (int step = 0; step < 100; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.put(list.getChildAdapterPosition(list.getChildAt(i)), texts(list.getChildAt(i)));
            }
            if (!list.canScrollVertically(1)) {
                break;
            }
            // Scrolling half a screen per step makes each snapshot overlap the one before, so no
            // row falls between them; the cap of 100 steps bounds the loop.
            list.scrollBy(0, list.getHeight() / 2);
        }
        return new ArrayList<>(rows.values());
    }

    /** Scrolls to the end of the list as a user does, and lets the page that this asks for come in. */
    static void settle(RecyclerView list) {
        // Moving up one pixel first gives the long scroll down something to move, even when the
        // list already sits at its end.
        list.scrollBy(0, -1);
        list.scrollBy(0, 100000);
        // Looks for mypb from the list's grandparent view and waits until it hides, so the
        // requested page has arrived or failed.
        clockUntil(() -> !shown((View) list.getParent().getParent(), R.id.mypb));
    }

    /** Highlights: the balls shown, each as "over.ball badge comment". */
    static List<String> balls(View page) {
        List<String> balls = new ArrayList<>();
        for (List<String> row : rows(list(page))) {
            // Each ball takes three texts (number, badge and comment), so an over row with three
            // balls gives three entries such as "11.3 4 FOUR! Driven through cover.".
            for (int i = 0; i < row.size(); i += 3) {
                balls.add(String.join(" ", row.subList(i, i + 3)));
            }
        }
        return balls;
    }

    @Test
    public void recycledBallAndOverRowsKeepNothingOfTheRowBefore() {
        // A bare Activity is enough here, since the adapters are built from Gson data and bound by
        // hand.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentaryModel.Innings.Overs[] overs = new Gson().fromJson("[{'OverNumber':5,'Balls':[{'BallNumber':1,'Comments':"
                + "[{'Message':'A to B'},{'Message':'FOUR! Driven. Fine shot'}]},{'BallNumber':2,'Comments':[{'Message':'1 run. Pushed'}]}]},"
                + "{'OverNumber':4,'Balls':[{'BallNumber':1,'Comments':[{'Message':'1 run. Pushed'}]}]}]", CommentaryModel.Innings.Overs[].class);
        CommentaryDetailsAdapter balls = new CommentaryDetailsAdapter(activity, overs[0].getBalls(), 5);
        CommentaryDetailsAdapter.MyViewHolder ball = balls.onCreateViewHolder(new FrameLayout(activity), 0);
        // Position 0 and then position 1 are bound into the same holder. Ball 2 of over 5 shows as
        // "4.2", and its empty badge and null background show that nothing of ball 1's FOUR
        // carried over.
        balls.onBindViewHolder(ball, 0);
        balls.onBindViewHolder(ball, 1);
        assertEquals(List.of("4.2", "", "1 run. Pushed"), List.of(ball.tv_balls.getText().toString(),
                ball.tv_extra.getText().toString(), ball.tv_commentry.getText().toString()));
        assertNull(ball.tv_extra.getBackground());

        OverCommentaryAdapter rows = new OverCommentaryAdapter(activity, new ArrayList<>(Arrays.asList(overs)));
        OverCommentaryAdapter.MyViewHolder row = rows.onCreateViewHolder(new FrameLayout(activity), 0);
        // The first ball of over 5 carries "FOUR! Driven. Fine shot" and the row shows "FOUR!
        // Driven"; over 4, bound next into that holder, must show an empty comment.
        rows.onBindViewHolder(row, 0);
        assertEquals("FOUR! Driven", row.tv_comment.getText().toString());
        rows.onBindViewHolder(row, 1);
        assertEquals("", row.tv_comment.getText().toString());
    }

    @Test
    public void liveShowsTheHeaderTheScoreAndTheLatestOversWithTheirBalls() {
        // The first row is the latest over: three header texts, then number, badge and comment for
        // each ball, with an empty badge for a single run.
        View live = page(open("1st Match"), 0);
        RecyclerView overs = list(live);
        assertEquals(List.of("VAL", "110-4 (12)", "", "KES", "2nd inn", ""), ids(live, HEADER));
        assertEquals("112-3 (11)", text(live, R.id.tv_score));
        assertEquals(List.of("11 OVERS    11 Runs", "112 - 3", "CRR 10.67",
                "10.1", "4", "FOUR! Driven through cover.",
                "10.2", "", "1 run. Pushed into the gap.",
                "10.3", "6", "SIX! Lofted over long-on."), texts(overs.getChildAt(0)));
    }

    @Test
    public void headersOfLiveAndOversAddTheThirdInningsAfterAnAmpersand() {
        // Tabs 0 and 2 share this header, so both are checked for the third innings, 23-2 (5),
        // after an ampersand and again as the score line.
        MatchDetailsActivity match = open("Only Test");
        for (int tab : new int[]{0, 2}) {
            View page = page(match, tab);
            list(page);
            assertEquals(List.of("KES", "86-4 (11)", " & 23-2 (5)", "MAR", "2nd inn", ""), ids(page, HEADER));
            assertEquals("23-2 (5)", text(page, R.id.tv_score));
        }
    }

    @Test
    public void headersOfLiveAndOversCarryAllFourInningsAndHideTheScoreLine() {
        MatchDetailsActivity match = open("1st Test");
        for (int tab : new int[]{2, 0}) {
            View page = page(match, tab);
            list(page);
            assertEquals(List.of("VAL", "63-4 (12)", " & 48-2 (6)", "MAR", "38-5 (8)", " & 41-5 (7)"), ids(page, HEADER));
            assertFalse(shown(page, R.id.tv_score));
        }
        List<String> lastOver = texts(list(page(match, 0)).getChildAt(0));
        // Texts 0 to 2 are the over's header and each ball adds three more, so texts 9 to 11 are
        // the third ball, 7.3, a wicket.
        assertEquals(List.of("8 OVERS    1 Runs", "41 - 5", "CRR 5.47"), lastOver.subList(0, 3));
        assertEquals(List.of("7.3", "W", "OUT! Bowled, Ned Harrow has to go."), lastOver.subList(9, 12));
    }

    /** The 1st Match as its card holds it, with other innings and without the keys named in drop. */
    static String match(String innings, String... drop) {
        // The innings text is pasted inside the JSON array, so callers pass innings objects joined
        // by commas.
        JsonObject match = new Gson().fromJson("{'Id':1001,'Name':'1st Match','GameType':'T20','ResultText':'','GameStatusId':'Completed',"
                + "'Competition':{'Name':'Cup'},'Venue':{'Name':'Oval'},'HomeTeam':{'Id':1,'ShortName':'VAL'},"
                + "'AwayTeam':{'Id':2,'ShortName':'KES'},'Innings':[" + innings + "]}", JsonObject.class);
        for (String key : drop) {
            match.remove(key);
        }
        return match.toString();
    }

    @Test
    public void headersOfLiveAndOversPutEachInningsOnTheRowOfTheSideThatBattedIt() {
        // Each innings string ends in a comma so the strings can be joined; the loop below trims
        // the last one.
        String kes = "{'BattingTeamId':2,'RunsScored':50,'NumberOfWicketsFallen':2,'OversBowled':6},";
        String val = "{'BattingTeamId':1,'RunsScored':40,'NumberOfWicketsFallen':1,'OversBowled':5},";
        String kes2 = "{'BattingTeamId':2,'RunsScored':30,'NumberOfWicketsFallen':1,'OversBowled':4},";
        String val2 = "{'BattingTeamId':1,'RunsScored':20,'NumberOfWicketsFallen':0,'OversBowled':3},";
        // Whatever the order, each innings lands on the row of the side that batted it. KES batted
        // first and leads the header although VAL is the home team, and in the follow-on case
        // VAL's two innings come one after the other, yet the header equals that of the
        // four-innings case.
        Map<String, List<String>> cases = Map.of(
                kes + val, List.of("KES", "50-2 (6)", "", "VAL", "2nd inn", ""),
                kes + val + kes2, List.of("KES", "50-2 (6)", " & 30-1 (4)", "VAL", "2nd inn", ""),
                kes + val + kes2 + val2, List.of("KES", "50-2 (6)", " & 30-1 (4)", "VAL", "40-1 (5)", " & 20-0 (3)"),
                kes + val + val2 + kes2, List.of("KES", "50-2 (6)", " & 30-1 (4)", "VAL", "40-1 (5)", " & 20-0 (3)")); // follow-on
        cases.forEach((innings, header) -> {
            MatchDetailsActivity match = opened(match(innings.substring(0, innings.length() - 1))).get();
            for (int tab : new int[]{0, 2}) {
                assertEquals(innings, header, ids(page(match, tab), HEADER));
            }
        });
    }

    @Test
    public void aMatchWithoutItsVenueStillShowsItsOversAndPollsInOneLoop() throws Exception {
        // The card has no Venue and its innings give only BattingTeamId, yet the score line still
        // reads 112-3 (11).
        ActivityController<MatchDetailsActivity> match = opened(match("{'BattingTeamId':1},{'BattingTeamId':2}", "Venue"));
        View live = page(match.get(), 0);
        list(live);
        assertEquals("112-3 (11)", text(live, R.id.tv_score));
        View overs = page(match.get(), 2);
        list(overs);
        clockUntil(() -> !shown(overs, R.id.mypb));
        // Once paused, the screen must start no poll during the 20 seconds that follow.
        match.pause();
        serverDoes(exchange -> {}); // answers nothing, so a poll would keep its spinner
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(shown(overs, R.id.mypb));
    }

    @Test
    public void oversShowOneRowPerOverWithItsFirstCommentAndBalls() {
        View overs = page(open("1st Match"), 2);
        RecyclerView list = list(overs);
        assertEquals(List.of("VAL", "110-4 (12)", "", "KES", "2nd inn", ""), ids(overs, HEADER));
        assertEquals("112-3 (11)", text(overs, R.id.tv_score));
        // Badges of each over's balls, latest over first: over 11 has three and over 10 has seven,
        // one of them a no-ball.
        List<List<String>> balls = List.of(List.of("4", "1", "6"), List.of("4", "1", "nb", "1", "2", "0", "4"));
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(i == 0 ? "Ov 11\n\n11 runs" : "Ov 10\n\n13 runs", text(row, R.id.tv_overs_runs));
            assertEquals("FOUR! Driven through cover", text(row, R.id.tv_comment));
            assertEquals(balls.get(i), texts(row.findViewById(R.id.rv_commentry)));
        }
    }

    @Test
    public void oversScrolledToTheEndAppendTheOversBeforeTheLastOneShown() {
        RecyclerView list = list(page(open("1st Match"), 2));
        // One long scroll asks for the overs before the last one shown; 11 rows means overs 11
        // down to 1.
        list.scrollBy(0, 100000);
        clockUntil(() -> list.getAdapter().getItemCount() == 11);
        List<String> shown = new ArrayList<>();
        for (List<String> row : rows(list)) {
            shown.add(row.get(0).split("\n")[0]);
        }
        assertEquals(List.of("Ov 11", "Ov 10", "Ov 9", "Ov 8", "Ov 7", "Ov 6", "Ov 5", "Ov 4", "Ov 3", "Ov 2", "Ov 1"), shown);
        // At the end again it asks for the overs before Ov 1, of which there are none.
        settle(list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void liveScrolledToTheEndAppendsTheOversBeforeTheLastOneShown() {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp"); // a phone's screen: whole overs fit below the header
        RecyclerView list = list(page(open("1st Match"), 0));
        // Live shows ten rows, overs 11 down to 2, after one scroll, and the eleventh only after
        // settle asks again.
        list.scrollBy(0, 100000);
        clockUntil(() -> list.getAdapter().getItemCount() == 10);
        List<String> shown = new ArrayList<>();
        for (List<String> row : rows(list)) {
            shown.add(row.get(0).split(" ")[0]);
        }
        assertEquals(List.of("11", "10", "9", "8", "7", "6", "5", "4", "3", "2"), shown);
        // At the end again it asks for the overs before the last one shown.
        settle(list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageThatFailsAddsNothingAndALaterScrollAsksAgain() throws Exception {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp");
        MatchDetailsActivity match = open("1st Match");
        // Each entry is the tab, the row count while the server fails, and the row count after
        // recovery. Live keeps 5 rows through an error and a dead server and then reaches 10;
        // Overs keeps 10 and then reaches 11.
        for (int[] tab : new int[][]{{0, 5, 10}, {2, 10, 11}}) {
            View page = page(match, tab[0]);
            RecyclerView list = list(page);
            serverAnswersErrors();
            settle(list);
            assertEquals(tab[1], list.getAdapter().getItemCount());
            restoreServer();
            serverDown();
            settle(list);
            // With the server down the page shows tv_no_records; once the server is restored, a
            // pull to refresh brings the list back before the last settle.
            assertTrue(shown(page, R.id.tv_no_records));
            restoreServer();
            MatchListsTest.pull(page.findViewById(R.id.swipeToRefresh));
            AppHost.waitUntil(list::isShown);
            settle(list);
            assertEquals(tab[2], list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aPollKeepsTheOversLoadedByScrollingAndWhereTheListIs() {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp");
        MatchDetailsActivity match = open("1st Match");
        for (int[] tab : new int[][]{{0, 10}, {2, 11}}) {
            View page = page(match, tab[0]);
            RecyclerView list = list(page);
            settle(list);
            LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
            // The first visible row before the poll is compared after it, to show that the poll
            // kept the scroll position.
            int first = layout.findFirstVisibleItemPosition();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the poll is due
            AppHost.waitUntil(() -> !shown(page, R.id.mypb));
            // After the poll Live still has 10 rows and Overs 11, including those added by
            // scrolling.
            assertEquals(tab[1], list.getAdapter().getItemCount());
            assertEquals(first, layout.findFirstVisibleItemPosition());
        }
    }

    @Test
    public void highlightsOfferTheKindsAndInningsAndListTheFoursOfTheFirst() {
        View highlights = page(open("1st Match"), 3);
        List<Object> choices = new ArrayList<>();
        for (int id : new int[]{R.id.spinner_highlights, R.id.spinner_country}) {
            Spinner spinner = highlights.findViewById(id);
            for (int i = 0; i < spinner.getCount(); i++) {
                choices.add(spinner.getItemAtPosition(i));
            }
        }
        assertEquals(List.of("Four", "Sixes", "Wickets", "Inning 1", "Inning 2"), choices);
        String four = " 4 FOUR! Driven through cover.";
        // By default the list holds the fours of inning 1, latest first.
        assertEquals(List.of("11.3" + four, "10.5" + four, "9.3" + four, "8.1" + four, "7.7" + four), balls(highlights));
    }

    @Test
    public void highlightsPageThroughTheBallsOnceAndAnErrorLeavesTheListWhole() throws Exception {
        RuntimeEnvironment.setQualifiers("w320dp-h300dp"); // a small screen: the first page does not fit
        View highlights = page(open("1st Match"), 3);
        RecyclerView list = list(highlights);
        clockUntil(() -> !shown(highlights, R.id.mypb));
        // On the small screen, two settles bring in the later pages, ten fours in all.
        settle(list);
        settle(list);
        String four = " 4 FOUR! Driven through cover.";
        assertEquals(List.of("11.3" + four, "10.5" + four, "9.3" + four, "8.1" + four, "7.7" + four,
                "6.2" + four, "4.3" + four, "3.1" + four, "1.5" + four, "0.3" + four), balls(highlights));
        serverAnswersErrors();
        // An error while paging keeps the ten rows already shown.
        settle(list);
        assertEquals(10, list.getAdapter().getItemCount());
        // A first page that comes back as an error empties the list, and the list knows it.
        MatchListsTest.pull(highlights.findViewById(R.id.swipeToRefresh));
        clockUntil(() -> !shown(highlights, R.id.mypb));
        // A small scroll before counting lets the list lay out again after the empty answer.
        list.scrollBy(0, -100);
        assertEquals(0, list.getChildCount());
    }

    /** Chooses as a user does, and again if the app dropped the choice (it ignores one made while it fetches). */
    static void choose(Highlights_Fragment app, View page, int spinnerId, int position, String firstBall) {
        Spinner spinner = page.findViewById(spinnerId);
        spinner.setSelection(position);
        AppHost.waitUntil(() -> {
            // Done once the first row shows the expected ball. Otherwise, when no fetch is
            // running, the same position is sent again straight to the listener, and waitUntil
            // tries again.
            if (firstBall.equals(text(list(page).getChildAt(0), R.id.tv_balls))) {
                return true;
            }
            if (!app.isFetching) {
                spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), position, position);
            }
            return false;
        });
    }

    @Test
    public void choosingAKindOrAnInningAsksAgainForJustThoseBalls() {
        MatchDetailsActivity match = open("1st Match");
        View highlights = page(match, 3);
        Highlights_Fragment app = (Highlights_Fragment) match.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Highlights_Fragment).findFirst().get();
        list(highlights);
        String six = " 6 SIX! Lofted over long-on.";
        // The sixes of inning 1 start at 11.6; choosing inning 2 next keeps the Sixes kind, so its
        // list starts at 10.3.
        choose(app, highlights, R.id.spinner_highlights, 1, "11.6");
        assertEquals(List.of("11.6" + six, "10.1" + six, "5.2" + six, "2.2" + six), balls(highlights));
        choose(app, highlights, R.id.spinner_country, 1, "10.3");
        assertEquals(List.of("10.3" + six, "8.4" + six, "6.5" + six, "4.1" + six, "2.5" + six), balls(highlights));
    }

    @Test
    public void aChoiceWhoseBallsFitOnOnePageAsksForNoBallsOfAnEarlierChoice() {
        RuntimeEnvironment.setQualifiers("w320dp-h300dp"); // a small screen: the first page does not fit
        MatchDetailsActivity match = open("Only Test");
        View highlights = page(match, 3);
        Highlights_Fragment app = (Highlights_Fragment) match.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Highlights_Fragment).findFirst().get();
        list(highlights);
        clockUntil(() -> !app.isLoading); // the two overs of the second innings, all there are
        choose(app, highlights, R.id.spinner_country, 0, "10.3");
        choose(app, highlights, R.id.spinner_country, 2, "4.4");
        // After choosing inning 1 and then the spinner's third entry, settle scrolls to the end;
        // only that choice's four fours may appear, none from the earlier choice.
        settle(list(highlights));
        String four = " 4 FOUR! Driven through cover.";
        assertEquals(List.of("4.4" + four, "3.5" + four, "2.6" + four, "0.4" + four), balls(highlights));
    }
}
