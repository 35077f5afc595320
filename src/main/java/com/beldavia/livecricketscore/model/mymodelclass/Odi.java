/*
 * Combines the shared String statistics fields with links to Batting, Bowling and Allround objects
 * and a team rank list. This lets one format object reach both player and team rankings.
 * PlayerRank and Team each hold one of these in their ODI field.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;
import java.util.List;

public class Odi implements Serializable {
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
     * Each getter hands back the stored reference itself, not a copy, so changes made through it
     * are visible to every holder, and the result is null if the field was never set.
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
     * The entries keep every value as a String, while PlayerCurrentRanks stores rank and rating as
     * int.
     */
    public List<TeamCurrentRanks> teamCurrentRanks;

}
