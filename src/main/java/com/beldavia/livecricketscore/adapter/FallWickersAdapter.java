/*
 * Lists the fall of wickets of an innings, one RecyclerView row per wicket, and opens a player's
 * details screen when a row is tapped. Each row shows the wicket's score and over. It names the
 * batsman by looking up the wicket's player id in the "players" array of the match JSON string the
 * adapter keeps. That same JSON string goes into the Intent with the player id, so the details
 * screen gets the whole match.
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

public class FallWickersAdapter extends RecyclerView.Adapter<FallWickersAdapter.MyViewHolder> {
    public final Activity acontext;
    public ArrayList<Scorecard.Fixture.Innings.Wickets> wicketsArrayList;
    /**
     * Raw match JSON. It is parsed on every bind for player names and handed unparsed to the
     * details screen.
     */
    public String mmatchdata;

    public FallWickersAdapter(Activity context, ArrayList<Scorecard.Fixture.Innings.Wickets> wicketsList, String matchdata) {
        this.acontext = context;
        this.wicketsArrayList = wicketsList;
        this.mmatchdata = matchdata;
    }

    @Override
    public int getItemCount() {
        return wicketsArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            final Scorecard.Fixture.Innings.Wickets wicket = wicketsArrayList.get(position);

            // The numeric player id is shown first as a fallback. It stays if no player entry
            // matches or the JSON cannot be read.
            holder.tv_batsman.setText(wicket.playerId + "");
            // Runs, then order: runs 120 and order 3 show "120-3".
            holder.tv_score.setText(wicket.runs + "-" + wicket.order);
            holder.tv_overs.setText(wicket.overBallDisplay + "");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayerDetails(wicket);
                }
            });

            // The whole match JSON is parsed again for every bound row. A parse error or a missing
            // "players" key jumps to the catch, after the click listener above is set.
            JSONObject matchdataobj = new JSONObject(mmatchdata);
            JSONArray jsonArray = matchdataobj.getJSONArray("players");
            // The loop does not stop at a match, so if several entries share the id, the last
            // one's name is shown.
            for (int a = 0; a < jsonArray.length(); a++) {
                JSONObject onePlayerData = jsonArray.getJSONObject(a);
                if (onePlayerData.getInt("id") == wicket.playerId) {
                    holder.tv_batsman.setText(onePlayerData.getString("displayName"));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void openPlayerDetails(Scorecard.Fixture.Innings.Wickets wicket) {
        // The constructor takes an Activity, so startActivity here works without adding a new-task
        // flag to the Intent.
        Intent intent = new Intent(acontext, PlayerDetailsActivity.class);
        intent.putExtra("MATCHDATA", mmatchdata);
        intent.putExtra("PLAYER_ID", wicket.playerId);
        acontext.startActivity(intent);
    }

    @Override
    public FallWickersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_fallofwicket, parent, false);
        return new FallWickersAdapter.MyViewHolder(v);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_batsman;
        public TextView tv_score;
        public TextView tv_overs;

        public MyViewHolder(View view) {
            super(view);
            tv_batsman = view.findViewById(R.id.tv_batsman);
            tv_score = view.findViewById(R.id.tv_score);
            tv_overs = view.findViewById(R.id.tv_overs);
        }
    }
}
