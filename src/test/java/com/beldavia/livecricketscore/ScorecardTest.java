/*
 * Tests a match's Scorecard page, reached through MatchDetailsTest's open and page helpers. The
 * page shows one collapsible row per innings. Each row expands to batter, bowler and
 * fall-of-wicket lists, with extras, total and run rate. The expected texts are what the server
 * builds for the first match. tap clicks a row's header and waits for relayout; icon reads which
 * drawable resource the expand arrow came from.
 */
package com.beldavia.livecricketscore;

import static com.beldavia.livecricketscore.MatchDetailsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;

import standin.AppHost;

public class ScorecardTest extends Screens {

    static RecyclerView innings(View card) {
        RecyclerView list = card.findViewById(R.id.rv_team_details);
        // Rows come from a network callback, so the list is polled until the first appears.
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    static View tap(RecyclerView innings, int i) {
        View row = innings.getChildAt(i);
        row.findViewById(R.id.rl_country_score).performClick();
        // Waiting until no layout is pending lets the expanded or collapsed content settle before
        // the caller reads it.
        AppHost.waitUntil(() -> !row.isLayoutRequested());
        return row;
    }

    static int icon(View row) {
        // Robolectric's shadow records the resource a drawable was created from, so the arrow is
        // compared by resource id rather than by pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_updown)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void oneRowPerInningsThatOpensAndClosesOnATap() {
        View card = page(open("1st Match"), 1);
        RecyclerView innings = innings(card);
        // Counted on the adapter, which holds every innings whether or not its row is laid out.
        assertEquals(2, innings.getAdapter().getItemCount());
        assertEquals("Valdoria", text(innings.getChildAt(0), R.id.tv_country).trim());
        assertEquals("110-4 (12.0)", text(innings.getChildAt(0), R.id.tv_score));
        assertEquals("Kestrel Isles", text(innings.getChildAt(1), R.id.tv_country).trim());
        assertEquals("112-3 (10.3)", text(innings.getChildAt(1), R.id.tv_score));
        // 12 overs a side is 72 balls and 10.3 overs is 63, leaving the 9 the status names.
        assertEquals("Kestrel Isles won with 9 balls to spare (12 overs a side)", text(card, R.id.tv_status));

        View row = innings.getChildAt(0);
        assertFalse(shown(row, R.id.country_cl));
        tap(innings, 0);
        assertTrue(shown(row, R.id.country_cl));
        // An open row shows ic_down_extend and a closed one ic_up_collapse.
        assertEquals(R.drawable.ic_down_extend, icon(row));
        tap(innings, 0);
        assertFalse(shown(row, R.id.country_cl));
        assertEquals(R.drawable.ic_up_collapse, icon(row));
    }

    @Test
    public void anOpenInningsListsBattersBowlersWicketsExtrasTotalAndRate() {
        RecyclerView innings = innings(page(open("1st Match"), 1));
        View first = tap(innings, 0);
        RecyclerView batters = first.findViewById(R.id.rv_players_scores);
        // Four wickets bring four batters in after the two openers, hence six rows.
        assertEquals(6, batters.getChildCount());
        // Columns: name, dismissal, runs, balls, fours, sixes, strike rate; 1 run off 3 balls
        // gives 1 × 100 / 3 = 33.33.
        assertEquals(List.of("Arlo Venn", "b Bram Solway", "1", "3", "0", "0", "33.33"), texts(batters.getChildAt(0)));
        assertEquals(List.of("Teodor Marsh", "not out", "53", "30", "4", "3", "176.67"), texts(batters.getChildAt(1)));
        RecyclerView bowlers = first.findViewById(R.id.rv_bowlers);
        assertEquals(3, bowlers.getChildCount());
        // Columns: name, overs, maidens, runs, wickets, economy; 28 runs over 4 overs is 7.0 an
        // over.
        assertEquals(List.of("Caspar Wren", "4", "0", "28", "1", "7.0"), texts(bowlers.getChildAt(0)));
        RecyclerView wickets = first.findViewById(R.id.rv_fall_wicket);
        assertEquals(4, wickets.getChildCount());
        // Player out, score and wickets at the fall, then over and ball: out at 9 for 1 on the
        // third legal ball of the second over.
        assertEquals(List.of("Arlo Venn", "9-1", "1.3"), texts(wickets.getChildAt(0)));
        // Total extras 4 is byes 1 + leg byes 1 + wides 1 + no-balls 1.
        assertEquals(List.of("4", "b 1, lb 1, w 1, nb 1, p 0", "110-4"),
                ids(first, R.id.tv_total_extras, R.id.tv_extras, R.id.tv_total_score));
        // 110 runs over 12 overs is 9.1666…; only the prefix is compared, so the digits shown
        // after it don't matter.
        assertTrue(text(first, R.id.tv_crr).startsWith("CRR 9.166"));

        // A bowler with an unfinished over shows overs and balls.
        tap(innings, 0);
        // Collapses the first innings and waits for the list to settle at two rows before opening
        // the second.
        AppHost.waitUntil(() -> innings.getChildCount() == 2);
        View second = tap(innings, 1);
        // Only the name and overs columns are compared; 3.3 joins whole overs and the balls of the
        // unfinished one.
        assertEquals(List.of("Lucan Ferro", "3.3"), texts(((RecyclerView) second.findViewById(R.id.rv_bowlers)).getChildAt(1)).subList(0, 2));
        // 112 runs off 10.3 overs, that is 63 balls
        assertTrue(text(second, R.id.tv_crr).startsWith("CRR 10.66"));
    }

    @Test
    public void anErrorAnswerStopsTheProgressAndShowsNoInnings() {
        // The error server is put in place through the Runnable handed to open;
        // serverAnswersErrors throws a checked IOException, so it is wrapped to fit the lambda.
        View card = page(open(0, "1st Match", () -> {
            try {
                serverAnswersErrors();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }), 1);
        // The progress bar hiding is the sign that the failed load has been handled.
        AppHost.waitUntil(() -> !shown(card, R.id.mypb));
        assertEquals(0, ((RecyclerView) card.findViewById(R.id.rv_team_details)).getChildCount());
        assertEquals("", text(card, R.id.tv_status));
    }
}
