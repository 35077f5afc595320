/*
 * Shows over-by-over commentary for one match, chosen through the static getInstance, under a
 * header of team short names and innings scores built from the match JSON string. onViewCreated
 * fills the header, wires swipe-to-refresh and starts a loop that calls getCommentry at once and
 * again every 20 s; onPause and onResume stop and restart that loop. getCommentry replaces the
 * shared shownOvers list with the newest overs. Scrolling until the last item is fully visible
 * calls LoadMoreDataList, which asks for five more overs starting from the last over number seen
 * and appends them. isFetching allows one poll at a time and isLoading one scroll-triggered
 * load-more, and every instance of the fragment shares the static fields.
 */
package com.beldavia.livecricketscore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.adapter.OverCommentaryAdapter;
import com.beldavia.livecricketscore.api.APIService;
import com.beldavia.livecricketscore.api.RetrofitClient;
import com.beldavia.livecricketscore.model.CommentaryModel;
import com.beldavia.livecricketscore.model.MatchesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views, parsed match JSON and paging flags are kept as fields so that the Retrofit callbacks, the
 * scroll listeners and the polling runnable can all reach them.
 */
public class OversInfo_Fragment extends Fragment {
    /**
     * Index into mdatasArrayList of the match on screen. It is static, so every instance reads
     * whichever value getInstance set last.
     */
    public static int mposition;
    public TextView tv_inning1, tv_country_inning1, tv_country_name, tv_inning2, tv_inning3, tv_inning4, tv_score, tv_runrate, tv_rqrunrate, tv_result,tv_no_records;
    /**
     * Overs from the latest response, whether a poll or a load-more. getCommentry clears this list
     * object before it points the field at the new body's list.
     */
    public ArrayList<CommentaryModel.Innings.Overs> oversArrayList;
    public RecyclerView rv_commentry;
    public OverCommentaryAdapter overCommentaryAdapter;
    /**
     * Kept as a field because the load-more listener asks it for the last completely visible
     * position.
     */
    public LinearLayoutManager linearLayoutManager;
    public ProgressBar mypb;
    /**
     * Filled in onViewCreated. The header compares the home and away "Id" values with each
     * innings' "BattingTeamId".
     */
    public JSONObject compjsonObject, homejsonObject,awayjsonObject,vanuejsonObject;
    /**
     * Starts empty, so if the parse in onViewCreated fails before it is assigned, every request
     * sends an innings count of 0.
     */
    public JSONArray inningjsonArray = new JSONArray();
    /**
     * Created with the fragment and bound to the looper of the thread that constructs it. The
     * polling runnable is posted here, and onPause and onDestroy remove it from here.
     */
    public final Handler handler = new Handler();
    /**
     * The current polling loop. It calls getCommentry and reposts itself every 20000 ms until it
     * is removed from handler.
     */
    public Runnable runnable;
    /**
     * Allows only one getCommentry request at a time. It is set before enqueueing and cleared in
     * both callbacks.
     */
    public boolean isFetching = false;
    /**
     * Raw match JSON given to getInstance. onViewCreated parses it for "Innings", "Competition",
     * "HomeTeam", "AwayTeam" and "Venue".
     */
    public static String smatchdata;
    /**
     * Match list shared with the caller through getInstance. The element at mposition supplies the
     * match id for every request, the result text and the "Prematch" status check.
     */
    public static ArrayList<MatchesModel.Datas> mdatasArrayList = new ArrayList<>();
    /**
     * Set by the scroll listener right after it asks for more. It is cleared when the load-more
     * answer has been handled or has failed.
     */
    public boolean isLoading = false; // To track if data is currently being loaded
    public int pageidd = 2;
    /**
     * Static list of overs on screen and the list the adapter is built on. Polls clear and refill
     * this same object, and load-more appends to it, so the adapter needs only notify calls and
     * never a new list.
     */
    public static ArrayList<CommentaryModel.Innings.Overs> shownOvers=new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the load-more listener from the latest initScrollListener call, so the next call can
     * remove it before it adds a replacement.
     */
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * The fragment takes no arguments. getInstance must set the static match data before the view
     * is created, because onViewCreated reads it straight away.
     */
    public OversInfo_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates, without attaching to the container. All view lookups and wiring happen in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_over_info, container, false);
    }

    /**
     * onPause has already removed the runnable by this point in the lifecycle, so this removal
     * only matters if a copy was posted after that.
     */
    @Override
    public void onDestroy() {
        // Stop the updates when the fragment is destroyed
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Only the queued runnable is dropped. A request already enqueued still delivers its callback,
     * and that callback updates the views.
     */
    @Override
    public void onPause() {
        // Stop the updates when the fragment is not visible
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start them again when it is
        handler.removeCallbacks(runnable);
        // onViewCreated always runs before onResume, so runnable is set by now. Because it is
        // removed first, at most one copy is queued, and the first poll after a resume comes 20000
        // ms later rather than at once.
        handler.postDelayed(runnable, 20000);
    }

    /**
     * Binds the views, fills the score header from the innings count (one to four), sets up
     * swipe-to-refresh and the list-top scroll check, and starts polling. A failure while the
     * header is filled jumps to a catch that does the wiring and polling early. The code after the
     * outer try then wires everything again and leaves one polling loop.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Label placed in tv_inning2 when there are two or three innings. With four innings,
        // tv_inning2 gets the real second-innings score instead.
        String myinning="2nd inn";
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
        mypb = view.findViewById(R.id.mypb);
        tv_no_records = view.findViewById(R.id.tv_no_records);
        // Vertical list in the default order. Its last completely visible position drives
        // load-more in initScrollListener.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_commentry.setLayoutManager(linearLayoutManager);
        try {
            // If mposition is outside mdatasArrayList, this throws and the whole header is skipped
            // for the outer catch.
            tv_result.setText(mdatasArrayList.get(mposition).getResultText());
            // Each key is read from a fresh parse of the same smatchdata string. The header
            // depends on "HomeTeam", "AwayTeam" and "Innings"; a missing key aborts the rest of
            // the block. The innings come first, as every request sends their count.
            inningjsonArray = new JSONObject(smatchdata).getJSONArray("Innings");
            compjsonObject = new JSONObject(smatchdata).getJSONObject("Competition");
             homejsonObject = new JSONObject(smatchdata).getJSONObject("HomeTeam");
            awayjsonObject = new JSONObject(smatchdata).getJSONObject("AwayTeam");
            vanuejsonObject = new JSONObject(smatchdata).getJSONObject("Venue");
            Log.e("=====", "onViewCreated: "+inningjsonArray.length() );

            // One innings so far: only the batting side's name is shown, with "1st inn". Home goes
            // on the first row (tv_country_inning1, tv_inning1), away on the second
            // (tv_country_name, tv_inning2), and the other row's name is hidden.
            if (inningjsonArray.length() == 1) {
                for (int i = 0; i < inningjsonArray.length(); i++) {
                    JSONObject inningjsonobj = inningjsonArray.getJSONObject(i);
                    if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                        tv_country_inning1.setText(""+homejsonObject.getString("ShortName"));
                        tv_country_name.setVisibility(View.GONE);
                        tv_country_inning1.setTextColor(Color.BLACK);
                        tv_inning1.setText("1st inn");
                    } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                        tv_country_name.setText(""+awayjsonObject.getString("ShortName"));
                        tv_country_inning1.setVisibility(View.GONE);
                        tv_country_name.setTextColor(Color.BLACK);
                        tv_inning2.setText("1st inn");
                    }
                }
            } else if (inningjsonArray.length() == 2) {
                // Two innings: the first innings' score goes on the first row. The i == 1 pass
                // then overwrites both names, so tv_country_name, drawn in black, ends up with the
                // side batting second, and tv_country_inning1 with the other side.
                for (int i = 0; i < inningjsonArray.length(); i++) {
                    // The try sits inside the loop, so a missing key in the first innings entry
                    // still lets the second entry be drawn.
                    try {
                        JSONObject inningjsonobj = inningjsonArray.getJSONObject(i);
                        if (i == 0) {
                            if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                tv_country_name.setText(""+homejsonObject.getString("ShortName"));
                                tv_country_inning1.setText(""+awayjsonObject.getString("ShortName"));
                                // The score reads "RunsScored-NumberOfWicketsFallen
                                // (OversBowled)", for example 150, 4 and 20 give "150-4 (20)".
                                // getInt drops any fraction, so an overs value such as 17.3 would
                                // show as 17.
                                tv_inning1.setText("" + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                            } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                tv_country_name.setText(""+awayjsonObject.getString("ShortName"));
                                tv_country_inning1.setText(""+homejsonObject.getString("ShortName"));
                                tv_inning1.setText("" + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                            }
                        } else if (i == 1) {
                            // The name pair is written again from this innings, whatever the i ==
                            // 0 pass chose. If the batting id matches neither side, the names from
                            // i == 0 stay.
                            if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                tv_country_name.setText(""+homejsonObject.getString("ShortName"));
                                tv_country_inning1.setText(""+awayjsonObject.getString("ShortName"));
                                tv_country_name.setTextColor(Color.BLACK);
                                try {
                                    tv_inning2.setText(myinning);
                                }catch (Exception e){

                                }
                            } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                tv_country_inning1.setText(""+homejsonObject.getString("ShortName"));
                                tv_country_name.setText(""+awayjsonObject.getString("ShortName"));
                                tv_country_name.setTextColor(Color.BLACK);
                                tv_inning2.setText(myinning);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This fallback wiring runs only when an innings entry throws. Its
                        // getCommentry sets isFetching, so later getCommentry calls in this method
                        // return early until that request answers. The scroll listeners added here
                        // are never stored in scrollListener, so initScrollListener never removes
                        // them.
                        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
                        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
                        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                refreshMatch();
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

                                // getChildAt(0) is the first attached child, not adapter position
                                // 0. If its top is at 0 or below the list's top edge,
                                // swipe-to-refresh is enabled. For example, a top of -40 px means
                                // the list is scrolled, so the pull gesture scrolls instead. An
                                // empty list counts as 0 and stays enabled.
                                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                            }
                        });
                        getCommentry();
                        // Reposts itself after each run, so the loop continues until handler's
                        // callbacks are removed.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                getCommentry();
                                handler.postDelayed(this, 20000);
                            }
                        };
                        handler.postDelayed(runnable, 20000);
                    }
                }
            }
            else {
                try {
                    // Three innings: the first two rows are filled as in the two-innings case, and
                    // the third score is appended after one of them with " & ".
                    if (inningjsonArray.length() == 3) {
                        for (int i = 0; i < inningjsonArray.length(); i++) {
                            JSONObject inningjsonobj = inningjsonArray.getJSONObject(i);

                            if (i == 0) {
                                if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                    tv_country_inning1.setText(""+awayjsonObject.getString("ShortName"));
                                    tv_country_name.setText(""+homejsonObject.getString("ShortName"));
                                    tv_inning1.setText("" + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                    tv_country_inning1.setText(""+homejsonObject.getString("ShortName"));
                                    tv_country_name.setText(""+awayjsonObject.getString("ShortName"));
                                    tv_inning1.setText("" + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                }
                            } else if (i == 1) {
                                if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                    tv_country_name.setText(""+homejsonObject.getString("ShortName"));
                                    tv_country_inning1.setText(""+awayjsonObject.getString("ShortName"));
                                    tv_country_name.setTextColor(Color.BLACK);
                                    tv_inning2.setText(myinning);
                                } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                    tv_country_inning1.setText(""+homejsonObject.getString("ShortName"));
                                    tv_country_name.setText(""+awayjsonObject.getString("ShortName"));
                                    tv_country_name.setTextColor(Color.BLACK);
                                    tv_inning2.setText(myinning);
                                }
                            } else if (i == 2) {
                                // Both branches write the same text. An innings whose batting id
                                // matches neither side writes nothing.
                                if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                    // Prefixed with " & " so it reads as a second score after the
                                    // first-innings text of the same side, e.g. "150-4 (20)" then
                                    // " & 98-2 (15)"; on the second row if that side batted second.
                                    (inningjsonobj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                    (inningjsonobj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                }
                            }
                        }
                    } else if (inningjsonArray.length() == 4) {
                        // With four innings the live score line is hidden, and tv_inning2 shows
                        // the second innings' real score instead of the "2nd inn" label.
                        tv_score.setVisibility(View.GONE);
                        for (int i = 0; i < inningjsonArray.length(); i++) {
                            JSONObject inningjsonobj = inningjsonArray.getJSONObject(i);
                            if (i == 0) {
                                if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                    tv_country_name.setText(""+homejsonObject.getString("ShortName"));
                                    tv_country_inning1.setText(""+awayjsonObject.getString("ShortName"));
                                    tv_inning1.setText("" + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                    tv_country_inning1.setText(""+homejsonObject.getString("ShortName"));
                                    tv_country_name.setText(""+awayjsonObject.getString("ShortName"));
                                    tv_inning1.setText("" + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                }
                            } else if (i == 1) {
                                if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                    tv_country_name.setText(""+homejsonObject.getString("ShortName"));
                                    tv_country_inning1.setText(""+awayjsonObject.getString("ShortName"));
                                    tv_country_name.setTextColor(Color.BLACK);
                                    // The second innings' own score, in the same "runs-wickets
                                    // (overs)" format as the first row.
                                    tv_inning2.setText("" + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                    tv_country_inning1.setText(""+homejsonObject.getString("ShortName"));
                                    tv_country_name.setText(""+awayjsonObject.getString("ShortName"));
                                    tv_country_name.setTextColor(Color.BLACK);
                                    tv_inning2.setText("" + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                }
                            } else if (i == 2) {
                                if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                    (inningjsonobj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                    (inningjsonobj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                }
                            } else if (i == 3) {
                                // Innings 3 and 4 go to the row of the side that batted them,
                                // judged against innings 2's batting id. For example, batting
                                // order A, B, B, A puts the third score on B's row (tv_inning4)
                                // and the fourth on A's row (tv_inning3).
                                if (inningjsonobj.getInt("BattingTeamId") == homejsonObject.getInt("Id")) {
                                    (inningjsonobj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                } else if (inningjsonobj.getInt("BattingTeamId") == awayjsonObject.getInt("Id")) {
                                    (inningjsonobj.getInt("BattingTeamId") == inningjsonArray.getJSONObject(1).getInt("BattingTeamId") ? tv_inning4 : tv_inning3).setText(" & " + inningjsonobj.getInt("RunsScored") + "-" + inningjsonobj.getInt("NumberOfWicketsFallen") + " (" + inningjsonobj.getInt("OversBowled") + ")");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same fallback as in the two-innings loop, but it runs once for the whole
                    // three- or four-innings block. It is reached on a missing key or a
                    // non-numeric score field.
                    swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
                    swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            refreshMatch();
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

                            int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                            swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                        }
                    });
                    getCommentry();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            getCommentry();
                            handler.postDelayed(this, 20000);
                        }
                    };
                    handler.postDelayed(runnable, 20000);
                }
            }
            try{
                // A match not yet started hides the result and both team names. Any header text
                // set above stays in the hidden views.
                if(mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch")){
                    tv_result.setVisibility(View.GONE);
                    tv_country_inning1.setVisibility(View.GONE);
                    tv_country_name.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                // Reached if the match at mposition cannot be read here or has no status. The
                // fetch and loops started here are later dropped by removeCallbacksAndMessages at
                // the end of the method.
                swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
                swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshMatch();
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

                        int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                        swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                    }
                });
                getCommentry();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        getCommentry();
                        handler.postDelayed(this, 20000);
                    }
                };
                handler.postDelayed(runnable, 20000);
                swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
                swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshMatch();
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

                        int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                        swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                    }
                });
                mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch");
                getCommentry();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        getCommentry();
                        handler.postDelayed(this, 20000);
                    }
                };
                handler.postDelayed(runnable, 20000);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Reached if mposition is out of range, smatchdata does not parse, or a key read
            // outside the inner tries is missing. In that case the header keeps its layout
            // defaults.
            swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshMatch();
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

                    int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                    swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                }
            });
            getCommentry();
            runnable = new Runnable() {
                @Override
                public void run() {
                    getCommentry();
                    handler.postDelayed(this, 20000);
                }
            };
            handler.postDelayed(runnable, 20000);
            swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshMatch();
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

                    int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                    swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                }
            });
            mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch");
            getCommentry();
            runnable = new Runnable() {
                @Override
                public void run() {
                    getCommentry();
                    handler.postDelayed(this, 20000);
                }
            };
            handler.postDelayed(runnable, 20000);
            swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshMatch();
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

                    int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                    swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                }
            });
            mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch");
            getCommentry();
            runnable = new Runnable() {
                @Override
                public void run() {
                    getCommentry();
                    handler.postDelayed(this, 20000);
                }
            };
            handler.postDelayed(runnable, 20000);
        }
        // Runs on every path, so swipe-to-refresh and the list-top check are set up even when the
        // header failed.
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);

        // Set the color scheme for the refresh indicator
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // Set the listener for what happens when the user refreshes
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This method is called when the user swipes to refresh
                refreshMatch();
            }
        });
        // Stays attached for the life of the view, next to the load-more listener that
        // initScrollListener adds. Both set the enabled state the same way.
        rv_commentry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        // Unlike the earlier status check, this one also shows the "Match has not started yet"
        // message. A later poll replaces it with "No data available" if no overs come back, or
        // hides it if some do.
        try{
            // This for match is not started
            if(mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch")){
                tv_result.setVisibility(View.GONE);
                tv_country_inning1.setVisibility(View.GONE);
                tv_country_name.setVisibility(View.GONE);
                tv_no_records.setVisibility(View.VISIBLE);
                tv_no_records.setText("Match has not started yet");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // One fetch runs now, and the runnable then repeats it every 20000 ms (20 s) by posting
        // itself again. The loops that a catch above started are dropped first, so one runs.
        getCommentry();
        handler.removeCallbacksAndMessages(null);
        runnable = new Runnable() {
            @Override
            public void run() {
                getCommentry();
                handler.postDelayed(this, 20000);
            }
        };
        // onResume removes and reposts this same runnable object, so the lifecycle methods always
        // act on the loop that is running.
        handler.postDelayed(runnable, 20000);
    }


    /**
     * Fetches more overs starting from overNumber and appends them to shownOvers. Its
     * getComments call differs from getCommentry only in the third and fourth arguments. Any
     * failure before the request is enqueued is only logged.
     */
    public final void LoadMoreDataList(int overNumber) {
        try{
            mypb.setVisibility(View.VISIBLE);
            // The match id is read from the shared list on each call, so a getInstance call made
            // later changes which match the next page comes from.
            int matchid = mdatasArrayList.get(mposition).getId();
            APIService apiService = RetrofitClient.getInstance().getMyApi();
            String page=""+overNumber;
            // Requests five overs, with the page given as the over number in text, for example
            // over 12 is sent as "12". The innings count comes from the parsed header, or 0 if
            // that parse failed.
            Call<CommentaryModel> call = apiService.getComments(matchid, "eccn:true", 5, page, true, inningjsonArray.length(), "");
            call.enqueue(new Callback<CommentaryModel>() {
                @Override
                public void onResponse(@NonNull Call<CommentaryModel> call, @NonNull Response<CommentaryModel> response) {
                    try {
                        // The page is applied after a 2000 ms delay, through a Handler created on
                        // the callback's thread. Retrofit on Android delivers callbacks on the
                        // main thread, so the views are changed there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rv_commentry.setVisibility(View.VISIBLE);
                                    if (response.body() != null) {
                                        oversArrayList = response.body().getInnings().getOvers();
                                        // Appends after the overs already shown and notifies one
                                        // insert per over. For example, 10 shown and 5 received
                                        // gives positions 10 to 14, filled from k = 0 to 4.
                                        int len = shownOvers.size() + oversArrayList.size();
                                        int k = 0;
                                        for (int i = shownOvers.size(); i < len; i++) {
                                            shownOvers.add(oversArrayList.get(k));
                                            k++;
                                            overCommentaryAdapter.notifyItemInserted(i);
                                        }
                                        // The next load-more starts after the last over appended.
                                        if (!oversArrayList.isEmpty()) {
                                            // Moves the load-more start to this page's last over
                                            // number. An empty page leaves the listener from the
                                            // previous call in place.
                                            initScrollListener(oversArrayList.get(oversArrayList.size() - 1).getOverNumber());
                                        }

                                        // Getting different ball, over and team scores
                                        try {
                                            // The header score is taken from the first item in the
                                            // list, not from the page just added. For example,
                                            // totals of 145 runs, 3 wickets and over 17 show as
                                            // "145-3 (17)".
                                            tv_score.setText("" + shownOvers.get(0).getTotalInningRuns() + "-" + shownOvers.get(0).getTotalInningWickets() + " (" + shownOvers.get(0).getOverNumber() + ")");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Reached even when the body is null, so the spinner hides and
                                    // isLoading clears, and the next time the last item is reached
                                    // another request is made.
                                    mypb.setVisibility(View.GONE);
                                    isLoading = false;

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            }
                        }, 2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CommentaryModel> call, @NonNull Throwable t) {

                    // On failure the list is hidden. It is shown again only when a later poll or
                    // page response makes it visible.
                    mypb.setVisibility(View.GONE);
                    isLoading = false;
                    tv_no_records.setVisibility(View.VISIBLE);
                    rv_commentry.setVisibility(View.GONE);
                    // The choice is made by matching text in the error message. A null message
                    // becomes "null", which matches neither phrase and so shows "No data
                    // available".
                    if (String.valueOf(t.getMessage()).contains("Unable to resolve host") || String.valueOf(t.getMessage()).contains("failed to connect")) {
                        tv_no_records.setText("No internet connection");
                    } else {
                        tv_no_records.setText("No data available");
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the newest overs and replaces everything in shownOvers with them. The header score,
     * the empty-state text and the load-more listener's start over are all updated from the
     * response.
     */
    public void getCommentry() {
        // The spinner is shown before the guard, so a call that returns early still shows it. The
        // request already in flight hides it when it answers.
        mypb.setVisibility(View.VISIBLE);
        // Together with the resets in both callbacks, this keeps at most one getCommentry request
        // in flight. The 20 s loop, swipe-to-refresh and the calls in onViewCreated all go through
        // here.
        if(!isFetching){
            isFetching = true;
        }
        else{
            return;
        }

        int matchid = mdatasArrayList.get(mposition).getId();
        APIService apiService = RetrofitClient.getInstance().getMyApi();

        // Once pages are shown, a poll asks for as many overs as they hold, so none is dropped.
        Call<CommentaryModel> call = apiService.getComments(matchid, "eccn:true", overCommentaryAdapter == null ? 10 : Math.max(10, shownOvers.size()), "", true, inningjsonArray.length(), "");
        call.enqueue(new Callback<CommentaryModel>() {
            @Override
            public void onResponse(@NonNull Call<CommentaryModel> call, @NonNull Response<CommentaryModel> response) {
                // Hidden first, so the spinner goes away even if the body handling below throws.
                mypb.setVisibility(View.GONE);

                try {
                    // Both lists are emptied before the body is checked, so a null body leaves
                    // shownOvers empty, and the adapter is told at once.
                    if (shownOvers != null) {
                        shownOvers.clear();
                        if (overCommentaryAdapter != null) overCommentaryAdapter.notifyDataSetChanged();
                    }
                    if (oversArrayList != null) {
                        oversArrayList.clear();
                    }
                    // From this point, the next poll or refresh may enqueue a new request.
                    isFetching = false;
                    if (response.body() != null) {

                        // The new response's list replaces the field. The list cleared above was
                        // the previous response's list object.
                        oversArrayList = response.body().getInnings().getOvers();
                        shownOvers.addAll(oversArrayList);

                        // Getting different ball, over and team scores
                        try {
                            // The same "runs-wickets (over)" header as in load-more, taken from
                            // the first over of the fresh response. If the list is empty, get(0)
                            // throws, the error is logged, and the old score stays.
                            tv_score.setText("" + oversArrayList.get(0).getTotalInningRuns() + "-" + oversArrayList.get(0).getTotalInningWickets() + " (" + oversArrayList.get(0).getOverNumber() + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        rv_commentry.setVisibility(View.VISIBLE);
                        // The list keeps its adapter, and so its scroll position, across polls; it
                        // shows the current contents of shownOvers.
                        if (rv_commentry.getAdapter() == null) {
                            // Built only once per list view, on shownOvers itself. Later polls
                            // just refill that list and notify, which keeps the scroll position.
                            overCommentaryAdapter = new OverCommentaryAdapter(getContext(), shownOvers);
                            rv_commentry.setAdapter(overCommentaryAdapter);
                        }
                        overCommentaryAdapter.notifyDataSetChanged();
                        pageidd = 2;


                        //getting next page for data
                        String nextpage = response.body().getNextPage();

                        if (!oversArrayList.isEmpty()) {
                            // The last item's over number is where load-more starts. Each page
                            // appended moves it on.
                            initScrollListener(oversArrayList.get(oversArrayList.size() - 1).getOverNumber());
                        }
                        // Setting No data text when data is empty
                        if (oversArrayList.size() == 0) {
                            tv_no_records.setVisibility(View.VISIBLE);
                            tv_no_records.setText("No data available");
                        } else {
                            tv_no_records.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommentaryModel> call, @NonNull Throwable t) {

               // Cleared first, so a failed request never blocks later polls.
               isFetching = false;
                mypb.setVisibility(View.GONE);
                tv_no_records.setVisibility(View.VISIBLE);
                rv_commentry.setVisibility(View.GONE);
                if (String.valueOf(t.getMessage()).contains("Unable to resolve host") || String.valueOf(t.getMessage()).contains("failed to connect")) {
                    tv_no_records.setText("No internet connection");
                } else {
                    tv_no_records.setText("No data available");
                }

            }
        });
    }


    /**
     * Static setter that the caller uses before the fragment's view is created. It stores the raw
     * match JSON, the match list and the chosen index, and every instance reads them.
     */
    public static void getInstance(String s, ArrayList<MatchesModel.Datas> matchdataArrayList, int position) {
        try {
            smatchdata = s;
            mdatasArrayList = matchdataArrayList;
            mposition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds a scroll listener that keeps swipe-to-refresh in step with the list top and asks for
     * more overs when the last item becomes fully visible. Each call replaces the listener of the
     * call before.
     */
    public void initScrollListener(int overNumber) {
        // Removing the previous listener keeps a single load-more trigger attached. That trigger's
        // overNumber is fixed when the listener is created, so each page or poll must call this
        // again to move it on.
        rv_commentry.removeOnScrollListener(scrollListener);
        rv_commentry.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                Log.e("=====", "onScrolled: " + (shownOvers.size() - 1));

                // Fires when the last item of shownOvers is fully visible. For example, with 15
                // overs shown it fires once position 14 is fully visible. With an empty list both
                // sides are -1 (NO_POSITION), so any scroll event also fires. Setting isLoading
                // after loadMore is enough, because the answer runs later on the same thread, and
                // until then further scroll events skip the request.
                if (!isLoading && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == shownOvers.size() - 1) {
                    loadMore(overNumber);
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Thin entry point used by the scroll listener. It passes the captured over number on
     * unchanged.
     */
    public void loadMore(int overNumber) {
        LoadMoreDataList(overNumber);
    }

    /**
     * Runs on a swipe-to-refresh. It repeats the not-started check, then asks for a fresh poll,
     * which returns early if one is already in flight.
     */
    public void refreshMatch() {

        try{
            if(mdatasArrayList.get(mposition).getGameStatusId().equals("Prematch")){
                tv_result.setVisibility(View.GONE);
                tv_country_inning1.setVisibility(View.GONE);
                tv_country_name.setVisibility(View.GONE);
                tv_no_records.setVisibility(View.VISIBLE);
                tv_no_records.setText("Match has not started yet");
            }
            }catch (Exception e){
            e.printStackTrace();
        }
        // The refresh spinner is stopped right after the request is enqueued, not when the answer
        // arrives. The progress bar that getCommentry shows stands in while the request runs.
        getCommentry();

        // Stop the refreshing animation
        swipeRefreshLayout.setRefreshing(false);
    }
}
