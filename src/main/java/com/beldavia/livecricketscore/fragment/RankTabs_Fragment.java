/*
 * Hosts a four-tab pager of ranking lists. The adapter creates one Ranking_Fragment per tab and
 * passes the tab index in its arguments under "selection". The tab labels come from the same
 * titles list, so index 0 to 3 maps to Batsmen, Bowlers, All Rounders and Teams.
 */
package com.beldavia.livecricketscore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.beldavia.livecricketscore.R;

import java.util.ArrayList;
import java.util.List;

public class RankTabs_Fragment extends Fragment {

    public TabLayout tabs;
    public ViewPager viewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewpager);
        tabs = view.findViewById(R.id.tabs);

        ViewPagerAdapter adapter = new ViewPagerAdapter(RankTabs_Fragment.this, getChildFragmentManager());
        // A limit equal to the page count lets every ranking page, once created, stay alive while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // The tab labels are built from the adapter's getPageTitle, so the tabs follow the order
        // of the titles list.
        tabs.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public static class ViewPagerAdapter extends FragmentPagerAdapter {

        public final List<String> titles = new ArrayList<>();

        /**
         * The order of these adds decides both the tab labels and the "selection" index that each
         * page receives.
         */
        public ViewPagerAdapter(RankTabs_Fragment rankTabs_fragment, @NonNull FragmentManager fm) {
            super(fm);
            titles.add("Batsmen");
            titles.add("Bowlers");
            titles.add("All Rounders");
            titles.add("Teams");
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, so the bundle is the page's only source for its selection.
            Ranking_Fragment ranking_fragment = new Ranking_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("selection", i);
            ranking_fragment.setArguments(bundle);
            return ranking_fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be 0 to 3, the range set by the four titles.
            return titles.get(position);
        }

    }
}
