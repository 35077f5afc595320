/* Stand-in for the networking library (not served here): a GET with OkHttp, parsed with Gson. */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    public static final OkHttpClient client = new OkHttpClient();
    public final String url;

    public ANRequest(String url) {
        this.url = url;
    }

    /**
     * Fetches on a background thread and calls the listener on the main thread.
     */
    public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // The status survives only in this message; the library's ANError also gives
                    // it and the response body through getErrorCode and getErrorBody.
                    throw new ANError("HTTP " + response.code());
                }
                T parsed = new Gson().fromJson(response.body().string(), objectClass);
                if (parsed == null) {
                    throw new ANError("empty body");
                }
                main.post(() -> listener.onResponse(parsed));
            } catch (IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            } catch (ANError e) {
                main.post(() -> listener.onError(e));
            } catch (RuntimeException e) {
                main.post(() -> listener.onError(new ANError(e.getMessage())));
            }
        }).start();
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        public final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(url);
        }
    }
}
