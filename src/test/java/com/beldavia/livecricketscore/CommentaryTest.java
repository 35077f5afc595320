package com.beldavia.livecricketscore;

import static com.beldavia.livecricketscore.MatchDetailsTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.Activity.MatchDetailsActivity;
import com.beldavia.livecricketscore.fragment.Highlights_Fragment;

import java.util.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;

/** Live, Overs and Highlights: the tabs that show the ball-by-ball commentary. */
public class CommentaryTest extends Screens {
    static final int[] HEADER = {R.id.tv_country_inning1, R.id.tv_inning1, R.id.tv_inning3,
            R.id.tv_country_name, R.id.tv_inning2, R.id.tv_inning4};

    static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.rv_commentry);
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** The rows' texts, all the way down the list. */
    static List<List<String>> rows(RecyclerView list) {
        Map<Integer, List<String>> rows = new TreeMap<>();
        list.scrollBy(0, -100000);
        for (int step = 0; step < 100; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.put(list.getChildAdapterPosition(list.getChildAt(i)), texts(list.getChildAt(i)));
            }
            if (!list.canScrollVertically(1)) {
                break;
            }
            list.scrollBy(0, list.getHeight() / 2);
        }
        return new ArrayList<>(rows.values());
    }

    /** Highlights: the balls shown, each as "over.ball badge comment". */
    static List<String> balls(View page) {
        List<String> balls = new ArrayList<>();
        for (List<String> row : rows(list(page))) {
            for (int i = 0; i < row.size(); i += 3) {
                balls.add(String.join(" ", row.subList(i, i + 3)));
            }
        }
        return balls;
    }

    @Test
    public void liveShowsTheHeaderTheScoreAndTheLatestOversWithTheirBalls() {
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
        assertEquals(List.of("8 OVERS    1 Runs", "41 - 5", "CRR 5.47"), lastOver.subList(0, 3));
        assertEquals(List.of("7.3", "W", "OUT! Bowled, Ned Harrow has to go."), lastOver.subList(9, 12));
    }

    @Test
    public void oversShowOneRowPerOverWithItsFirstCommentAndBalls() {
        View overs = page(open("1st Match"), 2);
        RecyclerView list = list(overs);
        assertEquals(List.of("VAL", "110-4 (12)", "", "KES", "2nd inn", ""), ids(overs, HEADER));
        assertEquals("112-3 (11)", text(overs, R.id.tv_score));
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
        list.scrollBy(0, 100000);
        clockUntil(() -> list.getAdapter().getItemCount() == 11);
        List<String> shown = new ArrayList<>();
        for (List<String> row : rows(list)) {
            shown.add(row.get(0).split("\n")[0]);
        }
        assertEquals(List.of("Ov 11", "Ov 10", "Ov 9", "Ov 8", "Ov 7", "Ov 6", "Ov 5", "Ov 4", "Ov 3", "Ov 2", "Ov 1"), shown);
    }

    @Test
    public void liveScrolledToTheEndAppendsTheOversBeforeTheLastOneShown() {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp"); // a phone's screen: whole overs fit below the header
        RecyclerView list = list(page(open("1st Match"), 0));
        list.scrollBy(0, 100000);
        clockUntil(() -> list.getAdapter().getItemCount() == 10);
        List<String> shown = new ArrayList<>();
        for (List<String> row : rows(list)) {
            shown.add(row.get(0).split(" ")[0]);
        }
        assertEquals(List.of("11", "10", "9", "8", "7", "6", "5", "4", "3", "2"), shown);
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
        assertEquals(List.of("11.3" + four, "10.5" + four, "9.3" + four, "8.1" + four, "7.7" + four), balls(highlights));
    }

    /** Chooses as a user does, and again if the app dropped the choice (it ignores one made while it fetches). */
    static void choose(Highlights_Fragment app, View page, int spinnerId, int position, String firstBall) {
        Spinner spinner = page.findViewById(spinnerId);
        spinner.setSelection(position);
        AppHost.waitUntil(() -> {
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
        choose(app, highlights, R.id.spinner_highlights, 1, "11.6");
        assertEquals(List.of("11.6" + six, "10.1" + six, "5.2" + six, "2.2" + six), balls(highlights));
        choose(app, highlights, R.id.spinner_country, 1, "10.3");
        assertEquals(List.of("10.3" + six, "8.4" + six, "6.5" + six, "4.1" + six, "2.5" + six), balls(highlights));
    }
}
