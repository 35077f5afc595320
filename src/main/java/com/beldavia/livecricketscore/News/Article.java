/*
 * Gson fills the title, description and image link from the news answer's keys of the same names;
 * @Expose marks them for a Gson that reads only exposed fields.
 */
package com.beldavia.livecricketscore.News;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article of the news service's answer.
 */
public class Article {

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("urlToImage")
    @Expose
    public String urlToImage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrlToImage() {
        return urlToImage;
    }
}
