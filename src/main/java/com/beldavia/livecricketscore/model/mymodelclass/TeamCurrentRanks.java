/*
 * Describes one team's ranking entry, with id, matches, rank, points, rating and dates all held as
 * String. Ordering or comparing these values numerically therefore needs parsing first.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;

public class TeamCurrentRanks  implements Serializable {
    public String getName() {
        return name;
    }

    public String name;

    public String getMatches() {
        return matches;
    }

    public String matches;
    public String getId() {
        return id;
    }

    public String id;
    public String getCurrentRank() {
        return currentRank;
    }

    /**
     * Compared as text, "10" sorts before "2", so sort by the parsed integer value instead.
     */
    public String currentRank;
    public String getCurrentPoints() {
        return currentPoints;
    }

    public String currentPoints;
    public String getCurrentRating() {
        return currentRating;
    }

    public String currentRating;

    public String  currentRankOn;

    public String lastUpdatedOn;
    /**
     * This is a String here but an int in PlayerCurrentRanks, so parse it before comparing the
     * two.
     */
    public String matchTypeId;

}
