/*
 * Lists recently completed matches. One Retrofit call fetches a MatchesModel, its completed
 * fixtures become the list, and a new MatchAdapter is built over them together with the whole
 * response serialized to JSON. The progress bar covers each request, and pull-to-refresh repeats
 * the same request.
 */
package com.beldavia.livecricketscore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.adapter.MatchAdapter;
import com.beldavia.livecricketscore.api.RetrofitClient;
import com.beldavia.livecricketscore.model.MatchesModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Recent_Fragment extends Fragment {
    public RecyclerView rv_matches;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<MatchesModel.Datas> arrayList;
    public ProgressBar mypb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_match, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_matches = view.findViewById(R.id.rv_match);
        mypb = view.findViewById(R.id.mypb);

        // A one-column grid, which lays items out as a plain vertical list.
        rv_matches.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Runs before swipeRefreshLayout is looked up; the request is asynchronous and never reads
        // that field, so the order does not matter.
        getRecentMatchData();

        swipeRefreshLayout =  view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecentMatchData();
                // The swipe spinner stops at once; mypb shows the new request's progress instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void getRecentMatchData() {
        mypb.setVisibility(View.VISIBLE);
        // Asynchronous; results arrive in the callbacks below.
        retrofit2.Call<MatchesModel> call = RetrofitClient.getInstance().getMyApi().getCategories(12, 12, 12);
        call.enqueue(new Callback<MatchesModel>() {
            @Override
            public void onResponse(Call<MatchesModel> call, Response<MatchesModel> response) {
                try {
                    if (response.body() != null) {
                        // With a null body arrayList keeps its earlier value, which is null before
                        // the first successful load.
                        arrayList = response.body().getCompletedFixtures();
                    }
                    String matchdata = new Gson().toJson(response.body());
                    rv_matches.setVisibility(View.VISIBLE);
                    // A fresh adapter replaces the old one on every response.
                    rv_matches.setAdapter(new MatchAdapter(getActivity(), getContext(), arrayList, matchdata, 1));
                    mypb.setVisibility(View.GONE);

                } catch (Exception e){
                    // Exceptions are only printed; one thrown before the last step leaves the
                    // progress bar visible.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<MatchesModel> call, Throwable t) {
                // On failure both the progress bar and the list are hidden; the earlier adapter
                // stays attached but unseen.
                mypb.setVisibility(View.GONE);
                rv_matches.setVisibility(View.GONE);

            }
        });
    }
}
