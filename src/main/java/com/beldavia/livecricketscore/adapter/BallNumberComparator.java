/*
 * Compares two balls by BallNumber alone through Integer.compareTo, so sorting with the shared
 * INSTANCE puts ball 1 before ball 2.
 */
package com.beldavia.livecricketscore.adapter;

import com.beldavia.livecricketscore.model.CommentaryModel;

import java.util.Comparator;

/**
 * Orders balls by ascending ball number.
 */
public final class BallNumberComparator implements Comparator<CommentaryModel.Innings.Overs.Balls> {

    public static final BallNumberComparator INSTANCE = new BallNumberComparator();
    @Override
    public final int compare(CommentaryModel.Innings.Overs.Balls balls, CommentaryModel.Innings.Overs.Balls balls1){
        return ((Integer.valueOf(balls.getBallNumber())).compareTo(balls1.getBallNumber()));
    }
}
