/*
 * Shows one expandable card per innings: batting team name, score line, extras breakdown, current
 * run rate, and three nested vertical lists for batsmen, bowlers and fall of wickets. Team names
 * are not on the innings; each bind parses the raw match JSON in matchdata and matches the
 * innings' batting team id against the home team's id. The same matchdata string is passed on to
 * the three nested adapters. Tapping the card header shows or hides the detail area, whose state
 * lives only in the views.
 */
package com.beldavia.livecricketscore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.model.Scorecard;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScorecardAdapter extends RecyclerView.Adapter<ScorecardAdapter.MyViewHolder> {
    /**
     * The empty list from this initializer is replaced by the one passed to the constructor.
     */
    public ArrayList<Scorecard.Fixture.Innings> inningsArrayList = new ArrayList<>();
    public final Activity acontext;
    /**
     * Both team objects are overwritten on every bind with freshly parsed copies from matchdata.
     */
    public JSONObject awayjsonObject;
    public JSONObject homejsonObject;
    /**
     * Raw match JSON; it needs a "fixture" object holding "homeTeam" and "awayTeam", each with
     * "id" and "name", or the bind below stops at the parse.
     */
    public String matchdata;

    public ScorecardAdapter(Activity activity, ArrayList<Scorecard.Fixture.Innings> inningsArrayList, String matchdata) {
        this.acontext = activity;
        this.inningsArrayList = inningsArrayList;

        this.matchdata = matchdata;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.good_scoreboard, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {
            Scorecard.Fixture.Innings innings = inningsArrayList.get(position);
            // Parsed again on every bind, so each row builds its own JSON tree from the full
            // string.
            JSONObject json_data = new JSONObject(matchdata);

            JSONObject json_fixture = json_data.getJSONObject("fixture");
            homejsonObject = json_fixture.getJSONObject("homeTeam");
            awayjsonObject = json_fixture.getJSONObject("awayTeam");

            try {
                // Any batting team id other than the home id is treated as the away team, so there
                // is no third outcome.
                if (innings.getBattingTeamId() == homejsonObject.getInt("id")) {
                    // replace removes every "Men" in the name, so "India Men" becomes "India "
                    // with the trailing space kept.
                    holder.tv_country.setText(homejsonObject.getString("name").replace("Men", ""));
                } else {
                    holder.tv_country.setText(awayjsonObject.getString("name").replace("Men", ""));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // For 150 runs, 3 wickets and "20.3" overs this reads "150-3 (20.3)".
            holder.tv_score.setText(innings.getRunsScored() + "-" + innings.getNumberOfWicketsFallen() + " (" + innings.getOversBowled() + ")");

            holder.rv_players_scores.setLayoutManager(new LinearLayoutManager(acontext));
            holder.rv_bowlers.setLayoutManager(new LinearLayoutManager(acontext));
            holder.rv_fall_wicket.setLayoutManager(new LinearLayoutManager(acontext));

            // Each nested list gets a new adapter per bind, built from this innings' own data plus
            // the shared match string.
            holder.rv_players_scores.setAdapter(new BatsmanScoreAdapter(acontext, innings.getBatsmen(), matchdata));

            holder.rv_bowlers.setAdapter(new BowlerAdapter(acontext, innings.getBowlers(), matchdata));

            holder.rv_fall_wicket.setAdapter(new FallWickersAdapter(acontext, innings.getWickets(), matchdata));

            holder.tv_total_extras.setText(innings.getTotalExtras() + "");
            // For example "b 1, lb 2, w 4, nb 0, p 0", in the order byes, leg byes, wides,
            // no-balls, penalties.
            holder.tv_extras.setText("b " + innings.getByesRuns() + ", lb " + innings.getLegByesRuns() +
                    ", w " + innings.getWideBalls() + ", nb " + innings.getNoBalls() + ", p " + innings.getPenalties());
            // Same runs and wickets as the header score, but without the overs.
            holder.tv_total_score.setText(innings.getRunsScored() + "-" + innings.getNumberOfWicketsFallen());
            try {
                // Overs are written as overs.balls, so "20.3" is 20 * 6 + 3 = 123 balls. "20.0"
                // with 150 runs gives 150 * 6.0 / 120 = 7.5, and the text is not rounded. Before
                // the first ball the rate is 0.
                String[] overs = innings.getOversBowled().split("\\.");
                int balls = Integer.parseInt(overs[0]) * 6 + (overs.length > 1 ? Integer.parseInt(overs[1]) : 0);
                double currentrunrate = balls == 0 ? 0 : innings.getRunsScored() * 6.0 / balls;
                holder.tv_crr.setText("CRR " + currentrunrate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try so the card header can still expand or collapse even when binding
        // failed; each bind replaces the previous listener.
        holder.rl_country_score.setOnClickListener(v -> toggleCountryExpansion(holder));

    }

    @Override
    public int getItemCount() {
        return inningsArrayList.size();
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, counts as collapsed and is opened.
     * Because the state sits in the views and onBindViewHolder never resets it, a recycled holder
     * keeps the expanded or collapsed state of the innings it showed before.
     */
    public static void toggleCountryExpansion(MyViewHolder holder) {
        if (holder.country_cl.getVisibility() == View.VISIBLE) {
            holder.iv_updown.setImageResource(R.drawable.ic_up_collapse);
            holder.country_cl.setVisibility(View.GONE);
        } else {
            holder.iv_updown.setImageResource(R.drawable.ic_down_extend);
            holder.country_cl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view once when the holder is created, so binds only set contents.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout country_cl;
        public RelativeLayout rl_country_score;
        public TextView tv_country, tv_score, tv_total_extras, tv_extras, tv_total_score, tv_crr;
        public ImageView iv_updown;
        public RecyclerView rv_players_scores, rv_bowlers, rv_fall_wicket;

        public MyViewHolder(View itemView) {
            super(itemView);
            country_cl = itemView.findViewById(R.id.country_cl);
            rl_country_score = itemView.findViewById(R.id.rl_country_score);
            tv_country = itemView.findViewById(R.id.tv_country);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_total_extras = itemView.findViewById(R.id.tv_total_extras);
            tv_extras = itemView.findViewById(R.id.tv_extras);
            tv_total_score = itemView.findViewById(R.id.tv_total_score);
            tv_crr = itemView.findViewById(R.id.tv_crr);
            iv_updown = itemView.findViewById(R.id.iv_updown);
            rv_players_scores = itemView.findViewById(R.id.rv_players_scores);
            rv_bowlers = itemView.findViewById(R.id.rv_bowlers);
            rv_fall_wicket = itemView.findViewById(R.id.rv_fall_wicket);
        }
    }

}
