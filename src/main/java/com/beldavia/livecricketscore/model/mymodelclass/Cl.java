/*
 * A flat statistics record that keeps every value as a String, so any numeric use needs parsing
 * first, and an absent value stays null. Ipl has the same field list, while Odi and Test add links
 * and team ranks on top of it.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;

public class Cl implements Serializable {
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
    /**
     * Unlike the other names here, match_id uses an underscore, so code that matches fields by
     * name must use that exact spelling.
     */
    public String match_id;
    public String s300s;
    public String eco;
    public String sr;
    public String s5w;

}
