/*
 * Describes one player's ranking entry: id, name and country, current and highest rank and rating
 * as int, and dates, average and trend as String. Lists of these sit in Batting, Bowling and
 * Allround.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;

public class PlayerCurrentRanks implements Serializable {
    public int getId() {
        return id;
    }

    /**
     * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    public int id;

    public String getName() {
        return name;
    }

    public String name;

    public String getCountry() {
        return country;
    }

    public String country;
    public String shortName;

    public int getCurrentRank() {
        return currentRank;
    }

    public int currentRank;

    public int getCurrentRating() {
        return currentRating;
    }

    public int currentRating;

    public String  currentRankOn;
    public String  highestRatingOn;
    public int highestRating;

    public String avg;

    public int highestRank;

    public String trend;




    /**
     * Because this is typed as Object, the runtime value decides whether serializing the entry
     * succeeds, and that value must itself be Serializable.
     */
    public Object difference;

    public int matchTypeId;
    public int countryId;

    public String  highestRatingAgainst;
}
