/*
 * Shows one cricket match: a scoreboard built from the match JSON, and a list of commentary overs
 * fetched from the API and kept fresh. getInstance must run before the view is created, because
 * onViewCreated reads the static match string, list and position it stores. onViewCreated fills
 * the innings rows according to the innings count, fetches the first page and starts a 20-second
 * poll chain on the handler. After each page, a scroll listener keyed to the last over number asks
 * for the next page when the end of the list is reached, and updateCommentary appends it to the
 * static shownOvers list that the adapter displays. The flags isFetching and isLoading allow one
 * first-page request and one next-page request in flight at a time.
 */
package com.beldavia.livecricketscore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its match input lives in static fields set by getInstance, and its commentary in the static
 * shownOvers, so every instance of this fragment reads and writes the same match and the same
 * list.
 */
public class LiveInfo_Fragment extends Fragment {
    /**
     * Once all innings are written, tv_country_inning1 names the side whose score is in
     * tv_inning1, and tv_country_name the side shown with tv_inning2; tv_inning3 and tv_inning4
     * take the later " & " innings.
     */
    public TextView tv_inning1, tv_inning2, tv_inning3, tv_inning4,
            tv_country_inning1, tv_country_name, tv_score,tv_runrate,tv_rqrunrate, tv_no_records,tv_result,tv_upcoming_status;

    public JSONObject compjsonObject, homejsonObject, awayjsonObject, vanuejsonObject;
    /**
     * Starts empty, so if the match JSON has no Innings key, requests send an innings count of 0
     * and no innings row is filled.
     */
    public JSONArray inningjsonArray = new JSONArray();
    public RecyclerView rv_commentry;
    /**
     * Raw match JSON held in a static field; the onViewCreated parse and the Prematch check depend
     * on it.
     */
    public static String smatchdata;
    /**
     * Static match list; mposition selects the entry whose id is sent with each commentary
     * request.
     */
    public static ArrayList<MatchesModel.Datas> mdatasArrayList = new ArrayList<MatchesModel.Datas>();
    public LinearLayout ll1;
    public static int mposition = 0;
    /**
     * Holds only the overs of the latest response, first page or later page; shownOvers holds
     * everything displayed.
     */
    public ArrayList<CommentaryModel.Innings.Overs> oversArrayList;
    /**
     * Static and shared by every instance; the adapter is built over this very list, so it must be
     * changed in place and never replaced.
     */
    public static ArrayList<CommentaryModel.Innings.Overs> shownOvers = new ArrayList<CommentaryModel.Innings.Overs>();
    public CommentaryAdapter commentaryAdapter;
    public ProgressBar mypb;
    public LinearLayoutManager linearLayoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keeps the current paging listener so initScrollListener can remove it before adding the next
     * one.
     */
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Only stores its arguments in static fields and returns nothing; it must be called before the
     * fragment's view is created.
     */
    public static void getInstance(String matchdata, ArrayList<MatchesModel.Datas> datasArrayList, int position) {
        try {
            smatchdata = matchdata;
            mdatasArrayList = datasArrayList;
            mposition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Poll interval in milliseconds, used both for the first post and for each repost by the
     * runnable.
     */
    public final int delay = 20000; // 20 second
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it.
     */
    public final Handler handler = new Handler();
    /**
     * Assigned in onViewCreated; until then it is null.
     */
    public Runnable runnable;
    /**
     * Drops any pending poll so the runnable stops rescheduling itself once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // Polling stops here and onResume schedules it again.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * Removing before posting leaves a single pending poll: the post made in onViewCreated is
     * cancelled here and replaced, so a fresh view polls every 20 s rather than on two chains.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }



    /**
     * Inflates without attaching; the fragment manager adds the returned view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_live_info, container,
                false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * isFetching guards the first-page request and isLoading guards the next-page request; each is
     * cleared by its own response or failure.
     */
    public boolean isFetching = false;
    public boolean isLoading = false;
    public int pageidd = 2;
    /**
     * Order matters here: views are bound, the match is parsed, the first fetch and the poll are
     * started, and only then are the refresh and scroll listeners set up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ll1 = view.findViewById(R.id.ll1);
        tv_no_records = view.findViewById(R.id.tv_no_records);
        rv_commentry = view.findViewById(R.id.rv_commentry);
        tv_inning1 = view.findViewById(R.id.tv_inning1);
        tv_country_inning1 = view.findViewById(R.id.tv_country_inning1);
        tv_country_name = view.findViewById(R.id.tv_country_name);
        tv_inning2 = view.findViewById(R.id.tv_inning2);
        tv_inning3 = view.findViewById(R.id.tv_inning3);
        tv_inning4 = view.findViewById(R.id.tv_inning4);
        tv_score = view.findViewById(R.id.tv_score);
        tv_runrate = view.findViewById(R.id.tv_runrate);
        tv_rqrunrate = view.findViewById(R.id.tv_rqrunrate);
        tv_result = view.findViewById(R.id.tv_result);
        tv_upcoming_status = view.findViewById(R.id.tv_upcoming_status);
        mypb = view.findViewById(R.id.mypb);

        // Kept in a field because the paging listener asks it for the last completely visible
        // position.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_commentry.setLayoutManager(linearLayoutManager);

        try {
            // Set before any parsing, so the result text still shows if the JSON below fails.
            tv_result.setText(mdatasArrayList.get(mposition).getResultText());
            // A missing key throws and skips the rest of this block, including the Prematch setup,
            // but the commentary fetch below still runs. The innings come first, as every request
            // sends their count.
            inningjsonArray = new JSONObject(smatchdata).getJSONArray("Innings");
            compjsonObject = new JSONObject(smatchdata).getJSONObject("Competition");
            homejsonObject = new JSONObject(smatchdata).getJSONObject("HomeTeam");
            awayjsonObject = new JSONObject(smatchdata).getJSONObject("AwayTeam");
            vanuejsonObject = new JSONObject(smatchdata).getJSONObject("Venue");

            Log.i("inningjsonArray", "" + inningjsonArray.length());
            // With one innings, only the batting side's name shows, labelled "1st inn"; the live
            // score reaches tv_score from the commentary. A home side fills tv_country_inning1 and
            // tv_inning1, and an away side fills tv_country_name and tv_inning2.
            if (inningjsonArray.length() == 1) {
                for (int ii = 0; ii < inningjsonArray.length(); ii++) {
                    JSONObject jj = inningjsonArray.getJSONObject(ii);
                    if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                        tv_country_inning1.setText("" + homejsonObject.getString("ShortName"));
                        tv_country_name.setVisibility(View.GONE);
                        tv_country_inning1.setTextColor(Color.BLACK);
                        tv_inning1.setText("1st inn");
                    } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                        tv_country_name.setText("" + awayjsonObject.getString("ShortName"));
                        tv_country_inning1.setVisibility(View.GONE);
                        tv_country_name.setTextColor(Color.BLACK);
                        tv_inning2.setText("1st inn");
                    }

                }
            } else if (inningjsonArray.length() == 2) {

                // With two innings, the first gets a full score and the second the label "2nd
                // inn"; the live score of the second comes from the commentary.
                for (int ii = 0; ii < inningjsonArray.length(); ii++) {
                    JSONObject jj = inningjsonArray.getJSONObject(ii);

                    if (ii == 0) {
                        // The first innings puts the batting side in tv_country_name and its score
                        // in tv_inning1, for example RunsScored 245, NumberOfWicketsFallen 7 and
                        // OversBowled 50 give "245-7 (50)".
                        if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                            tv_country_name.setText("" + homejsonObject.getString("ShortName"));
                            tv_country_inning1.setText("" + awayjsonObject.getString("ShortName"));
                            tv_inning1.setText(jj.getInt("RunsScored") + "-"
                                    + jj.getInt("NumberOfWicketsFallen") + " (" +
                                    jj.getInt("OversBowled") + ")");
                        } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                            tv_country_name.setText("" + awayjsonObject.getString("ShortName"));
                            tv_country_inning1.setText("" + homejsonObject.getString("ShortName"));
                            tv_inning1.setText(jj.getInt("RunsScored") + "-"
                                    + jj.getInt("NumberOfWicketsFallen") + " (" +
                                    jj.getInt("OversBowled") + ")");
                        }
                    } else if (ii == 1) {
                        // The second innings rewrites both names, swapping what innings 0 wrote,
                        // so tv_country_inning1 ends with the side whose score is in tv_inning1.
                        // If BattingTeamId matches neither team, nothing is written.
                        if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                            tv_country_name.setText("" + homejsonObject.getString("ShortName"));
                            tv_country_inning1.setText("" + awayjsonObject.getString("ShortName"));
                            tv_country_name.setTextColor(Color.BLACK);
                            tv_inning2.setText("2nd inn");
                        } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                            tv_country_inning1.setText("" + homejsonObject.getString("ShortName"));
                            tv_country_name.setText("" + awayjsonObject.getString("ShortName"));
                            tv_country_name.setTextColor(Color.BLACK);
                            tv_inning2.setText("2nd inn");
                        }
                    }


                }
            } else if (inningjsonArray.length() == 3) {

                // With three innings, the first two are laid out as for two innings, and the third
                // is appended with " & " to its side's row.
                for (int ii = 0; ii < inningjsonArray.length(); ii++) {
                    JSONObject jj = inningjsonArray.getJSONObject(ii);

                    if (ii == 0) {
                        if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                            tv_country_inning1.setText("" + awayjsonObject.getString("ShortName"));
                            tv_country_name.setText("" + homejsonObject.getString("ShortName"));
                            tv_inning1.setText(jj.getInt("RunsScored") + "-"
                                    + jj.getInt("NumberOfWicketsFallen") + " (" +
                                    jj.getInt("OversBowled") + ")");
                        } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                            tv_country_inning1.setText("" + homejsonObject.getString("ShortName"));
                            tv_country_name.setText("" + awayjsonObject.getString("ShortName"));
                            tv_inning1.setText(jj.getInt("RunsScored") + "-"
                                    + jj.getInt("NumberOfWicketsFallen") + " (" +
                                    jj.getInt("OversBowled") + ")");
                        }
                    } else {
                        if (ii == 1) {
                            if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                tv_country_name.setText("" + homejsonObject.getString("ShortName"));
                                tv_country_inning1.setText("" + awayjsonObject.getString("ShortName"));
                                tv_country_name.setTextColor(Color.BLACK);
                                tv_inning2.setText("2nd inn");
                            } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                tv_country_inning1.setText("" + homejsonObject.getString("ShortName"));
                                tv_country_name.setText("" + awayjsonObject.getString("ShortName"));
                                tv_country_name.setTextColor(Color.BLACK);
                                tv_inning2.setText("2nd inn");
                            }
                        } else if (ii == 2) {
                            if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                // The leading " & " places a later innings next to the earlier
                                // one of the same side, as in " & 210-6 (50)": on the second row
                                // if that side batted second, as after a follow-on.
                                (jj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + jj.getInt("RunsScored") + "-"
                                        + jj.getInt("NumberOfWicketsFallen") + " (" +
                                        jj.getInt("OversBowled") + ")");
                            } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                (jj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + jj.getInt("RunsScored") + "-"
                                        + jj.getInt("NumberOfWicketsFallen") + " (" +
                                        jj.getInt("OversBowled") + ")");

                            }
                        }
                    }
                }
            } else if (inningjsonArray.length() == 4) {
                // With four innings every score is written into tv_inning1 to tv_inning4, and the
                // separate live score is hidden.
                tv_score.setVisibility(View.GONE);
                // Unlike the shorter cases, the second innings here gets its full score in
                // tv_inning2 rather than a label.
                for (int ii = 0; ii < inningjsonArray.length(); ii++) {
                    JSONObject jj = inningjsonArray.getJSONObject(ii);
                    if (ii == 0) {
                        if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                            tv_country_name.setText("" + homejsonObject.getString("ShortName"));
                            tv_country_inning1.setText("" + awayjsonObject.getString("ShortName"));
                            tv_inning1.setText(jj.getInt("RunsScored") + "-"
                                    + jj.getInt("NumberOfWicketsFallen") + " (" +
                                    jj.getInt("OversBowled") + ")");
                        } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                            tv_country_name.setText("" + awayjsonObject.getString("ShortName"));
                            tv_country_inning1.setText("" + homejsonObject.getString("ShortName"));
                            tv_inning1.setText(jj.getInt("RunsScored") + "-"
                                    + jj.getInt("NumberOfWicketsFallen") + " (" +
                                    jj.getInt("OversBowled") + ")");
                        }
                    } else if (ii == 1) {
                        if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                            tv_country_name.setText("" + homejsonObject.getString("ShortName"));
                            tv_country_inning1.setText("" + awayjsonObject.getString("ShortName"));
                            tv_country_name.setTextColor(Color.BLACK);
                            tv_inning2.setText(jj.getInt("RunsScored") + "-"
                                    + jj.getInt("NumberOfWicketsFallen") + " (" +
                                    jj.getInt("OversBowled") + ")");
                        } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                            tv_country_inning1.setText("" + homejsonObject.getString("ShortName"));
                            tv_country_name.setText("" + awayjsonObject.getString("ShortName"));
                            tv_country_name.setTextColor(Color.BLACK);
                            tv_inning2.setText(jj.getInt("RunsScored") + "-"
                                    + jj.getInt("NumberOfWicketsFallen") + " (" +
                                    jj.getInt("OversBowled") + ")");


                        }
                    } else {
                        if (ii == 2) {
                            // Innings 2 and 3 each go to the row of their batting side. In order
                            // A, B, A, B the third goes to tv_inning3 and the fourth to
                            // tv_inning4; after a follow-on (A, B, B, A) the third goes to
                            // tv_inning4 and the fourth to tv_inning3.
                            if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                (jj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + jj.getInt("RunsScored") + "-"
                                        + jj.getInt("NumberOfWicketsFallen") + " (" +
                                        jj.getInt("OversBowled") + ")");
                            } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                (jj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + jj.getInt("RunsScored") + "-"
                                        + jj.getInt("NumberOfWicketsFallen") + " (" +
                                        jj.getInt("OversBowled") + ")");

                            }
                        } else if (ii == 3) {
                            if (jj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                (jj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + jj.getInt("RunsScored") + "-"
                                        + jj.getInt("NumberOfWicketsFallen") + " (" +
                                        jj.getInt("OversBowled") + ")");
                            } else if (jj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                (jj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + jj.getInt("RunsScored") + "-"
                                        + jj.getInt("NumberOfWicketsFallen") + " (" +
                                        jj.getInt("OversBowled") + ")");

                            }
                        }
                    }
                }

            }

            // A Prematch game hides the score rows and the result, and shows the formatted start
            // time, a blank line, then the result text.
            if(mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch")){
                ll1.setVisibility(View.GONE);
                tv_result.setVisibility(View.GONE);
                tv_country_inning1.setVisibility(View.GONE);
                tv_country_name.setVisibility(View.GONE);
                tv_upcoming_status.setText("Starts on "+parseDateToddMMyyyy(mdatasArrayList.get(mposition).getStartDateTime())+"\n\n"+mdatasArrayList.get(mposition).getResultText());

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fetches at once; the first poll follows after delay.
        getCommentry();
        // Reposts itself after each fetch, so polling continues until the handler's callbacks are
        // removed. If a fetch is still in flight, getCommentry only shows the progress bar.
        runnable = new Runnable() {
            public void run() {
                getCommentry();
                handler.postDelayed(runnable, delay);
            }
        };

        handler.postDelayed(runnable, delay);

        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The spinner is stopped at once; the progress bar marks the fetch instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCommentry();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        rv_commentry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first laid-out row's top is at 0 or
                // below the list top; a row scrolled 40 px up has top -40, which disables it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });


    }

    /**
     * Fetches the first page and rebuilds the list from it. The progress bar is shown even when a
     * fetch is already in flight and this call does nothing.
     */
    public void getCommentry(){
        mypb.setVisibility(View.VISIBLE);
        if (!isFetching) {
            isFetching = true;
            APIService mapiService = RetrofitClient.getInstance().getMyApi();
            // The innings count from the match data goes into every request, so it must be parsed
            // before the first fetch. An empty page id asks for the first page; once pages are
            // shown, a poll asks for as many overs as they hold, so none of them is dropped.
            mapiService.getComments(mdatasArrayList.get(mposition).getId(), "eccn:true", commentaryAdapter == null ? 5 : Math.max(5, shownOvers.size()), "", true, inningjsonArray.length(), "").enqueue(new Callback<CommentaryModel>() {
                @Override
                public void onResponse(Call<CommentaryModel> call, Response<CommentaryModel> response) {
                    mypb.setVisibility(View.GONE);
                    try {
                        // Each first-page response replaces the whole list in place, and the
                        // adapter is told at once.
                        if (shownOvers != null) {
                            shownOvers.clear();
                            if (commentaryAdapter != null) commentaryAdapter.notifyDataSetChanged();
                        }
                        if (oversArrayList != null) {
                            oversArrayList.clear();
                        }
                        // Cleared before the body is read, so a body that throws below still lets
                        // the next poll run; in that case shownOvers stays empty after the clear
                        // above.
                        isFetching = false;
                        oversArrayList = response.body().getInnings().getOvers();

                        try {


                            // The first over of the page fills tv_score, e.g. totals 152 and 3 at
                            // over 18 give "152-3 (18)". An empty page throws here, is caught, and
                            // the old text stays.
                            tv_score.setText(oversArrayList.get(0).getTotalInningRuns() + "-"
                                    + oversArrayList.get(0).getTotalInningWickets() + " ("+
                                    oversArrayList.get(0).getOverNumber()+")");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        shownOvers.addAll(oversArrayList);
                        rv_commentry.setVisibility(View.VISIBLE);
                        // The list keeps its adapter, and so its scroll position, across polls.
                        if (rv_commentry.getAdapter() == null) {
                            commentaryAdapter = new CommentaryAdapter(getContext(), shownOvers, 1);
                            rv_commentry.setAdapter(commentaryAdapter);
                        }
                        commentaryAdapter.notifyDataSetChanged();
                        pageidd = 2;
                        response.body().getNextPage();
                        // The last over number of the page becomes the next page id: a page ending
                        // with over 16 makes the next request pass "16". An empty page throws here
                        // and is caught, leaving the previous paging listener in place.
                        initScrollListener(oversArrayList.get(oversArrayList.size() - 1).getOverNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed poll hides the list and shows a message chosen by matching the error
                // text. A null message becomes "null" through String.valueOf and gives "No data
                // available".
                @Override
                public void onFailure(Call<CommentaryModel> call, Throwable t) {
                    mypb.setVisibility(View.GONE);
                    isFetching = false;
                    tv_no_records.setVisibility(View.VISIBLE);
                    rv_commentry.setVisibility(View.GONE);
                    if (String.valueOf(t.getMessage()).contains("Unable to resolve host")){
                        tv_no_records.setText("No internet connection");
                    }else if (String.valueOf(t.getMessage()).contains("failed to connect")){
                        tv_no_records.setText("No internet connection");
                    }else {
                        tv_no_records.setText("No data available");
                    }
                }
            });
        }
    }

    /**
     * Replaces the paging listener of the call before, so only the latest page id is asked for.
     */
    public void initScrollListener(int pageid) {
        rv_commentry.removeOnScrollListener(scrollListener);
        rv_commentry.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Each listener captures one pageid, so after a page has loaded it must be replaced,
            // or it would keep asking for the same page.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                // isLoading blocks further page requests until updateCommentary or a failure
                // clears it. A request fires when the last item of the shared list is fully
                // visible.
                if (!isLoading) {
                     // With 10 overs shown, a request fires when position 9 is fully visible.
                     if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == shownOvers.size() - 1) {
                        // isLoading is set after the call, which only enqueues the request, so no
                        // response can clear the flag before it is set.
                        loadMore(pageid);
                        isLoading = true;
                    }

                }

            }


    });
    }

    /**
     * Only forwards to LoadMoreDataList.
     */
    public void loadMore(int total) {
        LoadMoreDataList(total);
    }

    /**
     * Asks for 5 overs after the given page id, a fixed count unlike the poll. commentaryAdapter
     * already exists whenever this runs, since paging listeners are installed only after the first
     * page has set it.
     */
    public final void LoadMoreDataList(int pageid) {
        try {

            mypb.setVisibility(View.VISIBLE);
            int matchid = mdatasArrayList.get(mposition).getId();
            APIService mapiService = RetrofitClient.getInstance().getMyApi();
            mapiService.getComments(matchid, "eccn:true", 5, pageid + "", true, inningjsonArray.length(), "").
                    enqueue(new Callback<CommentaryModel>() {
                        @Override
                        public void onResponse(Call<CommentaryModel> call, final Response<CommentaryModel> response) {

                            try {
                                rv_commentry.setVisibility(View.VISIBLE);
                               // Appending waits 2000 ms after the response; meanwhile the
                               // progress bar stays visible and isLoading stays set, so no further
                               // page is requested. Retrofit on Android delivers callbacks on the
                               // main thread, so this handler posts there.
                               new Handler().postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       updateCommentary(response);
                                   }
                               },2000);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Clears isLoading, so the next scroll to the end retries the same page id
                        // that the current listener still holds. The list is hidden and a message
                        // is shown, as in the first-page failure.
                        @Override
                        public void onFailure(Call<CommentaryModel> call, Throwable t) {
                            mypb.setVisibility(View.GONE);
                            isLoading = false;
                            tv_no_records.setVisibility(View.VISIBLE);
                            rv_commentry.setVisibility(View.GONE);
                            if (String.valueOf(t.getMessage()).contains("Unable to resolve host")){
                                tv_no_records.setText("No internet connection");
                            }else if (String.valueOf(t.getMessage()).contains("failed to connect")){
                                tv_no_records.setText("No internet connection");
                            }else {
                                tv_no_records.setText("No data available");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a later page after the items already shown. With 5 items shown and 5 returned,
     * indexes 5 to 9 are added and notified, while cc walks the response from 0. An answer
     * without a body appends nothing. The last over appended is where the next page starts.
     */
    private void updateCommentary(Response<CommentaryModel> response){
        // A body is needed for getInnings; when it is null, an empty list makes the loop below add
        // nothing.
        oversArrayList = response.body() != null ? response.body().getInnings().getOvers() : new ArrayList<>();
        int cc = 0;
        // The end index is fixed before the loop because shownOvers grows as items are added; a
        // bound read from its live size would never be reached.
        int getlistsize = shownOvers.size() + oversArrayList.size();
        for (int i = shownOvers.size(); i < (getlistsize); i++) {
            shownOvers.add(oversArrayList.get(cc));
            cc++;
            // Notifying each inserted position keeps the rows already shown and their scroll
            // position in place.
            commentaryAdapter.notifyItemInserted(i);
        }
        try {
            // Appending leaves index 0 unchanged, so this repeats the score of the first page; an
            // empty list throws and the text stays.
            tv_score.setText(shownOvers.get(0).getTotalInningRuns() + "-"
                    + shownOvers.get(0).getTotalInningWickets() + " ("+
                    shownOvers.get(0).getOverNumber()+")");

        } catch (Exception e) {
            e.printStackTrace();
        }
        mypb.setVisibility(View.GONE);
        isLoading = false;
        // An empty page keeps the current listener, so the next scroll to the end asks for the
        // same page id again.
        if (!oversArrayList.isEmpty()) {
            initScrollListener(oversArrayList.get(oversArrayList.size() - 1).getOverNumber());
        }
    }

    /**
     * Turns a UTC timestamp such as "yyyy-MM-ddTHH:mm:ssZ" into a 12-hour form like "EEE, MMM d
     * hh:mm aaa", in the device's default locale. 14:30 UTC on a device at UTC+1 shows as 03:30
     * PM. Any input the pattern cannot parse, such as one with fractional seconds, is returned
     * unchanged.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        String outputPattern = "EEE, MMM d hh:mm aaa";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        // The 'Z' marks UTC; the start is shown in the device's time zone.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            str =time;
        }

        return str;
    }


}
