/*
 * Shows ball-by-ball commentary grouped by over: each outer row is one over and holds a nested
 * RecyclerView whose CommentaryDetailsAdapter lists that over's balls. The type passed to the
 * constructor picks the layout for every row and decides whether the over summary header is
 * filled.
 */
package com.beldavia.livecricketscore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.model.CommentaryModel;

import java.util.ArrayList;

public class CommentaryAdapter extends RecyclerView.Adapter<CommentaryAdapter.MyViewHolder> {

    public final Context acontext;

    public ArrayList<CommentaryModel.Innings.Overs> oversArrayList;
    public ArrayList<CommentaryModel.Innings.Overs.Balls> ballsArrayList;
    public int mtype;

    public CommentaryAdapter(Context context, ArrayList<CommentaryModel.Innings.Overs> oversList, int type) {
        this.acontext = context;
        this.oversArrayList = oversList;
        this.mtype = type;
    }

    @Override
    public CommentaryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        MyViewHolder viewHolder;
        // The layout comes from mtype, fixed for the whole adapter, not from viewType: 1 gives
        // good_commentary with a summary header, and any other value gives
        // good_commentary_highlight.
        if (mtype == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_commentary, parent, false);
            viewHolder = new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_commentary_highlight, parent, false);
            viewHolder = new MyViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommentaryAdapter.MyViewHolder holder, int position) {
        try {
            CommentaryModel.Innings.Overs over = oversArrayList.get(position);
            if (mtype == 1) {
                // Example: over 5 with 8 runs, innings at 42 for 1, reads "5 OVERS    8 Runs", "42
                // - 1" and "CRR " followed by the run rate.
                holder.tv_overs_runs.setText(over.getOverNumber() + " OVERS    " + over.getTotalRuns() + " Runs");
                holder.tv_total_run.setText(over.getTotalInningRuns() + " - " + over.getTotalInningWickets());
                holder.tv_run_rate.setText("CRR " + over.getRunrate());
            }


            // A new layout manager and adapter are built on every bind; a span count of 1 makes
            // the nested list a single column.
            holder.rv_commentry.setLayoutManager(new GridLayoutManager(acontext, 1));

            // Overwritten on each bind, so after scrolling this field holds only the balls of the
            // most recently bound over.
            ballsArrayList = oversArrayList.get(position).getBalls();

            holder.rv_commentry.setAdapter(new CommentaryDetailsAdapter(acontext, ballsArrayList, over.getOverNumber()));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return oversArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_overs_runs, tv_total_run, tv_run_rate;
        public RecyclerView rv_commentry;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_overs_runs = itemView.findViewById(R.id.tv_overs_runs);
            tv_total_run = itemView.findViewById(R.id.tv_total_run);
            tv_run_rate = itemView.findViewById(R.id.tv_run_rate);

            rv_commentry = itemView.findViewById(R.id.rv_commentry);

        }
    }
}
