/*
 * Carries the shared String statistics fields plus links to Batting, Bowling and Allround and a
 * team rank list. PlayerRank and Team hold one of these in their TEST field.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;
import java.util.List;

public class Test implements Serializable {
    public String avg;
    public String runs;
    public String against;
    public String no;
    public String highest;
    public String s50s;
    public String s0s;
    public String matches;
    public String balls;
    public String innings;
    public String bbm;
    public String trend;
    public String s6s;
    public String wickets;
    public String date;
    public String s4s;
    public String s4w;
    public String current;
    public String s200s;
    public String s10w;
    public String at;
    public String deviation;
    public String bbi;
    public String maidens;
    public String s400s;
    public String s100s;
    public String best;
    public String match_id;
    public String s300s;
    public String eco;
    public String sr;
    public String s5w;
    /**
     * The getters return the fields directly, with no copy or default, so callers must handle
     * null.
     */
    public Allround getAllrounder() {
        return allrounder;
    }

    public Batting getBatting() {
        return batting;
    }

    public Bowling getBowling() {
        return bowling;
    }
    public Batting batting;
    public Bowling bowling;
    public Allround allrounder;

    public List<TeamCurrentRanks> getTeamCurrentRanks() {
        return teamCurrentRanks;
    }

    /**
     * Each entry stores rank, points and rating as Strings, so any arithmetic or sorting needs
     * parsing.
     */
    public List<TeamCurrentRanks> teamCurrentRanks;

}
