package com.beldavia.livecricketscore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.Activity.HomeActivity;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.StandInServer;

/**
 * What the tests share: the app prepared as on a device, against the stand-in server of stubs/,
 * which a test may take down or replace by one that answers every request with an error.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    public static final int PORT = URI.create(Constant.cricketweb).getPort();
    public HttpServer errors;

    @Before
    public void prepare() {
        AppHost.prepare();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the device's zone, which a test may move
    }

    @After
    public void restoreServer() {
        if (errors != null) {
            errors.stop(0);
            errors = null;
        }
        StandInServer.start(PORT);
    }

    public void serverDown() {
        StandInServer.stop();
    }

    public void serverAnswersErrors() throws IOException {
        serverDoes(exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
    }

    /** Puts a server that handles every request so in place of the stand-in server. */
    public void serverDoes(HttpHandler handler) throws IOException {
        StandInServer.stop();
        errors = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        errors.createContext("/", handler);
        errors.start();
    }

    /** Home as the launcher starts it, once its first list has loaded. */
    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_match);
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        return home;
    }

    /** Starts the activity that the app asked for last, as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown TextViews below view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
