/*
 * Has the same shape as Batting: header and title lists, Stats, one object per format type and a
 * player rank list. Odi, T20 and Test reach it through getBowling.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;
import java.util.List;

public class Bowling implements Serializable {
    public List<String> header;
    public List<String> title;
    public Stats stats;
    public T20 t20;
    public Ipl ipl;
    public Test test;
    public Odi odi;
    public Cl cl;

    public List<PlayerCurrentRanks> getPlayerCurrentRanks() {
        return playerCurrentRanks;
    }

    /**
     * Null until assigned, since the getter returns the field itself.
     */
    public List<PlayerCurrentRanks> playerCurrentRanks;

}
