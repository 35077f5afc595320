/*
 * Hosts the main screen: a bottom navigation bar swaps one of four fragment instances into a
 * single container, and a fifth item leaves for the news screen. onCreate starts loading an
 * interstitial ad, wires the bar to onNavigationItemSelected and selects the recent item, which
 * puts the first fragment on screen through that listener. The loaded ad is kept in a field and
 * shown only when the user leaves for news. Back presses share a flag with a two-second timer to
 * choose between a warning toast and ending the process.
 */
package com.beldavia.livecricketscore.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.beldavia.livecricketscore.News.NewsActivity;
import com.beldavia.livecricketscore.R;
import com.beldavia.livecricketscore.fragment.LiveMatchScore_Fragment;
import com.beldavia.livecricketscore.fragment.RankTabs_Fragment;
import com.beldavia.livecricketscore.fragment.Recent_Fragment;
import com.beldavia.livecricketscore.fragment.Upcoming_Fragment;

import java.util.Arrays;

public class HomeActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    public FrameLayout flFragment;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true exits.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public BottomNavigationView bottomNavigationView;

    public InterstitialAd mMobInterstitialAds;

    /**
     * Created once in the constructor and reused, so every tab switch puts the same fragment
     * instance back into the container instead of a new one.
     */
    public LiveMatchScore_Fragment crickFrag_liveMatchScore;
    public Recent_Fragment crickFrag_recent;
    public Upcoming_Fragment crickFrag_upcoming;
    public RankTabs_Fragment crickFrag_rankTabs;
    public HomeActivity() {
        crickFrag_liveMatchScore=new LiveMatchScore_Fragment();
        crickFrag_recent = new Recent_Fragment();
        crickFrag_upcoming = new Upcoming_Fragment();
        crickFrag_rankTabs = new RankTabs_Fragment();
    }

   /**
    * The test-device configuration is applied globally before the asynchronous load starts, so the
    * request is made under it; the result arrives later through the callback, not as a return
    * value.
    */
   public  void InterstitialLoad(){

        AdRequest adRequest = new AdRequest.Builder().build();
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("1ABB333B1D367A754D4BB17B8CBC845F"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        InterstitialAd.load(getApplicationContext(), getString(R.string.AdMob_Interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The ad is kept only after a successful load. On failure the field stays null and
                // showInterstitialAd does nothing.
                HomeActivity.this.mMobInterstitialAds = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.


                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Also does nothing when called before the asynchronous load has finished; nothing here clears
     * the field after the ad is shown.
     */
    public final void showInterstitialAd(){

        if (mMobInterstitialAds != null) {
            mMobInterstitialAds.show(HomeActivity.this);
        }
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        InterstitialLoad();
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        flFragment = findViewById(R.id.flFragment);
        // The listener must be registered before setSelectedItemId, because that call fires it;
        // the recent fragment is loaded through onNavigationItemSelected rather than by a separate
        // transaction.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        bottomNavigationView.setSelectedItemId(R.id.recentdata);
    }



    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {

        // Returning true tells BottomNavigationView to mark the item selected; an id not listed
        // falls through to false and the selection stays unchanged.
        switch (item.getItemId()) {
            case R.id.livedata:
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, crickFrag_liveMatchScore).commit();
                return true;
            case R.id.recentdata:
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, crickFrag_recent).commit();
                return true;

            case R.id.upcommingdata:
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment,crickFrag_upcoming).commit();
                return true;

            case R.id.rankingdata:
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, crickFrag_rankTabs).commit();
                return true;

            case R.id.newsdata:
                // NewsActivity is started first, then the ad is shown with this activity as host,
                // then this activity is finished, so going back from news does not return here.
                startActivity(new Intent(HomeActivity.this, NewsActivity.class));
                showInterstitialAd();
                finish();
                return true;

        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Example: presses 1.5 s apart find the flag still true and end the process; presses 2.5 s
        // apart find it reset, so the toast shows again. super.onBackPressed is never called, so
        // back never closes the activity the usual way.
        if (doubleBackToExitPressedOnce) {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "double tap to exit!", Toast.LENGTH_SHORT).show();
        // The reset runs on the main looper, the same thread that reads the flag.
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
