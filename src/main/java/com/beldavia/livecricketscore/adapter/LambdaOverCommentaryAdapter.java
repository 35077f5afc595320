package com.beldavia.livecricketscore.adapter;

import com.beldavia.livecricketscore.model.CommentaryModel;

import java.util.Comparator;

/**
 * Orders balls by ascending ball number. It is a raw Comparator, so any element that is not a
 * Balls object throws ClassCastException.
 */
public final class LambdaOverCommentaryAdapter implements Comparator {

    public static final LambdaOverCommentaryAdapter INSTANCE = new LambdaOverCommentaryAdapter();
    @Override
    public final int compare(Object comparisonKey1, Object comparisonKey2){
        CommentaryModel.Innings.Overs.Balls balls = (CommentaryModel.Innings.Overs.Balls)comparisonKey1;
        CommentaryModel.Innings.Overs.Balls balls1 = (CommentaryModel.Innings.Overs.Balls)comparisonKey2;
        return ((Integer.valueOf(balls.getBallNumber())).compareTo(balls1.getBallNumber()));
    }
}
