/*
 * Lists the batsmen of one innings in a RecyclerView, one good_batsman row each. Batting figures
 * come from the Batsman objects, while the name is found on every bind by parsing the shared match
 * JSON string and matching its "players" entries on playerId. Tapping a row passes that same
 * string and the player id to PlayerDetailsActivity, which repeats the lookup to show the profile.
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

public class BatsmanScoreAdapter extends RecyclerView.Adapter<BatsmanScoreAdapter.MyViewHolder> {

    /**
     * An Activity rather than a plain Context, since openPlayerDetails starts a new activity from
     * it.
     */
    public final Activity acontext;

    public ArrayList<Scorecard.Fixture.Innings.Batsman> batsmanArrayList;
    public String mmatchdata;

    public BatsmanScoreAdapter(Activity context, ArrayList<Scorecard.Fixture.Innings.Batsman> batsmenList, String matchdata) {
        this.acontext = context;
        this.batsmanArrayList = batsmenList;
        this.mmatchdata = matchdata;
    }

    @Override
    public BatsmanScoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_batsman, parent, false);
        return new MyViewHolder(itemView);
    }

    public void openPlayerDetails(Scorecard.Fixture.Innings.Batsman batsman) {
        Intent i = new Intent(acontext, PlayerDetailsActivity.class);
        // These extra keys must match the ones PlayerDetailsActivity reads, or the details screen
        // finds no data.
        i.putExtra("MATCHDATA", mmatchdata);
        i.putExtra("PLAYER_ID", batsman.playerId);
        acontext.startActivity(i);
    }

    @Override
    public void onBindViewHolder(BatsmanScoreAdapter.MyViewHolder holder, int position) {
        // An exception here stops binding midway. The stats and the click listener may be set
        // while the name is not.
        try {
            Scorecard.Fixture.Innings.Batsman batsman = batsmanArrayList.get(position);


            // Concatenating with "" turns each value into text whatever its type; a null
            // dismissalText shows as the word "null".
            holder.tv_out_details.setText("" + batsman.dismissalText);
            holder.tv_run.setText("" + batsman.runsScored);
            holder.tv_balls.setText("" + batsman.ballsFaced);
            holder.tv_fours.setText("" + batsman.foursScored);
            holder.tv_sixs.setText("" + batsman.sixesScored);
            holder.tv_srate.setText("" + batsman.strikeRate);
            // A fresh listener is set on each bind and replaces the one left from the row this
            // recycled view showed before, so a tap opens the player now on screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayerDetails(batsman);
                }
            });

            JSONObject matchdata = new JSONObject(mmatchdata);

            JSONArray playerdata = matchdata.getJSONArray("players");
            // Cleared first because view holders are recycled; without this a row could keep the
            // previous batsman's name.
            holder.tv_batsman.setText("");
            // There is no break, so with duplicate ids the last matching entry wins; the JSON is
            // parsed again for every row bound.
            for (int i = 0; i < playerdata.length(); i++) {
                JSONObject onePlayerData = playerdata.getJSONObject(i);
                // If no player matches, tv_batsman stays empty.
                if (onePlayerData.getInt("id") == batsman.playerId) {
                    holder.tv_batsman.setText(onePlayerData.getString("displayName"));

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return batsmanArrayList.size();
    }

    /**
     * Caches the good_batsman views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_batsman, tv_out_details,
                tv_run, tv_balls, tv_fours, tv_sixs, tv_srate;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_batsman = itemView.findViewById(R.id.tv_batsman);
            tv_out_details = itemView.findViewById(R.id.tv_out_details);
            tv_run = itemView.findViewById(R.id.tv_run);
            tv_balls = itemView.findViewById(R.id.tv_balls);
            tv_fours = itemView.findViewById(R.id.tv_fours);
            tv_sixs = itemView.findViewById(R.id.tv_sixs);
            tv_srate = itemView.findViewById(R.id.tv_srate);


        }
    }
}
