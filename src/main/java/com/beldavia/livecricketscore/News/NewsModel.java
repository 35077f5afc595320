/*
 * Gson target for a news response; only the "articles" array is mapped, and it is null when
 * absent.
 */
package com.beldavia.livecricketscore.News;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsModel {

    @SerializedName("articles")
    @Expose
    public List<Article> articles = null;

    public List<Article> getArticles() {
        return articles;
    }



}
