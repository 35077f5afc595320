/*
 * On create it shows the progress bar and asks the news service, through Retrofit with a Gson
 * converter, for articles matching "cricket". An answer with a list of articles becomes the
 * RecyclerView's NewsAdapter, one row per article with its title, its description and an image
 * loaded by Glide. Any other answer, or a call that fails, hides the list and shows a message
 * instead.
 */
package com.beldavia.livecricketscore.News;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beldavia.livecricketscore.Activity.HomeActivity;
import com.beldavia.livecricketscore.Constant;
import com.beldavia.livecricketscore.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Cricket news from the news service. Home finishes itself when this opens, so back starts it
 * again.
 */
public class NewsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ProgressBar mypb;
    public TextView tvMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        recyclerView = findViewById(R.id.recyclerView);
        mypb = findViewById(R.id.mypb);
        tvMessage = findViewById(R.id.tvMessage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getNews();
    }

    public void getNews() {
        mypb.setVisibility(View.VISIBLE);
        // A new Retrofit client is built for each call, with Constant.newsapieverything as its
        // base address.
        ApiCallService apiCallService = new Retrofit.Builder()
                .baseUrl(Constant.newsapieverything)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiCallService.class);
        apiCallService.getEverything("cricket", Constant.newsapivv).enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(Call<NewsModel> call, Response<NewsModel> response) {
                // The bar is hidden on every path before the outcome is shown.
                mypb.setVisibility(View.GONE);
                // Retrofit leaves body() null for a non-2xx status, so that case and an answer
                // without articles both take the message branch.
                if (response.body() != null && response.body().getArticles() != null) {
                    recyclerView.setAdapter(new NewsAdapter(response.body().getArticles()));
                } else {
                    // Logs the status and its reason, for example "401 Unauthorized".
                    Utillity.logError("NewsActivity", response.code() + " " + response.message());
                    showMessage("Something went wrong!");
                }
            }

            @Override
            public void onFailure(Call<NewsModel> call, Throwable t) {
                // Runs when no answer arrives or the answer can't be converted; every such case is
                // reported to the user as no connection.
                mypb.setVisibility(View.GONE);
                Utillity.logError("NewsActivity", t.getMessage());
                showMessage("No internet connection");
            }
        });
    }

    public void showMessage(String message) {
        recyclerView.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(NewsActivity.this, HomeActivity.class));
        finish();
    }

    public static class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
        public List<Article> articles;

        public NewsAdapter(List<Article> articles) {
            this.articles = articles;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.good_news, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Article article = articles.get(position);
            holder.tv_title.setText(article.getTitle());
            holder.tv_description.setText(article.getDescription());
            // Glide.with(view) ties the load to that view, so loading into a recycled row's
            // ImageView replaces the row's earlier request.
            Glide.with(holder.iv_news).load(article.getUrlToImage()).into(holder.iv_news);
        }

        @Override
        public int getItemCount() {
            // One row for each article in the list the adapter was given.
            return articles.size();
        }

        public static class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_title, tv_description;
            public ImageView iv_news;

            public MyViewHolder(View view) {
                super(view);
                tv_title = view.findViewById(R.id.tv_title);
                tv_description = view.findViewById(R.id.tv_description);
                iv_news = view.findViewById(R.id.iv_news);
            }
        }
    }
}
