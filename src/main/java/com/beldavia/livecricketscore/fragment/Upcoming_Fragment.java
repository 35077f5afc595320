/*
 * Fetches the match list from the API and shows its upcoming fixtures in a single-column
 * RecyclerView through MatchAdapter, reloading on pull-to-refresh. onViewCreated binds the views
 * and starts the first load. getUpcomingMatchData shows the progress bar, enqueues the request and
 * sets a new adapter when the response arrives.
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

public class Upcoming_Fragment extends Fragment {
    public RecyclerView rv_matches;
    public ProgressBar mypb;
    public ArrayList<MatchesModel.Datas> arrayList;
    public SwipeRefreshLayout swipeRefreshLayout;

    public Upcoming_Fragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the live-match layout, so the ids rv_match, mypb and swipeToRefresh looked up
        // below come from that layout.
        return inflater.inflate(R.layout.fragment_live_match, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_matches = view.findViewById(R.id.rv_match);

        mypb = view.findViewById(R.id.mypb);
        // A span count of 1 lays the grid out as a single vertical column.
        rv_matches.setLayoutManager(new GridLayoutManager(getActivity(),1));
        getUpcomingMatchData();
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUpcomingMatchData();
                // The spinner stops as soon as the request is queued, not when it completes; mypb
                // remains the visible sign of the load.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void getUpcomingMatchData()
    {
        mypb.setVisibility(View.VISIBLE);
        // The call is asynchronous; the views change only inside the callbacks below.
        RetrofitClient.getInstance().getMyApi().getCategories(12,12,12).enqueue(new Callback<MatchesModel>() {
            @Override
            public void onResponse(Call<MatchesModel> call, Response<MatchesModel> response) {

                try {
                    // A null body on a non-2xx response throws here and the catch swallows it; the
                    // list keeps its earlier adapter, and the progress bar is still hidden after
                    // the try.
                    arrayList=response.body().getUpcomingFixtures();
                    String matchdata = new Gson().toJson(response.body());
                    rv_matches.setVisibility(View.VISIBLE);
                    // The whole response as JSON and the literal 1 are passed to the adapter along
                    // with the list.
                    rv_matches.setAdapter(new MatchAdapter(getActivity(), getContext(),arrayList, matchdata, 1));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                mypb.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<MatchesModel> call, Throwable t) {
                // A failed request hides the list and shows no message; this fragment has no other
                // error display.
                mypb.setVisibility(View.GONE);
                rv_matches.setVisibility(View.GONE);

            }
        });
    }
}
