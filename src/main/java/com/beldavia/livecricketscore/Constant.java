/*
 * Loads the native library "hello-jni", then fills seven static final strings from its native
 * methods once, when the class is first initialized. The static block comes before the field
 * initializers in the source, and Java runs them in that order, so the library is loaded before
 * any native call.
 */
package com.beldavia.livecricketscore;

public class Constant {

    static {
        System.loadLibrary("hello-jni");
    }

    public static native String cricketweb();
    public static native String cbziosstats();
    public static native String cbziosfaceImages();
    public static native String cbziosflags();
    public static native String cbziosranking();
    public static native String newsapieverything();
    public static native String newsapivv();

    public static final String cricketweb = cricketweb();
    public static final String cbziosstats = cbziosstats();
    public static final String cbziosfaceImages = cbziosfaceImages();
    public static final String cbziosflags = cbziosflags();
    public static final String cbziosranking = cbziosranking();
    public static final String newsapieverything = newsapieverything();
    public static final String newsapivv = newsapivv();




}
