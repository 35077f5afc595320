/*
 * Fills the horizontal strip of ball markers for one over, one circular label per ball. For each
 * ball, only the type id of its last comment decides the text and background: runs of one, two or
 * three and the extras use gray, a four blue, a six purple, and wickets or catches show "W" on
 * red. Any type id not listed falls to the default and shows "0" on gray.
 */
package com.beldavia.livecricketscore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.model.CommentaryModel;

import java.util.ArrayList;

public class OverballsAdapter extends RecyclerView.Adapter<OverballsAdapter.MyViewHolder> {
    public final Context acontext;
    public ArrayList<CommentaryModel.Innings.Overs.Balls> ballsArrayList;
    /**
     * Reassigned on every bind, so it only holds the comments of the ball bound most recently.
     */
    public ArrayList<CommentaryModel.Innings.Overs.Balls.Comments> commentsArrayList;
    /**
     * The over number passed in by OverCommentaryAdapter when this strip is built.
     */
    public int moverNumber;

    public OverballsAdapter( Context activity, ArrayList<CommentaryModel.Innings.Overs.Balls> ballsArrayList, int overNumber) {
        this.acontext = activity;
        this.ballsArrayList = ballsArrayList;
        this.moverNumber = overNumber;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.good_over_balls, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {
            // Comments are fetched per position; nothing is cached per ball.
            commentsArrayList = ballsArrayList.get(position).getComments();
            // The last comment is taken as the ball's outcome, so a ball whose comments end with
            // type "Four" shows "4" in blue whatever the earlier comments say. An empty comments
            // list makes the index -1 and get throws, and a null type id makes the switch throw;
            // both land in the catch.
            switch (commentsArrayList.get(commentsArrayList.size()-1).getCommentTypeId()) {
                case "Three":
                    holder.tv_balls.setText("3");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_gray);
                    break;
                case "Four":
                    holder.tv_balls.setText("4");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_blue);
                    break;
                case "Two":
                    holder.tv_balls.setText("2");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_gray);
                    break;
                case "One":
                    holder.tv_balls.setText("1");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_gray);
                    break;
                case "Six":
                    holder.tv_balls.setText("6");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_purple);
                    break;
                // Both wicket type ids share one label and colour.
                case "Wicket":
                case "Catch":
                    holder.tv_balls.setText("W");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_red);
                    break;
                case "NoBall":
                    holder.tv_balls.setText("nb");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_gray);
                    break;
                case "Bye":
                    holder.tv_balls.setText("b");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_gray);
                    break;
                case "LegBye":
                    holder.tv_balls.setText("lb");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_gray);
                    break;
                case "Wide":
                    holder.tv_balls.setText("wd");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_gray);
                    break;
                // Covers dot balls and any other type id not named above, so an unknown type is
                // shown as "0" rather than left blank.
                default:
                    holder.tv_balls.setText("0");
                    holder.tv_balls.setBackgroundResource(R.drawable.circle_gray);
                    break;

            }

        } catch (Exception e) {
            // On failure tv_balls is not reset, so a recycled holder keeps the label and colour of
            // the ball it showed before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // One marker per ball in the list given to the constructor.
        return ballsArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_balls;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_balls = itemView.findViewById(R.id.tv_balls);
        }
    }
}
