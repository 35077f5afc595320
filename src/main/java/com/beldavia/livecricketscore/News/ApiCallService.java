/*
 * Retrofit interface for two GET endpoints relative to the client's base URL; each @Query argument
 * becomes a query parameter and the body is parsed into NewsModel.
 */
package com.beldavia.livecricketscore.News;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiCallService {

        @GET("top-headlines")
        Call<NewsModel> getHeadlines(@Query("country") String country, @Query("category") String category, @Query("apiKey") String apiKey);



        @GET("everything")
        Call<NewsModel> getEverything(@Query("q") String query, @Query("apiKey") String apiKey);



}
