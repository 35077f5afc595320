/*
 * Loads one match's innings scorecard from the API through Retrofit and shows it in a RecyclerView
 * via ScorecardAdapter. It also handles a pre-match message, a progress bar, and text for empty or
 * failed loads. The match is picked by the static list and index that getInstance stores, so the
 * caller runs getInstance before the view is built. onViewCreated wires the views, loads at once
 * and starts a Handler loop that calls getScorecard every 20 seconds; onResume restarts that loop
 * and onPause and onDestroy cancel it. Pull-to-refresh goes through refreshScorecard, and a scroll
 * listener enables it only while the first row sits at the top.
 */
package com.beldavia.livecricketscore.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.adapter.ScorecardAdapter;
import com.beldavia.livecricketscore.api.RetrofitClient;
import com.beldavia.livecricketscore.model.MatchesModel;
import com.beldavia.livecricketscore.model.Scorecard;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the innings scorecard for the match at mposition in mdatasArrayList. Both are static and
 * must be set through getInstance before the view is created, because getScorecard indexes them
 * directly.
 */
public class Scorecard_Fragment extends Fragment {
    public ProgressBar mypb;
    public RecyclerView rv_team_details;
    public TextView tv_status;
    public ScorecardAdapter scorecardAdapter;
    /**
     * Static, so every instance of this fragment shares it; each successful response replaces it
     * with that fixture's innings list.
     */
    public static ArrayList<Scorecard.Fixture.Innings> inningsArrayList=new ArrayList<>();
    public TextView tv_no_records;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by getInstance only; getScorecard builds its own JSON string from each response and does
     * not read this field.
     */
    public static String smatchdata;
    /**
     * Holds the caller's list by reference, as assigned in getInstance, so later changes the
     * caller makes to that list are seen here.
     */
    public static ArrayList<MatchesModel.Datas> mdatasArrayList=new ArrayList<>();
    /**
     * Must be a valid index into mdatasArrayList, because getScorecard reads the entry outside any
     * try block.
     */
    public static int mposition;

    /**
     * Milliseconds between automatic reloads: 20000 gives one reload every 20 seconds.
     */
    public final int delay = 20000;
    /**
     * The same Handler posts and removes runnable; removeCallbacks only cancels ticks posted
     * through this instance.
     */
    public final Handler handler = new Handler();
    public Runnable runnable;
    public LinearLayoutManager linearLayoutManager;
    public Scorecard_Fragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_scorecard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mypb = view.findViewById(R.id.mypb);
        tv_status=view.findViewById(R.id.tv_status);
        rv_team_details = view.findViewById(R.id.rv_team_details);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        rv_team_details.setLayoutManager(linearLayoutManager);
        tv_no_records = view.findViewById(R.id.tv_no_records);

        // Reload the scorecard periodically while the fragment is visible
        runnable = new Runnable() {
            @Override
            public void run() {
                getScorecard();
                // Reposting itself keeps the loop going. Once removeCallbacks runs in onPause or
                // onDestroy the chain stops, and onResume starts it again.
                handler.postDelayed(this, delay);
            }
        };
        // The first tick comes one delay later; the immediate load is the getScorecard call below.
        handler.postDelayed(runnable, delay);

        try {
            // A pre-match fixture hides the status line and list and shows a message; the catch
            // absorbs a missing entry or a null status. The message only lasts until
            // getScorecard's response arrives, which makes the list visible again and, for an
            // empty innings list, replaces the text with "No data available". tv_status stays
            // hidden because onResponse only sets its text.
            if(mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch")){
                tv_status.setVisibility(View.GONE);
                rv_team_details.setVisibility(View.GONE);
                tv_no_records.setVisibility(View.VISIBLE);
                tv_no_records.setText("Match has not started yet");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Immediate first load.
        getScorecard();
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshScorecard();
            }
        });

        rv_team_details.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only allow pull-to-refresh when the list is scrolled to the top
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

            }
        });
    }
    /**
     * Repeats onViewCreated's pre-match check and load, then stops the swipe spinner right after
     * the request is queued rather than when it ends, so mypb is what shows the load is still
     * running.
     */
    public void refreshScorecard() {
        try {
            if(mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch")){
                tv_status.setVisibility(View.GONE);
                rv_team_details.setVisibility(View.GONE);
                tv_no_records.setVisibility(View.VISIBLE);
                tv_no_records.setText("Match has not started yet");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        getScorecard();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Writes static fields rather than fragment arguments, so the values are shared by all
     * instances of this fragment.
     */
    public static void getInstance(String matchdata, ArrayList<MatchesModel.Datas> datasArrayList, int position)
    {
        try {

            smatchdata=matchdata;
            mdatasArrayList=datasArrayList;
            mposition=position;
        }catch (Exception e)
        {e.printStackTrace();
        }
    }
    /**
     * Shows the progress bar and enqueues an asynchronous request for the selected match's id with
     * the literal "eccn:true". The callbacks then update the views; with Retrofit on Android these
     * run on the main thread.
     */
    public void getScorecard()
    {
        mypb.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getMyApi().getScorecard(mdatasArrayList.get(mposition).getId(),"eccn:true").enqueue(new Callback<Scorecard>() {
            @Override
            public void onResponse(Call<Scorecard> call, Response<Scorecard> response) {
                // Hidden before the try, so it also goes away when the body is null on a non-2xx
                // response; the NullPointerException is caught and the views keep what they showed
                // before.
                mypb.setVisibility(View.GONE);
                try {
                    inningsArrayList=response.body().getFixture().getInnings();
                    // The whole response, re-serialised by Gson, goes to the adapter together with
                    // the innings list.
                    String matchdata = new Gson().toJson(response.body());
                    tv_status.setText(response.body().getFixture().getResultText());
                    // A null innings list throws here and is caught; an empty one shows the
                    // message but still makes the list visible with an adapter over zero rows.
                    if(inningsArrayList.size()==0)
                    {
                        tv_no_records.setVisibility(View.VISIBLE);
                        tv_no_records.setText("No data available");
                    }
                    else
                    {
                        tv_no_records.setVisibility(View.GONE);
                    }
                    rv_team_details.setVisibility(View.VISIBLE);

                    // Every load, including each 20-second tick, builds a new adapter rather than
                    // updating the existing one.
                    scorecardAdapter=new ScorecardAdapter(getActivity(),inningsArrayList,matchdata);
                    rv_team_details.setAdapter(scorecardAdapter);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Scorecard> call, Throwable t) {
                mypb.setVisibility(View.GONE);
                tv_no_records.setVisibility(View.VISIBLE);
                rv_team_details.setVisibility(View.GONE);
                // Only these two message fragments count as a lost connection; every other failure,
                // one without a message too, shows "No data available".
                if(String.valueOf(t.getMessage()).contains("Unable to resolve host") || String.valueOf(t.getMessage()).contains("failed to connect"))
                {
                    tv_no_records.setText("No internet connection");
                }
                else
                {
                    tv_no_records.setText("No data available");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the pending tick only; a request already enqueued is not cancelled, since the
        // Call is not kept, and its callback can still run.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops automatic reloads while the fragment is not in the foreground.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated has already posted one tick before the first onResume. Removing it first
        // leaves one pending tick, where a second post would start two parallel reload chains.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }
}
