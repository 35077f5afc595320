/*
 * Gson reads the fixtures answer into three lists of Datas, one for each state of play, and each
 * Datas holds the fixture's name, status, start, competition, venue, both teams and innings. Datas
 * implements Parcelable by writing itself as a single JSON string and reading that string back
 * with Gson, so an intent can carry a whole fixture list to the match screen. Competition, Venue,
 * Team and Innings need no Parcelable of their own because they travel inside that JSON.
 */
package com.beldavia.livecricketscore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The answer of views/fixtures: completed, in-progress and upcoming fixtures.
 */
public class MatchesModel {
    /**
     * A key missing from the answer leaves its list null, not empty.
     */
    @SerializedName("CompletedFixtures")
    public ArrayList<Datas> CompletedFixtures;
    @SerializedName("InProgressFixtures")
    public ArrayList<Datas> InProgressFixtures;
    @SerializedName("UpcomingFixtures")
    public ArrayList<Datas> UpcomingFixtures;

    public ArrayList<Datas> getCompletedFixtures() {
        return CompletedFixtures;
    }

    public ArrayList<Datas> getInProgressFixtures() {
        return InProgressFixtures;
    }

    public ArrayList<Datas> getUpcomingFixtures() {
        return UpcomingFixtures;
    }

    /**
     * One fixture. It travels in a Parcel as its own JSON, the same JSON the match screen reads.
     */
    public static class Datas implements Parcelable {
        @SerializedName("Id")
        public int Id;
        @SerializedName("Name")
        public String Name;
        @SerializedName("GameType")
        public String GameType;
        @SerializedName("ResultText")
        public String ResultText;
        @SerializedName("TossResult")
        public String TossResult;
        /**
         * The status arrives as text, such as 'Completed' in the tests' data.
         */
        @SerializedName("GameStatusId")
        public String GameStatusId;
        @SerializedName("StartDateTime")
        public String StartDateTime;
        @SerializedName("Competition")
        public Competition competition;
        @SerializedName("Venue")
        public Venue venue;
        @SerializedName("HomeTeam")
        public Team homeTeam;
        @SerializedName("AwayTeam")
        public Team awayTeam;
        @SerializedName("Innings")
        public ArrayList<Innings> innings;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getGameType() {
            return GameType;
        }

        public String getResultText() {
            return ResultText;
        }

        public String getTossResult() {
            return TossResult;
        }

        public String getGameStatusId() {
            return GameStatusId;
        }

        public String getStartDateTime() {
            return StartDateTime;
        }

        public Competition getCompetition() {
            return competition;
        }

        public Venue getVenue() {
            return venue;
        }

        public Team getHomeTeam() {
            return homeTeam;
        }

        public Team getAwayTeam() {
            return awayTeam;
        }

        public ArrayList<Innings> getInnings() {
            return innings;
        }

        @Override
        public int describeContents() {
            // Nothing here holds file descriptors, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gson writes every field under its SerializedName key, the same keys the answer uses,
            // so the parcelled string reads back like the server's own JSON. Null fields are left
            // out and come back null; flags are ignored.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Datas> CREATOR = new Creator<Datas>() {
            @Override
            public Datas createFromParcel(Parcel in) {
                // Reads the one string that writeToParcel wrote, so the two must stay paired: a
                // second write there needs a second read here.
                return new Gson().fromJson(in.readString(), Datas.class);
            }

            @Override
            public Datas[] newArray(int size) {
                return new Datas[size];
            }
        };

        /**
         * StartDateTime and EndDateTime have no getters but still travel in the parcelled JSON,
         * because Gson writes all fields.
         */
        public static class Competition {
            @SerializedName("Name")
            public String Name;
            @SerializedName("StartDateTime")
            public String StartDateTime;
            @SerializedName("EndDateTime")
            public String EndDateTime;

            public String getName() {
                return Name;
            }
        }

        public static class Venue {
            @SerializedName("Name")
            public String Name;

            public String getName() {
                return Name;
            }
        }

        /**
         * Id is the value an Innings names in BattingTeamId; the tests' match gives the home side
         * 1 and the away side 2.
         */
        public static class Team {
            @SerializedName("Id")
            public int Id;
            @SerializedName("ShortName")
            public String ShortName;
            @SerializedName("LogoUrl")
            public String LogoUrl;

            public int getId() {
                return Id;
            }

            public String getShortName() {
                return ShortName;
            }

            public String getLogoUrl() {
                return LogoUrl;
            }
        }

        /**
         * OversBowled has no getter. Gson also accepts a JSON number for that text field, as the
         * tests' 'OversBowled':6 shows, and stores it as "6".
         */
        public static class Innings {
            @SerializedName("BattingTeamId")
            public int BattingTeamId;
            @SerializedName("RunsScored")
            public int RunsScored;
            @SerializedName("NumberOfWicketsFallen")
            public int NumberOfWicketsFallen;
            /**
             * Kept as text, for example "19.4"; the match screen reads it back as a whole number.
             */
            @SerializedName("OversBowled")
            public String OversBowled;

            public int getBattingTeamId() {
                return BattingTeamId;
            }

            public int getRunsScored() {
                return RunsScored;
            }

            public int getNumberOfWicketsFallen() {
                return NumberOfWicketsFallen;
            }
        }
    }
}
