/*
 * Lists the fixtures in progress and keeps the list current. getLiveMatchData requests fixtures
 * from the API and shows the in-progress ones through a MatchAdapter, or shows noLiveMatch when
 * there are none. It runs once when the view is created, on swipe-to-refresh, and from a handler
 * runnable every 20 seconds until onDestroyView cancels it.
 */
package com.beldavia.livecricketscore.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.adapter.MatchAdapter;
import com.beldavia.livecricketscore.api.APIService;
import com.beldavia.livecricketscore.api.RetrofitClient;
import com.beldavia.livecricketscore.model.MatchesModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMatchScore_Fragment extends Fragment {

    public RecyclerView rv_matches;
    /**
     * Keeps the last list shown. A response without a body leaves it unchanged.
     */
    public ArrayList<MatchesModel.Datas> arrayList = new ArrayList<>();

    public LinearLayout noLiveMatch;
    public ProgressBar mypb;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A new Handler is created for each view in onViewCreated, and onDestroyView cancels
     * everything posted to it.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_match, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noLiveMatch = view.findViewById(R.id.noLiveMatch);
        rv_matches = view.findViewById(R.id.rv_match);
        mypb = view.findViewById(R.id.mypb);

        //auto refresh every 20 seconds
        handler = new Handler();
        // The runnable re-posts itself, so the list is fetched again every 20000 ms while the view
        // exists.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLiveMatchData();
                handler.postDelayed(this, 20000);
            }
        }, 20000);

        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getLiveMatchData();
                        // The refresh spinner is stopped at once, and mypb shows the loading
                        // instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // A grid with a span count of 1 lays out one match per row.
        rv_matches.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        getLiveMatchData();

    }

    public void getLiveMatchData() {
        mypb.setVisibility(View.VISIBLE);
        APIService apiService = RetrofitClient.getInstance().getMyApi();
        // Sends 12 for each of the completed, in-progress and upcoming counts, but only the
        // in-progress fixtures are shown.
        Call<MatchesModel> call = apiService.getCategories(12, 12, 12);
        call.enqueue(new Callback<MatchesModel>() {
            @Override
            public void onResponse(Call<MatchesModel> call,
                                   Response<MatchesModel> response) {
                try {
                    if (response.body() != null) {
                        arrayList = response.body().getInProgressFixtures();
                    }
                    // The whole response, not only the in-progress list, is serialized and handed
                    // to the adapter. A null body serializes to the text "null".
                    String matchdata = new Gson().toJson(response.body());

                    // The size check reads arrayList after the body check, so a body-less reply
                    // redraws the previous list.
                    if (arrayList.size() == 0) {
                        noLiveMatch.setVisibility(View.VISIBLE);
                        rv_matches.setVisibility(View.GONE);
                    } else {
                        noLiveMatch.setVisibility(View.GONE);
                        rv_matches.setVisibility(View.VISIBLE);
                        // A new adapter is bound on every refresh, with the current list and the
                        // serialized response.
                        rv_matches.setAdapter(new MatchAdapter(getActivity(), LiveMatchScore_Fragment.this.getContext(), arrayList, matchdata, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mypb.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<MatchesModel> call, Throwable t) {
                mypb.setVisibility(View.GONE);
                // A failure hides the list but leaves noLiveMatch as it was.
                rv_matches.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The refreshes touch this view, so they end with it; a new view starts them again.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
