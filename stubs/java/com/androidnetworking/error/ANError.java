/* Stand-in for the networking library (not served here): a GET with OkHttp, parsed with Gson. */
package com.androidnetworking.error;

/**
 * The cause is the I/O failure when there was no answer; an error status or an unreadable body
 * has none.
 */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
