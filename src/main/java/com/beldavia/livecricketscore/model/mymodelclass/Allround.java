/*
 * Pairs one object per format type with a list of player rank entries, and Odi, T20 and Test reach
 * it through their allrounder field.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;
import java.util.List;

public class Allround implements Serializable {
    public T20 t20;
    public Ipl ipl;
    public Test test;
    public Odi odi;
    public Cl cl;

    public List<PlayerCurrentRanks> getPlayerCurrentRanks() {
        return playerCurrentRanks;
    }

    /**
     * Returned unchanged by the getter, so callers get null unless something assigned the list.
     */
    public List<PlayerCurrentRanks> playerCurrentRanks;

}
