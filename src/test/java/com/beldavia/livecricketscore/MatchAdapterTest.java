/*
 * Tests the match card adapter directly, with no network: match() builds a Datas from hand-written
 * JSON through Gson, bind() creates one holder inside a plain FrameLayout and binds a position,
 * and scores() reads the two score columns of that card. The cases fix how innings are split
 * between home team 1 and away team 2 and joined with " & ", that a rebound holder keeps no score
 * of the match it showed before, and what a tap sends to the details screen.
 */
package com.beldavia.livecricketscore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.beldavia.livecricketscore.Activity.MatchDetailsActivity;
import com.beldavia.livecricketscore.adapter.MatchAdapter;
import com.beldavia.livecricketscore.model.MatchesModel.Datas;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MatchAdapterTest extends Screens {
    /**
     * A bare Activity set up by Robolectric is both the context and the activity the adapter
     * starts from, so the intent a tap starts can be read from its shadow.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A match of home side 1 against away side 2 with innings given as "team:runs:wickets". */
    static Datas match(int id, String... innings) {
        List<String> list = new ArrayList<>();
        for (String inning : innings) {
            // An inning such as "2:45:3" splits on ':' into batting team id 2, 45 runs and 3
            // wickets; the single-quoted JSON is read because Gson's fromJson parses leniently.
            String[] v = inning.split(":");
            list.add("{'BattingTeamId':" + v[0] + ",'RunsScored':" + v[1] + ",'NumberOfWicketsFallen':" + v[2] + "}");
        }
        return new Gson().fromJson("{'Id':" + id + ",'Name':'1st Test','GameType':'Test','ResultText':'Drawn',"
                + "'Competition':{'Name':'Cup'},'Venue':{'Name':'Oval'},'HomeTeam':{'Id':1,'ShortName':'HOM'},"
                + "'AwayTeam':{'Id':2,'ShortName':'AWY'},'Innings':[" + String.join(",", list) + "]}", Datas.class);
    }

    MatchAdapter.MyViewHolder bind(List<Datas> matches, int position) {
        // A new adapter over a copy of the list is built on every call, so no binding of one case
        // carries into another.
        MatchAdapter adapter = new MatchAdapter(activity, activity, new ArrayList<>(matches), "{}", 1);
        MatchAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** The home and the away score of a single bound card. */
    List<String> scores(String... innings) {
        MatchAdapter.MyViewHolder card = bind(List.of(match(1, innings)), 0);
        return Arrays.asList(card.country1_score1.getText().toString(), card.country2_score1.getText().toString());
    }

    @Test
    public void oneInningsGoesToTheColumnOfTheSideBatting() {
        // Only team 2 batted, so the home column stays empty and the away column shows
        // runs-wickets, "45-3".
        assertEquals(Arrays.asList("", "45-3"), scores("2:45:3"));
    }

    @Test
    public void twoInningsGoToTheirSidesWhoeverBattedFirst() {
        // Team 2 batted first, yet its 120-10 still lands in the second column: columns follow
        // team ids, not batting order.
        assertEquals(Arrays.asList("121-4", "120-10"), scores("2:120:10", "1:121:4"));
    }

    @Test
    public void threeInningsJoinTheTwoOfTheSideThatBattedTwice() {
        // Home's two innings, 250-10 and then 180-4, are joined with " & " in the order they were
        // played.
        assertEquals(Arrays.asList("250-10 & 180-4", "200-10"), scores("1:250:10", "2:200:10", "1:180:4"));
    }

    @Test
    public void fourInningsJoinEachSidesTwoInnings() {
        assertEquals(Arrays.asList("300-10 & 210-6", "280-10 & 231-5"), scores("1:300:10", "2:280:10", "1:210:6", "2:231:5"));
    }

    @Test
    public void afterAFollowOnEachSideJoinsItsOwnInnings() {
        // Away bats twice in a row after a follow-on, so innings are grouped by team rather than
        // by alternating turns.
        assertEquals(Arrays.asList("250-10", "100-10 & 180-4"), scores("1:250:10", "2:100:10", "2:180:4"));
        assertEquals(Arrays.asList("300-10 & 131-2", "150-10 & 280-10"), scores("1:300:10", "2:150:10", "2:280:10", "1:131:2"));
    }

    @Test
    public void aRecycledCardShowsNoScoreOfTheMatchBoundBefore() {
        MatchAdapter adapter = new MatchAdapter(activity, activity, new ArrayList<>(List.of(match(1, "1:10:0", "2:20:1"), match(2, "2:45:3"))), "{}", 1);
        MatchAdapter.MyViewHolder card = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(card, 0);
        // Binding match 2 over a holder that showed match 1 must clear the home column, since
        // match 2 has no home innings.
        adapter.onBindViewHolder(card, 1);
        assertEquals(Arrays.asList("", "45-3"), Arrays.asList(card.country1_score1.getText().toString(), card.country2_score1.getText().toString()));
    }

    @Test
    public void tappingACardOpensTheMatchWithTheListItsPositionAndItsJson() {
        // Position 1 of a two-match list is tapped; the intent must carry the whole list, the
        // index and the tapped match as JSON.
        bind(List.of(match(7, "1:10:0"), match(8, "2:20:1")), 1).datamainclick.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("POSITION", -1));
        ArrayList<Datas> list = intent.getParcelableArrayListExtra("MATCHDETAILS");
        assertEquals(Arrays.asList(7, 8), Arrays.asList(list.get(0).getId(), list.get(1).getId()));
        // The JSON extra is parsed back to prove it describes match 8 with its single innings of
        // 20 for 1.
        Datas tapped = new Gson().fromJson(intent.getStringExtra("MATCHDATA"), Datas.class);
        assertEquals(8, tapped.getId());
        assertEquals("20-1", tapped.getInnings().get(0).getRunsScored() + "-" + tapped.getInnings().get(0).getNumberOfWicketsFallen());
    }
}
