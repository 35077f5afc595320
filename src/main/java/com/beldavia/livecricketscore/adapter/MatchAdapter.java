/*
 * Shows a list of matches as cards and opens the match details screen on tap. Each card holds the
 * series, venue, game type, both teams' short names and logos, the innings scores and the result
 * text. Only an adapter built with tab 1 binds anything; for any other tab the rows keep whatever
 * the inflated or recycled views hold. Scores go into a home column and an away column by
 * comparing each innings' batting team id with the two team ids. Later innings are joined to a
 * column's earlier score with " & ". A tap starts the details screen with the whole list, the
 * tapped position and the tapped match serialized to JSON by Gson.
 */
package com.beldavia.livecricketscore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beldavia.livecricketscore.Activity.MatchDetailsActivity;
import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.model.MatchesModel;

import java.util.ArrayList;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MyViewHolder> {

    /**
     * Passed whole to the details screen on each tap, so its element type must be Parcelable for
     * putParcelableArrayListExtra.
     */
    public ArrayList<MatchesModel.Datas> matchesModelArrayList;
    /**
     * These three score fields are shared by all rows and keep only the strings built by the
     * latest bind. Each bind rebuilds its own values before using them.
     */
    public String oneInningsScore;
    public String twoInningsScore;
    public String threeOrFourInningsScore;
    public String amatchdata;
    /**
     * Tab number from the constructor; onBindViewHolder fills rows only when it is 1.
     */
    public int type;
    public Activity mActivity;
    /**
     * Used both to start the details screen and as the owner of the Glide logo requests.
     */
    public final Context acontext;

    /**
     * The list is kept by reference, so later changes to it show once the caller notifies the
     * adapter.
     */
    public MatchAdapter(Activity activity, Context context, ArrayList<MatchesModel.Datas> list, String matchdata, int tab) {
        this.mActivity = activity;
        this.acontext = context;
        this.matchesModelArrayList = list;
        this.amatchdata = matchdata;
        this.type = tab;
    }

    /**
     * Logs the tab, position and JSON, then starts the details screen. The receiver gets the full
     * list plus POSITION to find the match, and MATCHDATA as the tapped match's JSON.
     */
    public void DataIntent(int position, String matchdata) {
        Log.i("MatchAdapter", type + "--" + position + "--" + matchdata);
        Intent intent = new Intent(acontext, MatchDetailsActivity.class);
        intent.putParcelableArrayListExtra("MATCHDETAILS", matchesModelArrayList);
        intent.putExtra("POSITION", position);
        intent.putExtra("MATCHDATA", matchdata);
        acontext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size even for tabs other than 1, so such rows are created
        // but never filled.
        return matchesModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        try {
            // Any other tab value skips the whole bind, including the click listener.
            if (type == 1) {
                final MatchesModel.Datas datas = matchesModelArrayList.get(position);
                // The listener captures this position and match. Setting it on every bind replaces
                // the listener left from a recycled card's previous match.
                holder.datamainclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The JSON is built when the card is tapped, from the captured match
                        // object, so it reflects that object's fields at tap time.
                        DataIntent(position, new Gson().toJson(datas));
                    }
                });
                // A recycled card may hold another match's scores; a side that has not batted
                // shows none.
                holder.country1_score1.setText("");
                holder.country2_score1.setText("");
                // The game type goes in match_vanue_type; the venue name goes in match_vanue
                // below.
                holder.match_vanue_type.setText(datas.getGameType());
                // Competition name and match name joined by one space, so "Cup" and "Final" give
                // "Cup Final".
                holder.series_name.setText(datas.getCompetition().getName() + " " + datas.getName());
                holder.match_vanue.setText(datas.getVenue().getName());
                holder.country1_name.setText(datas.getHomeTeam().getShortName());
                holder.country2_name.setText(datas.getAwayTeam().getShortName());

                // Glide loads each logo asynchronously into its flag view. A new load into the
                // same ImageView replaces any request left from a recycled card.
                Glide.with(acontext).load(datas.getHomeTeam().getLogoUrl()).into(holder.country1_flag);
                Glide.with(acontext).load(datas.getAwayTeam().getLogoUrl()).into(holder.country2_flag);
                Log.e("=====111", "onBindViewHolder: " + position);
                // The innings count picks one of four branches. Zero innings, or more than four,
                // leave both score columns empty from the clearing above.
                if (datas.getInnings().size() == 1) {
                    //========== One Innings Score ==========
                    for (int i = 0; i < datas.getInnings().size(); i++) {
                        // An innings whose batting team id matches neither side is skipped,
                        // leaving both columns empty. For example, the away side batting 145-3
                        // fills only the away column.
                        if (datas.getInnings().get(i).getBattingTeamId() == datas.getHomeTeam().getId()) {
                            // Runs, a dash, then wickets fallen: 212 runs for 7 wickets reads
                            // "212-7".
                            oneInningsScore = datas.getInnings().get(i).getRunsScored() + "-" + datas.getInnings().get(i).getNumberOfWicketsFallen();
                            holder.country1_score1.setText(oneInningsScore);
                        } else if (datas.getInnings().get(i).getBattingTeamId() == datas.getAwayTeam().getId()) {
                            oneInningsScore = datas.getInnings().get(i).getRunsScored() + "-" + datas.getInnings().get(i).getNumberOfWicketsFallen();
                            holder.country2_score1.setText(oneInningsScore);
                        }
                    }
                } else if (datas.getInnings().size() == 2) {
                    //====================================================================
                    //========== Two Innings Score ==========
                    //====================================================================
                    for (int i = 0; i < datas.getInnings().size(); i++) {
                        // Each innings replaces its side's column with setText. With one innings
                        // per side this gives, say, home 180-6 and away 181-4. If one side batted
                        // both innings, only its second score remains.
                        if (i == 0) {
                            //home team----------
                            if (datas.getInnings().get(0).getBattingTeamId() == datas.getHomeTeam().getId()) {
                                twoInningsScore = datas.getInnings().get(0).getRunsScored() + "-" + datas.getInnings().get(0).getNumberOfWicketsFallen();
                                holder.country1_score1.setText(twoInningsScore);
                            }
                            //away team---------
                            else if (datas.getInnings().get(0).getBattingTeamId() == datas.getAwayTeam().getId()) {
                                twoInningsScore = datas.getInnings().get(0).getRunsScored() + "-" + datas.getInnings().get(0).getNumberOfWicketsFallen();
                                holder.country2_score1.setText(twoInningsScore);
                            }
                        } else if (i == 1) {
                            //home team---------------
                            if (datas.getInnings().get(1).getBattingTeamId() == datas.getHomeTeam().getId()) {
                                twoInningsScore = datas.getInnings().get(1).getRunsScored() + "-" + datas.getInnings().get(1).getNumberOfWicketsFallen();
                                holder.country1_score1.setText(twoInningsScore);
                            }
                            //away team-----------------
                            else if (datas.getInnings().get(1).getBattingTeamId() == datas.getAwayTeam().getId()) {
                                twoInningsScore = datas.getInnings().get(i).getRunsScored() + "-" + datas.getInnings().get(1).getNumberOfWicketsFallen();
                                holder.country2_score1.setText(twoInningsScore);
                            }
                        }
                    }
                }
                //================================================================================
                //========== Three Innings Score ==========
                //================================================================================
                else if (datas.getInnings().size() == 3) {
                    // The third innings is appended to the column of the side that batted it. For
                    // example, innings 0 home 250-10 and innings 2 home 180-4 give
                    // "250-10 & 180-4" in the home column; after a follow-on the away column
                    // joins innings 1 and 2.
                    String inningsScore = null;
                    for (int i = 0; i < datas.getInnings().size(); i++) {
                        // Innings 0 and 1 are written with setText. They fill both columns when
                        // different sides batted them, and the second replaces the first when one
                        // side batted both; only innings 2 is appended.
                        if (i == 0) {
                            //first innings----------------------------------
                            if (datas.getInnings().get(0).getBattingTeamId() == datas.getHomeTeam().getId()) {
                                inningsScore = datas.getInnings().get(0).getRunsScored() + "-" + datas.getInnings().get(0).getNumberOfWicketsFallen();
                                holder.country1_score1.setText(inningsScore);
                            } else if (datas.getInnings().get(0).getBattingTeamId() == datas.getAwayTeam().getId()) {
                                inningsScore = datas.getInnings().get(0).getRunsScored() + "-" + datas.getInnings().get(0).getNumberOfWicketsFallen();
                                holder.country2_score1.setText(inningsScore);
                            }
                        } else if (i == 1) {
                            if (datas.getInnings().get(1).getBattingTeamId() == datas.getHomeTeam().getId()) {
                                threeOrFourInningsScore = datas.getInnings().get(1).getRunsScored() + "-" + datas.getInnings().get(1).getNumberOfWicketsFallen();
                                holder.country1_score1.setText(threeOrFourInningsScore);
                            } else if (datas.getInnings().get(1).getBattingTeamId() == datas.getAwayTeam().getId()) {
                                threeOrFourInningsScore = datas.getInnings().get(i).getRunsScored() + "-" + datas.getInnings().get(1).getNumberOfWicketsFallen();
                                holder.country2_score1.setText(threeOrFourInningsScore);
                            }
                        } else if (i == 2) {
                            //third innings----------------------------------
                            if (datas.getInnings().get(2).getBattingTeamId() == datas.getHomeTeam().getId()) {
                                // Reads back the text this bind already put in the home column and
                                // adds " & " and the new score, so the joined text depends on
                                // innings 0 and 1 being handled first.
                                threeOrFourInningsScore = holder.country1_score1.getText() + " & "
                                        + datas.getInnings().get(2).getRunsScored() + "-" + datas.getInnings().get(2).getNumberOfWicketsFallen();
                                holder.country1_score1.setText(threeOrFourInningsScore);
                            } else if (datas.getInnings().get(i).getBattingTeamId() == datas.getAwayTeam().getId()) {
                                threeOrFourInningsScore = holder.country2_score1.getText() + " & "
                                        + datas.getInnings().get(2).getRunsScored() + "-" + datas.getInnings().get(2).getNumberOfWicketsFallen();
                                holder.country2_score1.setText(threeOrFourInningsScore);
                            }
                        }
                    }
                }
                //======================================================================================
                //========== Four Innings Score ==========
                //======================================================================================
                else if (datas.getInnings().size() == 4) {
                    // With four innings, each later innings is appended to the column of the side
                    // that batted it. For example, 300-10 & 210-6 for one side and 280-10 & 231-5
                    // for the other.
                    String inningsScore = null;
                    // Separate holders for the first two innings. The last two innings are
                    // appended to whatever these wrote into the columns.
                    String secondInningsScore = null;
                    for (int i = 0; i < datas.getInnings().size(); i++) {
                        if (i == 0) {
                            //first innings----------------------------------
                            if (datas.getInnings().get(0).getBattingTeamId() == datas.getHomeTeam().getId()) {
                                inningsScore = datas.getInnings().get(0).getRunsScored() + "-" + datas.getInnings().get(0).getNumberOfWicketsFallen();
                                holder.country1_score1.setText(inningsScore);
                            } else if (datas.getInnings().get(0).getBattingTeamId() == datas.getAwayTeam().getId()) {
                                inningsScore = datas.getInnings().get(0).getRunsScored() + "-" + datas.getInnings().get(0).getNumberOfWicketsFallen();
                                holder.country2_score1.setText(inningsScore);
                            }
                        } else if (i == 1) {
                            // Innings 1 uses setText like innings 0, so it lands in the other
                            // column when the other side batted it.
                            if (datas.getInnings().get(1).getBattingTeamId() == datas.getHomeTeam().getId()) {
                                secondInningsScore = datas.getInnings().get(1).getRunsScored() + "-" + datas.getInnings().get(1).getNumberOfWicketsFallen();
                                holder.country1_score1.setText(secondInningsScore);
                            } else if (datas.getInnings().get(1).getBattingTeamId() == datas.getAwayTeam().getId()) {
                                secondInningsScore = datas.getInnings().get(1).getRunsScored() + "-" + datas.getInnings().get(1).getNumberOfWicketsFallen();
                                holder.country2_score1.setText(secondInningsScore);
                            }
                        } else if (i == 2) {
                            //third innings----------------------------------
                            if (datas.getInnings().get(2).getBattingTeamId() == datas.getHomeTeam().getId()) {
                                // Appends innings 2 to the column of the side that batted it. The
                                // text read back is the score set earlier in this bind, or the
                                // empty text left by the clearing.
                                threeOrFourInningsScore = holder.country1_score1.getText() + " & "
                                        + datas.getInnings().get(2).getRunsScored() + "-" + datas.getInnings().get(2).getNumberOfWicketsFallen();
                                holder.country1_score1.setText(threeOrFourInningsScore);
                            } else if (datas.getInnings().get(i).getBattingTeamId() == datas.getAwayTeam().getId()) {
                                threeOrFourInningsScore = holder.country2_score1.getText() + " & "
                                        + datas.getInnings().get(2).getRunsScored() + "-" + datas.getInnings().get(2).getNumberOfWicketsFallen();
                                holder.country2_score1.setText(threeOrFourInningsScore);
                            }
                        } else if (i == 3) {
                            // Innings 3 is appended after innings 2. A side that batted innings 1
                            // and 3 then reads, for instance, "156-10 & 98-2".
                            if (datas.getInnings().get(3).getBattingTeamId() == datas.getHomeTeam().getId()) {
                                threeOrFourInningsScore = holder.country1_score1.getText() + " & "
                                        + datas.getInnings().get(3).getRunsScored() + "-" + datas.getInnings().get(3).getNumberOfWicketsFallen();
                                holder.country1_score1.setText(threeOrFourInningsScore);
                            } else if (datas.getInnings().get(3).getBattingTeamId() == datas.getAwayTeam().getId()) {
                                threeOrFourInningsScore = holder.country2_score1.getText() + " & "
                                        + datas.getInnings().get(3).getRunsScored() + "-" + datas.getInnings().get(3).getNumberOfWicketsFallen();
                                holder.country2_score1.setText(threeOrFourInningsScore);
                            }
                        }
                    }
                }
                // Set after all score branches, so an exception while building scores leaves the
                // previous result text on a recycled card.
                holder.match_result.setText(datas.getResultText());
            }
        } catch (Exception ex) {
            // A null competition, venue or team stops binding partway. Views already set keep
            // their new values; the click listener is attached first, so it opens this match.
            ex.printStackTrace();
        }
    }

    @Override
    public MatchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; the RecyclerView attaches the card itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_matches, parent, false);
        return new MatchAdapter.MyViewHolder(v);
    }

    /**
     * Looks up each card view once, when the holder is created, so binds reuse the references
     * instead of searching the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView match_vanue_type;
        public TextView series_name;
        public TextView match_vanue;
        public TextView country1_name;
        public TextView country1_score1;
        public TextView country1_score2;
        public TextView country2_name;
        public TextView country2_score1;
        public TextView country2_score2;
        public TextView match_result;
        public ImageView country1_flag;
        public ImageView country2_flag;
        public LinearLayout datamainclick;

        public MyViewHolder(View view) {
            super(view);
            // This layout, not the whole itemView, receives the tap listener set in
            // onBindViewHolder.
            datamainclick = view.findViewById(R.id.datamainclick);
            match_vanue_type = view.findViewById(R.id.match_vanue_type);
            series_name = view.findViewById(R.id.series_name);
            match_vanue = view.findViewById(R.id.match_vanue);
            country1_name = view.findViewById(R.id.country1_name);
            country1_score1 = view.findViewById(R.id.country1_score1);
            country1_score2 = view.findViewById(R.id.country1_score2);

            country2_name = view.findViewById(R.id.country2_name);
            country2_score1 = view.findViewById(R.id.country2_score1);
            country2_score2 = view.findViewById(R.id.country2_score2);
            match_result = view.findViewById(R.id.match_result);
            country1_flag = view.findViewById(R.id.country1_flag);
            country2_flag = view.findViewById(R.id.country2_flag);
        }
    }
}
