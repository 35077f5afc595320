/*
 * Lists the bowlers of one innings, reusing the batsman row layout good_batsman with each column
 * given a bowling figure. As in the batsman list, figures come from Bowlers objects and the name
 * is looked up by playerId in the "players" array of the match JSON on every bind. A row tap sends
 * the match JSON and the bowler's id to PlayerDetailsActivity.
 */
package com.beldavia.livecricketscore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.Activity.PlayerDetailsActivity;
import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.model.Scorecard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BowlerAdapter extends RecyclerView.Adapter<BowlerAdapter.MyViewHolder> {

    public final Activity acontext;

    public ArrayList<Scorecard.Fixture.Innings.Bowlers> bowlersArrayList;
    public String mmatchdata;

    public BowlerAdapter(Activity context, ArrayList<Scorecard.Fixture.Innings.Bowlers> bowlersList, String matchdata) {
        this.acontext = context;
        this.bowlersArrayList = bowlersList;
        this.mmatchdata = matchdata;
    }

    @Override
    public BowlerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_batsman, parent, false);
        return new MyViewHolder(itemView);
    }

    public void openPlayerDetails(Scorecard.Fixture.Innings.Bowlers bowler) {
        Intent i = new Intent(acontext, PlayerDetailsActivity.class);
        i.putExtra("MATCHDATA", mmatchdata);
        // Same extra keys as the batsman list, which PlayerDetailsActivity reads back.
        i.putExtra("PLAYER_ID", bowler.playerId);
        acontext.startActivity(i);
    }

    @Override
    public void onBindViewHolder(BowlerAdapter.MyViewHolder holder, int position) {
        try {
            Scorecard.Fixture.Innings.Bowlers bowler = bowlersArrayList.get(position);


            // Overs are shown as whole overs plus extra balls: 4 overs and 0 balls gives "4",
            // while 3 overs and 2 balls gives "3.2".
            if (bowler.ballsBowled == 0) {
                holder.tv_overs.setText("" + bowler.oversBowled);
            } else {
                holder.tv_overs.setText(bowler.oversBowled + "." + bowler.ballsBowled);
            }
            holder.tv_maidens.setText("" + bowler.maidensBowled);
            holder.tv_runs.setText("" + bowler.runsConceded);
            holder.tv_wickets.setText("" + bowler.wicketsTaken);
            holder.tv_er.setText("" + bowler.economy);

            // The shared layout's dismissal column has no bowling meaning, so it is hidden on
            // every bind.
            holder.tv_out_details.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayerDetails(bowler);
                }
            });

            // Parsed again on each bind. A parse error skips the name for this row.
            JSONObject matchdata = new JSONObject(mmatchdata);

            JSONArray playerdata = matchdata.getJSONArray("players");
            // Cleared before the lookup so a recycled row does not keep an earlier bowler's name.
            holder.tv_bowler.setText("");
            // The loop does not break; with duplicate ids the last match is the name shown.
            for (int i = 0; i < playerdata.length(); i++) {
                JSONObject onePlayerData = playerdata.getJSONObject(i);
                // If no id matches, tv_bowler stays empty.
                if (onePlayerData.getInt("id") == bowler.playerId) {
                    holder.tv_bowler.setText(onePlayerData.getString("displayName"));

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bowlersArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_bowler, tv_out_details,
                tv_overs, tv_maidens, tv_runs, tv_wickets, tv_er;


        /**
         * Maps batsman-layout ids to bowling fields: tv_batsman holds the name, tv_run overs,
         * tv_balls maidens, tv_fours runs conceded, tv_sixs wickets and tv_srate economy. Any
         * change to good_batsman affects both lists.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_out_details = itemView.findViewById(R.id.tv_out_details);
            tv_bowler = itemView.findViewById(R.id.tv_batsman);
            tv_overs = itemView.findViewById(R.id.tv_run);
            tv_maidens = itemView.findViewById(R.id.tv_balls);
            tv_runs = itemView.findViewById(R.id.tv_fours);
            tv_wickets = itemView.findViewById(R.id.tv_sixs);
            tv_er = itemView.findViewById(R.id.tv_srate);


        }
    }
}
