/*
 * Holds header and title string lists, a Stats object, one object per format type and a player
 * rank list. Odi, T20 and Test expose it through getBatting.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;
import java.util.List;

public class Batting implements Serializable {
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
