/*
 * Gson model of the scorecard response: Scorecard wraps a Fixture holding match details, both
 * teams and a list of Innings. Each Innings holds batsmen, bowlers, wickets, a partnership and
 * over data. Each @SerializedName value is the JSON key a field is filled from, so Java field
 * names can change freely but the annotation strings must match the response exactly. A key
 * missing from the response leaves the Java default: 0, false, or null for strings, objects and
 * lists. Scorecard_Fragment reads only getFixture, getInnings and getResultText.
 */
package com.beldavia.livecricketscore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Scorecard
{
    /**
     * Declared as a list of Object, so Gson fills it with generic maps and lists rather than a
     * model class; the same holds for channels and officials.
     */
    @SerializedName("players")
    public ArrayList<Object> players;

    @SerializedName("fixture")
    public Fixture fixture;

    /**
     * Null when the response has no fixture key, and callers such as Scorecard_Fragment chain
     * straight through it.
     */
    public Fixture getFixture() {
        return fixture;
    }

    public class Fixture
    {
        @SerializedName("innings")
        public ArrayList<Innings> innings;

        /**
         * Scorecard_Fragment puts this text into its status line on every successful load.
         */
        @SerializedName("resultText")
        public String ResultText;

        @SerializedName("channels")
        public ArrayList<Object> channels;

        /**
         * Start and end times stay as text exactly as sent; nothing here parses them.
         */
        @SerializedName("startDateTime")
        public String StartDateTime;

        @SerializedName("endDateTime")
        public String EndDateTime;

        @SerializedName("fanHashTag")
        public String FanHashTag;

        @SerializedName("fanSocialEventId")
        public String FanSocialEventId;

        @SerializedName("tossResult")
        public String tossResult;

        @SerializedName("isCompleted")
        public boolean IsCompleted;

        @SerializedName("isLive")
        public boolean IsLive;

        @SerializedName("isPublished")
        public boolean IsPublished;

        @SerializedName("isInProgress")
        public boolean IsInProgress;

        /**
         * Reuses the match-list model's Competition class, so a key change there also changes how
         * this response is read; venue below does the same with Venue.
         */
        @SerializedName("competition")
        public MatchesModel.Datas.Competition competition;

        @SerializedName("awayTeam")
        public Team awayTeam;

        @SerializedName("tossDecision")
        public String tossDecision;

        @SerializedName("awayTeamId")
        public int AwayTeamId;

        @SerializedName("officials")
        public ArrayList<Object> officials;

        @SerializedName("venue")
        public MatchesModel.Datas.Venue venue;

        @SerializedName("competitionId")
        public int CompetitionId;

        @SerializedName("isDuckworthLewis")
        public boolean IsDuckworthLewis;

        @SerializedName("gamedayStatus")
        public String GamedayStatus;

        @SerializedName("featured")
        public boolean Featured;

        @SerializedName("homeTeamId")
        public int HomeTeamId;

        @SerializedName("gameStatus")
        public String GameStatus;

        @SerializedName("id")
        public int Id;

        @SerializedName("legacyFixtureId")
        public int LegacyFixtureId;

        @SerializedName("resultType")
        public String ResultType;

        @SerializedName("resultTypeId")
        public String ResultTypeId;

        @SerializedName("homeTeam")
        public Team homeTeam;

        @SerializedName("name")
        public String Name;

        @SerializedName("gameTypeId")
        public int GameTypeId;

        /**
         * Kept as text like oversRemaining, so values are shown as received and never parsed as
         * numbers.
         */
        @SerializedName("totalOvers")
        public String TotalOvers;

        @SerializedName("venueId")
        public int VenueId;

        @SerializedName("isWomensMatch")
        public boolean IsWomensMatch;

        @SerializedName("oversRemaining")
        public String OversRemaining;

        @SerializedName("numberOfDays")
        public int NumberOfDays;

        /**
         * A String, as in the match list, where Scorecard_Fragment compares the status id against
         * "Prematch".
         */
        @SerializedName("gameStatusId")
        public String GameStatusId;

        @SerializedName("gameType")
        public String GameType;

        @SerializedName("socialEventId")
        public String SocialEventId;

        @SerializedName("twitterHandle")
        public String TwitterHandle;

        @SerializedName("moreInfoUrl")
        public String MoreInfoUrl;

        @SerializedName("matchDayHomePageImageUrl")
        public String MatchDayHomePageImageUrl;

        @SerializedName("ticketUrl")
        public String TicketUrl;

        @SerializedName("matchDay")
        public int MatchDay;

        @SerializedName("isVideoReplays")
        public boolean IsVideoReplays;

        @SerializedName("isEnableGameday")
        public boolean IsEnableGameday;

        @SerializedName("order")
        public int Order;

        @SerializedName("tuneIn")
        public boolean TuneIn;

        /**
         * Returns the list Gson built, not a copy, so changes made by a caller alter this
         * fixture's data.
         */
        public ArrayList<Innings> getInnings() {
            return innings;
        }

        public String getResultText() {
            return ResultText;
        }

        /**
         * One innings of the fixture. Team ids link it to homeTeamId and awayTeamId, and the
         * player ids in its nested lists refer to players that the untyped players list does not
         * model.
         */
        public class Innings
        {
            @SerializedName("id")
            public int Id;

            @SerializedName("inningNumber")
            public int InningNumber;

            @SerializedName("battingTeamId")
            public int BattingTeamId;

            @SerializedName("totalExtras")
            public int TotalExtras;

            @SerializedName("noBalls")
            public int NoBalls;

            @SerializedName("byesRuns")
            public int ByesRuns;

            @SerializedName("runsScored")
            public int RunsScored;

            @SerializedName("isFollowOn")
            public boolean IsFollowOn;

            @SerializedName("bowlingTeamId")
            public int BowlingTeamId;

            @SerializedName("fixtureId")
            public int FixtureId;

            @SerializedName("wideBalls")
            public int WideBalls;

            @SerializedName("day")
            public int Day;

            @SerializedName("requiredRunRate")
            public float RequiredRunRate;

            @SerializedName("isForfeited")
            public boolean IsForfeited;

            @SerializedName("numberOfWicketsFallen")
            public int NumberOfWicketsFallen;

            @SerializedName("legByesRuns")
            public int LegByesRuns;

            @SerializedName("partnership")
            public Partnership partnership;

            @SerializedName("bowlers")
            public ArrayList<Bowlers> bowlers;

            @SerializedName("overnightWickets")
            public int OvernightWickets;

            /**
             * Reuses the commentary model's Overs class, so both responses must share one over
             * format.
             */
            @SerializedName("overs")
            public ArrayList<CommentaryModel.Innings.Overs> overs;

            /**
             * Text rather than a number, so a value keeps the exact form the API sends.
             */
            @SerializedName("oversBowled")
            public String OversBowled;

            @SerializedName("wickets")
            public ArrayList<Wickets> wickets;

            @SerializedName("penalties")
            public int Penalties;

            @SerializedName("isDeclared")
            public boolean IsDeclared;

            @SerializedName("duckworthLewisOvers")
            public String DuckworthLewisOvers;

            @SerializedName("batsmen")
            public ArrayList<Batsman> batsmen;

            /**
             * Run rates arrive ready-made as floats; nothing here derives them from runs and
             * overs.
             */
            @SerializedName("currentRunRate")
            public float CurrentRunRate;

            @SerializedName("overnightRuns")
            public int OvernightRuns;

            public ArrayList<Batsman> getBatsmen() {
                return batsmen;
            }

            public int getBattingTeamId() {
                return BattingTeamId;
            }

            public ArrayList<Bowlers> getBowlers() {
                return bowlers;
            }

            public int getByesRuns() {
                return ByesRuns;
            }

            public int getLegByesRuns() {
                return LegByesRuns;
            }

            public int getNoBalls() {
                return NoBalls;
            }

            public int getNumberOfWicketsFallen() {
                return NumberOfWicketsFallen;
            }

            public String getOversBowled() {
                return OversBowled;
            }

            public int getPenalties() {
                return Penalties;
            }

            public int getRunsScored() {
                return RunsScored;
            }

            /**
             * Returned as received; it is not summed here from wide balls, no-balls, byes, leg
             * byes and penalties, so no check ties it to those fields.
             */
            public int getTotalExtras() {
                return TotalExtras;
            }

            public ArrayList<Wickets> getWickets() {
                return wickets;
            }

            public int getWideBalls() {
                return WideBalls;
            }

            /**
             * One batting pair: the first and second prefixes split each figure by the two player
             * ids, the two on-strike flags say which player faces next, and isCurrent marks the
             * pair still at the crease.
             */
            public class Partnership
            {
                @SerializedName("firstPlayerRunsScored")
                public int firstPlayerRunsScored;

                @SerializedName("runrate")
                public float runrate;

                @SerializedName("totalRunsScored")
                public int totalRunsScored;

                @SerializedName("secondPlayerBallsFaced")
                public int secondPlayerBallsFaced;

                @SerializedName("isCurrent")
                public boolean isCurrent;

                @SerializedName("secondPlayerRunsScored")
                public int secondPlayerRunsScored;

                @SerializedName("firstPlayerIsOnStrike")
                public boolean firstPlayerIsOnStrike;

                @SerializedName("firstPlayerBallsFaced")
                public int firstPlayerBallsFaced;

                @SerializedName("secondPlayerId")
                public int secondPlayerId;

                @SerializedName("totalBallsFaced")
                public int totalBallsFaced;

                @SerializedName("secondPlayerIsOnStrike")
                public boolean secondPlayerIsOnStrike;

                @SerializedName("firstPlayerId")
                public int firstPlayerId;
            }



            /**
             * Per-bowler figures. ballsBowled and oversBowled both come from the API, and the code
             * never converts one into the other.
             */
            public class Bowlers
            {
                @SerializedName("maidensBowled")
                public int maidensBowled;

                @SerializedName("noBalls")
                public int noBalls;

                @SerializedName("ballsBowled")
                public int ballsBowled;

                @SerializedName("isOnStrike")
                public boolean isOnStrike;

                @SerializedName("order")
                public int order;

                @SerializedName("wideBalls")
                public int wideBalls;

                @SerializedName("runsConceded")
                public int runsConceded;

                @SerializedName("oversBowled")
                public String oversBowled;

                @SerializedName("wicketsTaken")
                public int wicketsTaken;

                @SerializedName("dotBalls")
                public int dotBalls;

                @SerializedName("playerId")
                public int playerId;

                /**
                 * Economy arrives precomputed; runsConceded and ballsBowled are not used to
                 * recompute it here.
                 */
                @SerializedName("economy")
                public float economy;
            }

            /**
             * One dismissal; overBallDisplay is display text for when it happened, kept as a
             * String.
             */
            public class Wickets
            {
                @SerializedName("runs")
                public int runs;

                @SerializedName("order")
                public int order;

                @SerializedName("inningsBallId")
                public int inningsBallId;

                @SerializedName("overBallDisplay")
                public String overBallDisplay;

                @SerializedName("playerId")
                public int playerId;
            }

            /**
             * Per-batsman line. dismissalText is ready to show, while the dismissal and bowler ids
             * stay 0 when their keys are absent, as for a batsman not out.
             */
            public class Batsman
            {
                @SerializedName("battingOrder")
                public int battingOrder;

                @SerializedName("foursScored")
                public int foursScored;

                @SerializedName("isBatting")
                public boolean isBatting;

                @SerializedName("runsScored")
                public int runsScored;

                @SerializedName("bowledByPlayerId")
                public int bowledByPlayerId;

                @SerializedName("battingStartDay")
                public int battingStartDay;

                @SerializedName("ballsFaced")
                public int ballsFaced;

                @SerializedName("playerId")
                public int playerId;

                /**
                 * An id kept as a String; compare it as text, not as a number.
                 */
                @SerializedName("dismissalTypeId")
                public String dismissalTypeId;

                @SerializedName("strikeRate")
                public float strikeRate;

                @SerializedName("isOnStrike")
                public boolean isOnStrike;

                @SerializedName("isOut")
                public boolean isOut;

                @SerializedName("dismissedByPlayerId")
                public int dismissedByPlayerId;

                @SerializedName("dismissalText")
                public String dismissalText;

                @SerializedName("battingMinutes")
                public int battingMinutes;

                @SerializedName("sixesScored")
                public int sixesScored;
            }
        }

        /**
         * Team details for homeTeam and awayTeam. Several keys here begin with a capital letter,
         * and because JSON keys are case-sensitive, a response that sends them in lower case
         * leaves those fields at their defaults.
         */
        public class Team
        {
            @SerializedName("id")
            public int Id;

            @SerializedName("shortName")
            public String ShortName;

            @SerializedName("name")
            public String Name;

            /**
             * Bonus figures are floats; a missing key gives 0.0.
             */
            @SerializedName("BattingBonus")
            public float BattingBonus;

            @SerializedName("IsHomeTeam")
            public boolean IsHomeTeam;

            @SerializedName("BowlingBonus")
            public float BowlingBonus;

            @SerializedName("TeambadgeImageUrl")
            public String TeambadgeImageUrl;

            @SerializedName("IsTossWinner")
            public boolean IsTossWinner;

            @SerializedName("IsMatchWinner")
            public boolean IsMatchWinner;

            @SerializedName("IsActive")
            public boolean IsActive;

            @SerializedName("logoUrl")
            public String LogoUrl;

            @SerializedName("FixtureId")
            public int FixtureId;

            /**
             * Kept as the string the API sends; nothing here converts it to a colour value.
             */
            @SerializedName("teamColor")
            public String TeamColor;

            @SerializedName("LegacyTeamId")
            public int LegacyTeamId;

            @SerializedName("BackgroundImageUrl")
            public String BackgroundImageUrl;
        }


    }

}
