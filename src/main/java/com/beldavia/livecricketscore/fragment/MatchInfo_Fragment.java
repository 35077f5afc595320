/*
 * Shows the details of one match, such as its series, dates, venue, stadium, match name and toss
 * result. getInstance must be called before the view is created, because onViewCreated reads the
 * static JSON string, list and position it stores. onViewCreated pulls the Competition, HomeTeam,
 * AwayTeam and Venue objects out of that JSON and fills the text views. The match name and toss
 * result come from the list entry at the stored position. parseDateToddMMyyyy turns the
 * competition's UTC start and end timestamps into short labels.
 */
package com.beldavia.livecricketscore.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.model.MatchesModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfo_Fragment extends Fragment {

    public TextView tv_match_details, tv_series, tv_date, tv_toss, tv_vanue, tv_stadium;
    /**
     * These fields are static, so every instance shares them and the latest getInstance call
     * decides what any instance displays.
     */
    public static ArrayList<MatchesModel.Datas> mdatasArrayList;
    public static int mposition;
    public static String smatchdata;


    /**
     * Assigned only inside onViewCreated, so the log lines just before the parse print whatever an
     * earlier call left, or null on a new instance.
     */
    public JSONObject compjsonObject, homejsonObject, awayjsonObject, vanuejsonObject;

    public static void getInstance(String matchdata, ArrayList<MatchesModel.Datas> matchesModels, int position) {
        try {
            smatchdata = matchdata;
            mdatasArrayList = matchesModels;
            mposition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_match_info, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_match_details = view.findViewById(R.id.tv_match_details);
        tv_series = view.findViewById(R.id.tv_series);
        tv_date = view.findViewById(R.id.tv_date);
        tv_toss = view.findViewById(R.id.tv_toss);
        tv_vanue = view.findViewById(R.id.tv_vanue);
        tv_stadium = view.findViewById(R.id.tv_stadium);

        Log.d("MatchInfo", "compjsonObject: " + compjsonObject);
        Log.d("MatchInfo", "homejsonObject: " + homejsonObject);
        Log.d("MatchInfo", "awayjsonObject: " + awayjsonObject);
        Log.d("MatchInfo", "vanuejsonObject: " + vanuejsonObject);
        Log.d("MatchInfo", "tv_series: " + tv_series);

        try {
            // Each line parses smatchdata again. A missing key throws JSONException, and the catch
            // then skips every setText call after the failing one.
            compjsonObject = new JSONObject(smatchdata).getJSONObject("Competition");
            homejsonObject = new JSONObject(smatchdata).getJSONObject("HomeTeam");
            awayjsonObject = new JSONObject(smatchdata).getJSONObject("AwayTeam");
            vanuejsonObject = new JSONObject(smatchdata).getJSONObject("Venue");
            tv_series.setText(compjsonObject.getString("Name"));
            // Both ends of the range go through parseDateToddMMyyyy, so an unparseable timestamp
            // appears unchanged on its side of the dash.
            tv_date.setText(parseDateToddMMyyyy(compjsonObject.getString("StartDateTime")) + " - " + parseDateToddMMyyyy(compjsonObject.getString("EndDateTime")));
            String venueName = vanuejsonObject.getString("Name");
            // Keeps the text after the first comma, so "Lord's, London" becomes "London". With no
            // comma, indexOf gives -1 and the whole name is kept.
            tv_vanue.setText(venueName.substring(venueName.indexOf(",") + 1).trim());
            tv_stadium.setText(vanuejsonObject.getString("Name"));
            // mposition must be a valid index into mdatasArrayList. An out-of-range index throws
            // IndexOutOfBoundsException, which the JSONException catch does not handle.
            tv_match_details.setText(mdatasArrayList.get(mposition).getName());
            tv_toss.setText(mdatasArrayList.get(mposition).getTossResult());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public String parseDateToddMMyyyy(String time) {
        // The output has the weekday, abbreviated month and day of month, with no year or time.
        String outputPattern = "EEE, MMM d";
        // The 'Z' is matched as a literal and marks UTC, so the time is read in UTC and shown in
        // the device's time zone.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            // If parsing fails, the raw input is returned, so the label falls back to the server
            // string instead of staying empty.
            return time;
        }
        return str;
    }
}
