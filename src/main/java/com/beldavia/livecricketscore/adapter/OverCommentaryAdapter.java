/*
 * Shows one row per over of an innings: the over number and its runs, a one-line headline taken
 * from the first ball's commentary, and a horizontal strip of ball markers underneath. For each
 * bound over, onBindViewHolder reads the headline, sorts that over's balls with
 * BallNumberComparator, and hands them with the over number to a new OverballsAdapter. The
 * ballsArrayList field is shared across binds and is reassigned each time, so it only ever holds
 * the balls of the over bound most recently.
 */
package com.beldavia.livecricketscore.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.model.CommentaryModel;

import java.util.ArrayList;
import java.util.Collections;

public class OverCommentaryAdapter extends RecyclerView.Adapter<OverCommentaryAdapter.MyViewHolder> {
    public final Context acontext;
    public ArrayList<CommentaryModel.Innings.Overs> oversArrayList;
    /**
     * Overwritten on every bind; between binds it refers to the last bound over's balls, not to
     * any particular row.
     */
    public ArrayList<CommentaryModel.Innings.Overs.Balls> ballsArrayList;

    public OverCommentaryAdapter(Context activity, ArrayList<CommentaryModel.Innings.Overs> oversArrayList) {
        this.acontext = activity;
        this.oversArrayList = oversArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.good_over_commentary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        try {
            CommentaryModel.Innings.Overs overmodel = oversArrayList.get(position);
            // For over 5 with 12 runs the label reads "Ov 5", a blank line, then "12 runs".
            holder.tv_overs_runs.setText("Ov " + overmodel.getOverNumber() + "\n\n" + overmodel.getTotalRuns() + " runs");

            // A fresh horizontal layout manager is set on every bind, so recycled rows never keep
            // a manager from an earlier over.
            holder.rv_commentry.setLayoutManager(new LinearLayoutManager(acontext, LinearLayoutManager.HORIZONTAL, false));
            ArrayList<CommentaryModel.Innings.Overs.Balls> balls = oversArrayList.get(position).getBalls();
            // Logged before the reassignment below, so this shows the balls list left from the
            // previous bind (null on the first).
            Log.d("Ball Data number", "onBindViewHolder: " + ballsArrayList);
                this.ballsArrayList = balls;
                try {

                    // Uses the second comment of the first ball and cuts it at the first period,
                    // so "Full and wide. Driven" becomes "Full and wide". With no period, indexOf
                    // gives -1 and substring throws. The catch then empties tv_comment, which a
                    // recycled holder may have filled for another over.
                    String msg1 = ballsArrayList.get(0).getComments().get(1).getMessage();
                    holder.tv_comment.setText(msg1.substring(0, msg1.indexOf(".")));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.tv_comment.setText("");
                }
            try {
                // Sorts the list returned by getBalls in place, after the headline was read, so
                // the headline's "first ball" follows getBalls order rather than ball-number
                // order; a sort failure is logged and the unsorted list is still shown.
                Collections.sort(ballsArrayList, BallNumberComparator.INSTANCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new inner adapter is built per bind, carrying this over's number along with its
            // balls.
            holder.rv_commentry.setAdapter(new OverballsAdapter(acontext, ballsArrayList, overmodel.getOverNumber()));
            Log.d("databall", "onBindViewHolder: " + overmodel.getOverNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return oversArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_overs_runs, tv_comment;
        public RecyclerView rv_commentry;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_overs_runs = itemView.findViewById(R.id.tv_overs_runs);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            rv_commentry = itemView.findViewById(R.id.rv_commentry);
        }
    }

}
