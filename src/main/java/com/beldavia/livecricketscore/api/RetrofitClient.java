/*
 * Builds one Retrofit instance on BASE_URL with a Gson converter and keeps the APIService it
 * creates. Callers reach it through getInstance, which makes the client on first use and returns
 * the same one afterwards.
 */
package com.beldavia.livecricketscore.api;

import com.beldavia.livecricketscore.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    //baseurl
    public static final String BASE_URL = Constant.cricketweb;

    public static RetrofitClient instance;
    public APIService myApi;

    public RetrofitClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        myApi = retrofit.create(APIService.class);
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot both see null and
     * build two clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public APIService getMyApi() {
        return myApi;
    }
}
