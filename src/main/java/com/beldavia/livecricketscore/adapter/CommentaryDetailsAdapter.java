/*
 * Binds the balls of one over to RecyclerView rows, one row per ball in the list given to the
 * constructor. Each row shows the ball's place in the over, the text of the ball's last comment
 * and, when that text marks a four, a six or a wicket, a coloured badge. The over number is fixed
 * when the adapter is built, so one adapter serves one over. The comment list field is replaced on
 * every bind.
 */
package com.beldavia.livecricketscore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.model.CommentaryModel;

import java.util.ArrayList;

public class CommentaryDetailsAdapter extends RecyclerView.Adapter<CommentaryDetailsAdapter.MyViewHolder> {
    public final Context acontext;
    public ArrayList<CommentaryModel.Innings.Overs.Balls> ballsArrayList;
    /**
     * Reassigned to the current ball's comments on each bind, so it holds only the list of the row
     * bound most recently.
     */
    public ArrayList<CommentaryModel.Innings.Overs.Balls.Comments> commentsArrayList;
    public int moverNumber;

    public CommentaryDetailsAdapter(Context context, ArrayList<CommentaryModel.Innings.Overs.Balls> ballsList, int moverNumber) {
        this.acontext = context;
        this.ballsArrayList = ballsList;
        this.moverNumber = moverNumber;
    }

    @Override
    public int getItemCount() {
        return ballsArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // The number before the dot is the count of completed overs: moverNumber 5 and ball
            // number 3 give "4.3".
            int mainOver =moverNumber-1;
            int ball = ballsArrayList.get(position).getBallNumber();
            holder.tv_balls.setText(mainOver+"."+ball);

            // A recycled row may still hold another ball's badge and comment.
            holder.tv_extra.setText("");
            holder.tv_extra.setBackground(null);
            holder.tv_commentry.setText("");
            commentsArrayList = ballsArrayList.get(position).getComments();
            // Only the last comment of a ball is shown. An empty comment list throws here, and the
            // catch below leaves this row without badge or comment.
            int item = commentsArrayList.size() - 1;
            String message = commentsArrayList.get(item).getMessage();
            // The checks run in this order, so a message containing both "FOUR!" and "OUT!" gets
            // the "4" badge. A message with none of the three keeps the badge cleared above.
            if (message.contains("FOUR!")) {
                holder.tv_extra.setText("4");
                holder.tv_extra.setBackgroundResource(R.drawable.circle_blue);
            } else if (message.contains("SIX!")) {
                holder.tv_extra.setText("6");
                holder.tv_extra.setBackgroundResource(R.drawable.circle_purple);
            } else if (message.contains("OUT!")) {
                holder.tv_extra.setText("W");
                holder.tv_extra.setBackgroundResource(R.drawable.circle_red);
            }
            holder.tv_commentry.setText(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public CommentaryDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_commentary_details, parent, false);
        return new CommentaryDetailsAdapter.MyViewHolder(v);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_commentry;
        public TextView tv_balls;
        public TextView tv_extra;

        public MyViewHolder(View view) {
            super(view);
            tv_commentry = view.findViewById(R.id.tv_commentry);
            tv_balls = view.findViewById(R.id.tv_balls);
            tv_extra = view.findViewById(R.id.tv_extra);

        }
    }
}
