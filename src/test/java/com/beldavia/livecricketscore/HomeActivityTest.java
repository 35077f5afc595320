/*
 * Checks the home screen under Robolectric: its five bottom-bar items with Recent preselected and
 * the Recent fragment in the container, a two-step back press whose first press only warns, and
 * that choosing News moves on to the news screen while home finishes.
 */
package com.beldavia.livecricketscore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import com.beldavia.livecricketscore.Activity.HomeActivity;
import com.beldavia.livecricketscore.News.NewsActivity;
import com.beldavia.livecricketscore.fragment.Recent_Fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends Screens {

    @Test
    public void startShowsTheBottomBarWithRecentSelectedAndAsksForNoShownAd() {
        HomeActivity home = home();
        BottomNavigationView bar = home.findViewById(R.id.bottomNavigationView);
        Menu menu = bar.getMenu();
        // Titles are compared by menu index, so reordering the bar's items fails this loop even
        // when every title is kept.
        String[] titles = {"Live", "Recent", "Upcoming", "Ranking", "News"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
        }
        assertEquals(R.id.recentdata, bar.getSelectedItemId());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof Recent_Fragment);
        // No interstitial ad object may be held once the screen has started.
        assertNull(home.mMobInterstitialAds);
    }

    @Test
    public void firstBackPressOnlyWarnsAndTheWarningLapsesAfterTwoSeconds() {
        HomeActivity home = home();
        home.onBackPressed();
        assertEquals("double tap to exit!", ShadowToast.getTextOfLatestToast());
        assertTrue(home.doubleBackToExitPressedOnce);
        assertFalse(home.isFinishing());
        // The main looper's clock is moved 2001 ms, just past two seconds, so any task due within
        // two seconds has run and must have cleared the flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        assertFalse(home.doubleBackToExitPressedOnce);
    }

    @Test
    public void newsOpensTheNewsScreenAndFinishesHome() {
        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.newsdata);
        // Home must already be finishing when the next started activity is checked to be the news
        // screen.
        assertTrue(home.isFinishing());
        next(NewsActivity.class);
    }
}
