/*
 * Builds the match screen from its intent: the fixture list arrives under MATCHDETAILS, the chosen
 * index under POSITION and the match's JSON under MATCHDATA. All three are handed to every tab
 * fragment before the pager exists, because the pager later creates those fragments with their
 * no-argument constructors. A FragmentPagerAdapter maps the five positions to the five fragments,
 * and setupWithViewPager makes one tab per page, labelled from the titles array.
 */
package com.beldavia.livecricketscore.Activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.fragment.Highlights_Fragment;
import com.beldavia.livecricketscore.fragment.LiveInfo_Fragment;
import com.beldavia.livecricketscore.fragment.MatchInfo_Fragment;
import com.beldavia.livecricketscore.fragment.OversInfo_Fragment;
import com.beldavia.livecricketscore.fragment.Scorecard_Fragment;
import com.beldavia.livecricketscore.model.MatchesModel;

import java.util.ArrayList;

/**
 * One match, started by MatchAdapter: commentary, scorecard, overs, highlights and info as tabs.
 */
public class MatchDetailsActivity extends AppCompatActivity {
    public TabLayout tabs;
    public ViewPager viewPager;
    public ArrayList<MatchesModel.Datas> datasArrayList;
    public int position;
    public String matchdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);
        // Each Datas in the list is rebuilt from the JSON string it was parcelled as.
        datasArrayList = getIntent().getParcelableArrayListExtra("MATCHDETAILS");
        // An intent without POSITION gives index 0.
        position = getIntent().getIntExtra("POSITION", 0);
        matchdata = getIntent().getStringExtra("MATCHDATA");

        // The fragments read the match from static fields, so they get it before any view is made.
        LiveInfo_Fragment.getInstance(matchdata, datasArrayList, position);
        Scorecard_Fragment.getInstance(matchdata, datasArrayList, position);
        OversInfo_Fragment.getInstance(matchdata, datasArrayList, position);
        Highlights_Fragment.getInstance(matchdata, datasArrayList, position);
        MatchInfo_Fragment.getInstance(matchdata, datasArrayList, position);

        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // The array's length sets the page count and its order sets the tab labels, so it must
            // stay in step with the switch in getItem.
            public final String[] titles = {"Live", "Scorecard", "Overs", "Highlights", "Info"};

            @Override
            public int getCount() {
                return titles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                // Indexes 0 to 3 pick their own fragments; index 4, the Info page, and any other
                // index fall to the default.
                switch (i) {
                    case 0:
                        return new LiveInfo_Fragment();
                    case 1:
                        return new Scorecard_Fragment();
                    case 2:
                        return new OversInfo_Fragment();
                    case 3:
                        return new Highlights_Fragment();
                    default:
                        return new MatchInfo_Fragment();
                }
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return titles[i];
            }
        });
        tabs.setupWithViewPager(viewPager);
    }
}
