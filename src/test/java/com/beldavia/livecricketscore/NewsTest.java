/*
 * Tests the news screen: news() reaches it the way home's News item does and waits until its
 * progress bar is gone, and the tests check the article titles, that back finishes news and moves
 * to home, and the message shown for an error answer or for no answer at all. The failure cases
 * build NewsActivity directly with Robolectric rather than going through home.
 */
package com.beldavia.livecricketscore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.beldavia.livecricketscore.Activity.HomeActivity;
import com.beldavia.livecricketscore.News.NewsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.AppHost;

public class NewsTest extends Screens {

    /** News once its answer has arrived, started as home's News item starts it. */
    static NewsActivity news() {
        ((BottomNavigationView) home().findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.newsdata);
        NewsActivity news = next(NewsActivity.class);
        AppHost.waitUntil(() -> news.mypb.getVisibility() == View.GONE);
        return news;
    }

    @Test
    public void newsListsTheCricketArticlesAndBackReturnsHome() {
        NewsActivity news = news();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < news.recyclerView.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out before its holder is read, since
            // findViewHolderForAdapterPosition gives null for rows not laid out.
            news.recyclerView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            titles.add(text(news.recyclerView.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title));
        }
        assertEquals(Arrays.asList("Kestrel Isles win rain-shortened cricket opener", "Valdoria take the first Test against Marrowland",
                "Marrowland set the pace in the second T20"), titles);
        // Back must finish news and make home the next started activity.
        news.onBackPressed();
        assertTrue(news.isFinishing());
        next(HomeActivity.class);
    }

    @Test
    public void anErrorAnswerSaysSomethingWentWrong() throws Exception {
        // An error answer and no answer must give different messages: "Something went wrong!" here
        // and "No internet connection" below.
        serverAnswersErrors();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The message only counts once it is visible, and the article list must then be hidden.
        AppHost.waitUntil(() -> news.tvMessage.isShown());
        assertEquals("Something went wrong!", news.tvMessage.getText().toString());
        assertFalse(news.recyclerView.isShown());
    }

    @Test
    public void noAnswerSaysNoInternetConnection() {
        serverDown();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        AppHost.waitUntil(() -> news.tvMessage.isShown());
        assertEquals("No internet connection", news.tvMessage.getText().toString());
        assertFalse(news.recyclerView.isShown());
    }
}
