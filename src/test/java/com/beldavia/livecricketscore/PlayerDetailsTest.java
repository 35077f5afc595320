/*
 * Tests the player profile screen under Robolectric. A tap on a batter, bowler or fall-of-wicket
 * row of the first match's scorecard must start PlayerDetailsActivity. The nine texts that screen
 * shows are checked against the players entry of the scorecard answer, fetched straight from the
 * server. firstInnings walks from home to that match, selects its Scorecard page and expands the
 * first innings, polling each list that fills from the network. next then starts the activity the
 * last tap asked for. A direct launch with an unknown PLAYER_ID checks that every profile text
 * stays empty.
 */
package com.beldavia.livecricketscore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldavia.livecricketscore.Activity.MatchDetailsActivity;
import com.beldavia.livecricketscore.Activity.PlayerDetailsActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;

public class PlayerDetailsTest extends Screens {
    /**
     * VIEWS and KEYS run in parallel: the view at each index must show the players field at the
     * same index, so the two arrays change together and keep one length.
     */
    static final int[] VIEWS = {R.id.player_name, R.id.birth_date, R.id.birth_place, R.id.tv_height, R.id.tv_role, R.id.tv_bio,
            R.id.didyouKnow, R.id.batting_style, R.id.bowling_style};
    static final String[] KEYS = {"displayName", "dob", "birthPlace", "height", "type", "bio", "didyouKnow", "battingHandId", "bowlingType"};

    /** The stand-in's scorecard answer for the first Recent match. */
    static String scorecard() throws Exception {
        // Constant.cricketweb must end in /cricket/ for this to reach the server's
        // /cricket/views/scorecard path. The test takes fixture 1001 to be the match at the top of
        // home's list.
        try (InputStream in = new URL(Constant.cricketweb + "views/scorecard?FixtureId=1001").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static List<String> profile(PlayerDetailsActivity player) {
        List<String> shown = new ArrayList<>();
        for (int id : VIEWS) {
            // Looks ids up from the decor view, so the result follows VIEWS order whatever the
            // layout nesting.
            shown.add(text(player.getWindow().getDecorView(), id));
        }
        return shown;
    }

    /** The first Recent match opened, its Scorecard tab selected and its first innings expanded. */
    static View firstInnings() {
        ((RecyclerView) home().findViewById(R.id.rv_match)).getChildAt(0).performClick();
        MatchDetailsActivity match = next(MatchDetailsActivity.class);
        ((ViewPager) match.findViewById(R.id.viewpager)).setCurrentItem(1);
        // setCurrentItem only queues the page's fragment work; idling the main looper runs it so
        // rv_team_details exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView innings = match.findViewById(R.id.rv_team_details);
        // Innings rows come from a network callback, so the list is polled; waitUntil gives up
        // with an AssertionError after about 10 s.
        AppHost.waitUntil(() -> innings.getChildCount() > 0);
        View first = innings.getChildAt(0);
        // Only the fall-of-wicket list is awaited; callers read the batter and bowler lists of
        // this same expanded row afterwards.
        first.findViewById(R.id.rl_country_score).performClick();
        RecyclerView wickets = first.findViewById(R.id.rv_fall_wicket);
        AppHost.waitUntil(() -> wickets.getChildCount() > 0);
        return first;
    }

    /** Taps the second row of a list of the innings and returns the name the opened profile shows. */
    static String tapAndShowName(View first, int list) {
        ((RecyclerView) first.findViewById(list)).getChildAt(1).performClick();
        // getChildAt(1) is the second row; next asserts that the tap asked for
        // PlayerDetailsActivity before building it from that intent.
        return next(PlayerDetailsActivity.class).player_name.getText().toString();
    }

    @Test
    public void tappingABatsmanShowsHisProfileAndUpClosesIt() throws Exception {
        View batsman = ((RecyclerView) firstInnings().findViewById(R.id.rv_players_scores)).getChildAt(1);
        // The name is read before the tap so that the expected fields can be looked up by it
        // below.
        String name = text(batsman, R.id.tv_batsman);
        batsman.performClick();
        PlayerDetailsActivity player = next(PlayerDetailsActivity.class);
        JSONArray players = new JSONObject(scorecard()).getJSONArray("players");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < players.length(); i++) {
            // Matching is by displayName, not id. With no match, expected stays empty and the
            // comparison fails; two players of one name would add two sets of values.
            if (players.getJSONObject(i).getString("displayName").equals(name)) {
                for (String key : KEYS) {
                    expected.add(players.getJSONObject(i).getString(key));
                }
            }
        }
        assertEquals("Teodor Marsh", name);
        assertEquals(expected, profile(player));
        // The back arrow is picked by type among the toolbar's children; each ImageButton found is
        // clicked.
        for (int i = 0; i < player.toolbar.getChildCount(); i++) {
            if (player.toolbar.getChildAt(i) instanceof ImageButton) {
                player.toolbar.getChildAt(i).performClick(); // the toolbar's back arrow
            }
        }
        // Up must finish the profile rather than start another screen, so no next() follows.
        assertTrue(player.isFinishing());
    }

    @Test
    public void bowlerAndFallOfWicketRowsOpenTheirPlayers() {
        View first = firstInnings();
        // Both taps reuse the expanded first innings, each on the second row of its list: the
        // second bowler listed and the second batter out.
        assertEquals("Bram Solway", tapAndShowName(first, R.id.rv_bowlers));
        assertEquals("Casimir Holt", tapAndShowName(first, R.id.rv_fall_wicket));
    }

    @Test
    public void aPlayerIdMissingFromTheMatchLeavesTheProfileEmpty() throws Exception {
        // Launches the profile directly with a MATCHDATA scorecard and PLAYER_ID 999, an id the
        // test expects no player to carry, so all nine views must show empty text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerDetailsActivity.class)
                .putExtra("MATCHDATA", scorecard()).putExtra("PLAYER_ID", 999);
        PlayerDetailsActivity player = Robolectric.buildActivity(PlayerDetailsActivity.class, intent).setup().get();
        assertEquals(Collections.nCopies(VIEWS.length, ""), profile(player));
    }
}
