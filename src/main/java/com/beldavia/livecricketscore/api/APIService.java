/*
 * Declares the three GET endpoints that Retrofit turns into calls against the client's base URL.
 * Each annotated parameter is sent as a query parameter under the key shown, and the reply is
 * converted into the model type named in the Call.
 */
package com.beldavia.livecricketscore.api;

import com.beldavia.livecricketscore.model.CommentaryModel;
import com.beldavia.livecricketscore.model.MatchesModel;
import com.beldavia.livecricketscore.model.Scorecard;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService{

    /**
     * Fetches fixture lists, with the three ints sent as the completed, in-progress and upcoming
     * fixture counts.
     */
    @GET("views/fixtures")
    Call<MatchesModel> getCategories(@Query("CompletedFixturesCount") int comp_count,
                                     @Query("InProgressFixturesCount") int live_count,
                                     @Query("UpcomingFixturesCount") int upcomming_count);

    /**
     * Fetches commentary for one fixture. lastOverNumber is text, so an empty string can be sent
     * for the first page, and CommentType narrows the result to one kind of event.
     */
    @GET("views/comments")
    Call<CommentaryModel> getComments(@Query("FixtureId") int fixtureId,
                                      @Query("jsconfig") String config,
                                      @Query("OverLimit") int overlimit,
                                      @Query("lastOverNumber") String CurrentOverNo,
                                      @Query("IncludeVideoReplays") boolean IncludeVideoFeed,
                                      @Query("InningNumber") int inningnumber,
                                      @Query("CommentType") String commentType);


    @GET("views/scorecard")
    Call<Scorecard> getScorecard(@Query("FixtureId") int fixtureId,
                                 @Query("jsconfig") String config);


}
