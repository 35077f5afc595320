/*
 * Gson reads the commentary answer into nested types that mirror it: one Innings holding Overs,
 * each over holding Balls, and each ball holding Comments, plus a NextPage string. Keys map
 * through SerializedName, so a missing key leaves an int at 0 and a list or string null, and each
 * getter returns its field unchanged.
 */
package com.beldavia.livecricketscore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The answer of views/comments: one inning's overs, latest first, and the next page.
 */
public class CommentaryModel {
    @SerializedName("Innings")
    public Innings innings;
    @SerializedName("NextPage")
    public String NextPage;

    public Innings getInnings() {
        return innings;
    }

    public String getNextPage() {
        return NextPage;
    }

    /**
     * Only the Overs list of the answer's innings is kept; Gson skips any other keys there.
     */
    public static class Innings {
        @SerializedName("Overs")
        public ArrayList<Overs> overs;

        public ArrayList<Overs> getOvers() {
            return overs;
        }

        public static class Overs {
            @SerializedName("OverNumber")
            public int OverNumber;
            @SerializedName("TotalRuns")
            public int TotalRuns;
            @SerializedName("TotalInningRuns")
            public int TotalInningRuns;
            @SerializedName("TotalInningWickets")
            public int TotalInningWickets;
            @SerializedName("Runrate")
            public String Runrate;
            @SerializedName("Balls")
            public ArrayList<Balls> balls;

            public int getOverNumber() {
                return OverNumber;
            }

            public int getTotalRuns() {
                return TotalRuns;
            }

            public int getTotalInningRuns() {
                return TotalInningRuns;
            }

            public int getTotalInningWickets() {
                return TotalInningWickets;
            }

            public String getRunrate() {
                return Runrate;
            }

            public ArrayList<Balls> getBalls() {
                return balls;
            }

            /**
             * A ball can carry several Comments; in the tests' data a line such as "A to B" comes
             * before the ball's main comment.
             */
            public static class Balls {
                @SerializedName("BallNumber")
                public int BallNumber;
                @SerializedName("Comments")
                public ArrayList<Comments> comments;

                public int getBallNumber() {
                    return BallNumber;
                }

                public ArrayList<Comments> getComments() {
                    return comments;
                }

                public static class Comments {
                    @SerializedName("Message")
                    public String Message;
                    /**
                     * The comment type is held as text, whatever form the answer sends it in.
                     */
                    @SerializedName("CommentTypeId")
                    public String CommentTypeId;

                    public String getMessage() {
                        return Message;
                    }

                    public String getCommentTypeId() {
                        return CommentTypeId;
                    }
                }
            }
        }
    }
}
