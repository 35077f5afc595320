/*
 * Shows one fixture's highlight commentary (fours, sixes or wickets) for a chosen inning as a list
 * that pages as it scrolls. getInstance must store the match JSON, the match list and the position
 * in static fields before the view is created, because onViewCreated reads them. onViewCreated
 * sets up the spinners, swipe-to-refresh and a 20-second timer, and each of these calls
 * getCommentry to reload the first page into shownOvers. When the last row is fully visible, the
 * scroll listener from initScrollListener asks LoadMoreDataList for the next overs.
 * handleOversResponse then appends them and arms the listener again. isFetching keeps first-page
 * requests from overlapping, and isLoading does the same for next-page requests.
 */
package com.beldavia.livecricketscore.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.adapter.CommentaryAdapter;
import com.beldavia.livecricketscore.api.APIService;
import com.beldavia.livecricketscore.api.RetrofitClient;
import com.beldavia.livecricketscore.model.CommentaryModel;
import com.beldavia.livecricketscore.model.MatchesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Highlights_Fragment extends Fragment {

    public TextView tv_no_records;
    /**
     * These are the labels shown in the spinner. highlightTypes holds the CommentType value at the
     * same index, so both arrays must keep the same order and length.
     */
    public String[] highlightLabels = {"Four", "Sixes", "Wickets"};
    public String[] highlightTypes = {"four", "six", "wicket"};
    public final Handler handler = new Handler();
    public Runnable runnable;
    public Spinner spinner_highlights, spinner_country;
    /**
     * Holds the inning spinner's labels, "Inning 1" up to "Inning n", one for each entry of the
     * match JSON's Innings array. The inning listener parses the number back out of the chosen
     * label.
     */
    public ArrayList<String> innings = new ArrayList<>();
    public RecyclerView rv_commentry;
    /**
     * These are static, so they outlive any one fragment. A new instance starts with the previous
     * highlightType and inning until onViewCreated sets them again.
     */
    public static String smatchdata, highlightType;
    public static ArrayList<MatchesModel.Datas> mdatasArrayList = new ArrayList<>();
    public JSONArray inningjsonArray;
    /**
     * mposition indexes mdatasArrayList, and every request reads the fixture id from that entry.
     */
    public static int inning, mposition;
    public JSONObject compjsonObject, homejsonObject, awayjsonObject, vanuejsonObject;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds only the overs of the latest response. shownOvers collects every over loaded since the
     * last first-page fetch.
     */
    public ArrayList<CommentaryModel.Innings.Overs> oversArrayList;
    /**
     * The adapter holds a reference to this list, so the code empties it and appends to it but
     * never assigns it again.
     */
    public static ArrayList<CommentaryModel.Innings.Overs> shownOvers = new ArrayList<>();
    public ProgressBar mypb;
    public LinearLayout ll_spinner;
    public CommentaryAdapter commentaryAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * isFetching guards the first-page request in getCommentry. isLoading guards next-page
     * requests from the scroll listener.
     */
    public boolean isFetching = false;
    public boolean isLoading = false;

    public int pageidd = 2;
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Only stores its arguments in the static fields. It creates no fragment, and it has to run
     * before onViewCreated parses smatchdata.
     */
    public static void getInstance(String matchdata, ArrayList<MatchesModel.Datas> datasArrayList, int i) {
        try {
            smatchdata = matchdata;
            mdatasArrayList = datasArrayList;
            mposition = i;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces the paging listener of the call before. size, comment and inning are
     * fixed when the listener is added.
     */
    public void initScrollListener(int size,String comment,int inning) {
        rv_commentry.removeOnScrollListener(scrollListener);
        rv_commentry.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topItemPosition = 0;
                // Swipe-to-refresh is allowed only while the first visible row's top edge is at or
                // below the list's top. A downward drag in the middle of the list therefore
                // scrolls instead of refreshing.
                if (recyclerView != null && recyclerView.getChildCount() != 0)
                    topItemPosition = recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topItemPosition >= 0);
                // isLoading blocks further page requests until a page is handled or fails.
                if (!isLoading) {
                    // load the next page once the last item is fully visible
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == shownOvers.size() - 1) {
                        // The request is asynchronous, so setting isLoading right after the call
                        // still takes effect before any reply is handled.
                        loadMore(size,comment, inning);
                        isLoading = true;
                    }
                }
            }
        });
    }

    public void loadMore(int overNumber,String comment, int inningNumber) {
        LoadMoreDataList(overNumber,comment, inningNumber);
    }
    /**
     * Requests up to 10 overs for the same fixture, with lastOverNumber set to overNumber and
     * InningNumber set to inningNumber; the first page asks for 5.
     */
    public final void LoadMoreDataList(int overNumber, String comment, int inningNumber) {
        try {
            mypb.setVisibility(View.VISIBLE);
            // The fixture id comes from the stored match list at mposition, the same entry that
            // getCommentry uses.
            int mid = mdatasArrayList.get(mposition).getId();
            APIService apiService = RetrofitClient.getInstance().getMyApi();
            String lastOverNumber = overNumber + "";
            // The over number is sent as text, together with OverLimit 10, video replays included,
            // the given inning and the comment type.
            Call<CommentaryModel> call = apiService.getComments(mid, "eccn:true", 10, lastOverNumber, true, inningNumber, comment);
            call.enqueue(new Callback<CommentaryModel>() {
                @Override
                public void onResponse(Call<CommentaryModel> call, Response<CommentaryModel> response) {
                    try {
                        rv_commentry.setVisibility(View.VISIBLE);
                        // Retrofit delivers this callback on the main thread, so this Handler also
                        // runs handleOversResponse there, after 2000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleOversResponse(response);
                            }
                        }, 2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CommentaryModel> call, Throwable t) {
                    mypb.setVisibility(View.GONE);
                    // Clearing isLoading lets the next scroll to the bottom try the same page
                    // again.
                    isLoading = false;
                    tv_no_records.setVisibility(View.VISIBLE);
                        rv_commentry.setVisibility(View.GONE);
                    // String.valueOf turns a null message into "null", so contains() cannot throw.
                    // Only these two connection errors get the "No internet connection" text.
                    if (String.valueOf(t.getMessage()).contains("Unable to resolve host") || String.valueOf(t.getMessage()).contains("failed to connect")) {
                        tv_no_records.setText("No internet connection");
                    } else
                        tv_no_records.setText("No data available");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread 2000 ms after a page arrives. It appends the page's overs to
     * shownOvers, the list the adapter holds, then lets the scroll listener ask for the page
     * after them. An answer without a body appends nothing.
     */
    private void handleOversResponse(Response<CommentaryModel> response) {
        oversArrayList = response.body() != null ? response.body().getInnings().getOvers() : new ArrayList<>();
        // append the new overs to the list shown by the adapter
        int start = shownOvers.size();
        int end = start + oversArrayList.size();
        int dd = 0;
        for (int i = start; i < end; i++) {
            shownOvers.add(oversArrayList.get(dd));
            dd = dd + 1;
            commentaryAdapter.notifyItemInserted(i);
        }
        mypb.setVisibility(View.GONE);
        isLoading = false;
        // An empty page arms no listener, so paging stops until the next first-page fetch. The
        // listener is rebuilt from the static highlightType and inning, not from the values passed
        // in.
        if (!oversArrayList.isEmpty()) {
            initScrollListener(oversArrayList.get(oversArrayList.size() - 1).getOverNumber(), highlightType, inning);
        }
    }

    public void getCommentry(String comment, int inning) {
        // The progress bar is shown before the guard. A call made while a fetch is in flight sends
        // no request.
        mypb.setVisibility(View.VISIBLE);
        if (!isFetching) {
            isFetching = true;
            APIService apiService = RetrofitClient.getInstance().getMyApi();
            // The first page asks for 5 overs with an empty lastOverNumber, for the current
            // fixture, inning and comment type.
            Call<CommentaryModel> call = apiService.getComments(mdatasArrayList.get(mposition).getId(), "eccn:true", 5, "", true, inning, comment);
            call.enqueue(new Callback<CommentaryModel>() {
                @Override
                public void onResponse(Call<CommentaryModel> call, Response<CommentaryModel> response) {
                    mypb.setVisibility(View.GONE);
                    try {
                        // The old lists are emptied before the new response is read. shownOvers
                        // is cleared rather than reassigned, so it stays the same list object, and
                        // its adapter is told at once. The paging listener of the old lists goes.
                        if (shownOvers != null) {
                            shownOvers.clear();
                            if (commentaryAdapter != null) commentaryAdapter.notifyDataSetChanged();
                            rv_commentry.removeOnScrollListener(scrollListener);
                        }
                        if (oversArrayList != null) {
                            oversArrayList.clear();
                        }
                            isFetching = false;
                            // A response without a body throws here. The catch below handles it,
                            // and isFetching has already been reset on the line before.
                            oversArrayList = response.body().getInnings().getOvers();
                        if (oversArrayList.size() != 0) {
                            rv_commentry.setVisibility(View.VISIBLE);
                            shownOvers.addAll(oversArrayList);
                            // A fresh adapter is bound to the same shownOvers list on every
                            // successful first-page fetch.
                            commentaryAdapter = new CommentaryAdapter(getContext(), shownOvers, 2);
                            rv_commentry.setAdapter(commentaryAdapter);
                            commentaryAdapter.notifyDataSetChanged();
                            pageidd = 2;
                            response.body().getNextPage();
                            // The last over number of this page is where the next page starts. For
                            // example, if the page ends at over 7, a scroll to the bottom requests
                            // lastOverNumber "7". If it ends at over 1 or lower, no paging
                            // listener is added.
                            int prevPageNumber = oversArrayList.get(oversArrayList.size() - 1).getOverNumber();
                            if (prevPageNumber > 1) {
                                initScrollListener(prevPageNumber,comment, inning);
                            }
                            tv_no_records.setVisibility(View.GONE);
                        } else {
                            // An empty first page hides the list and shows the no-data text. No
                            // paging listener is left in place, because it was removed above.
                            rv_commentry.setVisibility(View.GONE);
                            tv_no_records.setVisibility(View.VISIBLE);
                            tv_no_records.setText("No data available");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CommentaryModel> call, Throwable t) {
                    tv_no_records.setVisibility(View.VISIBLE);
                    rv_commentry.setVisibility(View.GONE);
                    mypb.setVisibility(View.GONE);
                    isFetching = false;
                    if (String.valueOf(t.getMessage()).contains("Unable to resolve host") || String.valueOf(t.getMessage()).contains("failed to connect")) {
                        tv_no_records.setText("No internet connection");
                    } else
                        tv_no_records.setText("No data available");
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_highlights_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_spinner = view.findViewById(R.id.ll_spinner);
        rv_commentry = view.findViewById(R.id.rv_commentry);

        spinner_country = view.findViewById(R.id.spinner_country);
        spinner_highlights = view.findViewById(R.id.spinner_highlights);
        tv_no_records = view.findViewById(R.id.tv_no_records);
        mypb = view.findViewById(R.id.mypb);

        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, highlightLabels);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_highlights.setAdapter(arrayAdapter);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_commentry.setLayoutManager(linearLayoutManager);
        try {
            // Each key is read from a fresh parse of smatchdata. A missing key throws
            // JSONException, and the inning setup below is then skipped.
            compjsonObject = new JSONObject(smatchdata).getJSONObject("Competition");
            homejsonObject = new JSONObject(smatchdata).getJSONObject("HomeTeam");
            awayjsonObject = new JSONObject(smatchdata).getJSONObject("AwayTeam");
            vanuejsonObject = new JSONObject(smatchdata).getJSONObject("Venue");
            inningjsonArray = new JSONObject(smatchdata).getJSONArray("Innings");

            // The starting inning is one less than the count when there are several innings, and 1
            // when there is only one. For example, 3 innings give 2, 2 innings give 1, and 1
            // inning gives 1.
            if (inningjsonArray.length() != 0) {
                if (inningjsonArray.length() > 1)
                    inning = inningjsonArray.length() - 1;
                else
                    inning = inningjsonArray.length();

                // Matches highlightTypes[0]. It is set only when at least one inning exists.
                highlightType = "four";
                // The labels are rebuilt from scratch, so a view created again does not keep the
                // labels from before.
                innings.clear();
                for (int i = 0; i < inningjsonArray.length(); i++) {
                    innings.add("Inning " + (i + 1));
                }

                ArrayAdapter arrayAdapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, innings);
                arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_country.setAdapter(arrayAdapter1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The inning number is taken from the label, so "Inning 2" gives 2. The spinner
                // position is not used as the number.
                inning = Integer.parseInt(innings.get(position).replace("Inning ", ""));
                getCommentry(highlightType, inning);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner_highlights.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The spinner position indexes highlightTypes, which keeps the same order as
                // highlightLabels.
                highlightType = highlightTypes[position];
                getCommentry(highlightType, inning);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // This runs even if parsing failed. In that case highlightType and inning keep their
        // static values: null and 0 the first time, or an earlier fragment's values. Spinner
        // listeners that fire for the initial selection also call getCommentry, and the isFetching
        // guard drops the calls that overlap.
        getCommentry(highlightType, inning);
        try {
            // The request above is still sent for a prematch fixture. This only hides the list and
            // spinners and shows the not-started text.
            if (mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch")) {
                rv_commentry.setVisibility(View.GONE);
                ll_spinner.setVisibility(View.GONE);
                tv_no_records.setVisibility(View.VISIBLE);
                tv_no_records.setText("Match has not started yet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMatchData();
            }
        });

        // This second listener only controls swipe-to-refresh. It stays attached when getCommentry
        // removes the paging listener.
        rv_commentry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topItemPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0)
                    topItemPosition = recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topItemPosition >= 0);
            }
        });

        //auto refresh every 20 seconds
        handler.postDelayed((runnable = new Runnable() {
            @Override
            public void run() {
                // Every tick reloads the first page, which empties shownOvers and drops any pages
                // loaded by scrolling.
                getCommentry(highlightType, inning);

                // The runnable posts itself again, so it repeats every 20000 ms until
                // removeCallbacks cancels it.
                handler.postDelayed(this, 20000);
            }
        }), 20000);

    }

    /**
     * Swipe-to-refresh applies the prematch check again and then reloads the first page.
     */
    public void refreshMatchData() {
        try {
            if (mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch")) {
                rv_commentry.setVisibility(View.GONE);
                ll_spinner.setVisibility(View.GONE);
                tv_no_records.setVisibility(View.VISIBLE);
                tv_no_records.setText("Match has not started yet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getCommentry(highlightType, inning);
        // The spinner is stopped at once, not when the reply arrives. The progress bar shows the
        // loading instead.
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onDestroy() {
        // Stops the repeating refresh so it cannot run against a destroyed fragment.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    @Override
    public void onPause() {
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated has already posted the runnable, so removing it first leaves exactly one
        // pending tick.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 20000);
    }

}
