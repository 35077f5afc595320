/* Stand-in for the networking library (not served here): a GET with OkHttp, parsed with Gson. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
