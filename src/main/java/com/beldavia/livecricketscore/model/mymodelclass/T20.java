/*
 * Plays the same role as Odi and Test: String statistics fields plus links to Batting, Bowling and
 * Allround and a team rank list. An object of this class sits in the T20 field of PlayerRank, Team
 * and each Allround, Batting and Bowling.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;
import java.util.List;

public class T20 implements Serializable {
    public String avg;
    public String runs;
    public String against;
    public String no;
    public String highest;
    /**
     * The count fields S50s, S0s, S6s, S4s, S100s, S200s, S300s and S400s start with a capital S
     * here, while s4w, s10w and s5w stay lowercase, unlike the sibling classes. Name-based access
     * must use these exact spellings.
     */
    public String S50s;
    public String S0s;
    public String matches;
    public String balls;
    public String innings;
    public String bbm;
    public String trend;
    public String S6s;
    public String wickets;
    public String date;
    public String S4s;
    public String s4w;
    public String current;
    public String S200s;
    public String s10w;
    public String at;
    public String deviation;
    public String bbi;
    public String maidens;
    public String S400s;
    public String S100s;
    public String best;
    public String match_id;
    public String S300s;
    public String eco;
    public String sr;


    /**
     * The getters return the stored references directly, so each one is null until it is assigned.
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
     * Every field in these entries is a String, so ranks need parsing before numeric comparison.
     */
    public List<TeamCurrentRanks> teamCurrentRanks;
    public String s5w;
}
