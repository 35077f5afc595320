/*
 * Shared app-wide values, all public static and not final, so any code can reassign them at
 * runtime.
 */
package com.beldavia.livecricketscore.utility;

public class Constant {
    public static String statusAbandon = "abandon";
    public static String statusComplete = "complete";
    public static String manOfMatch = "mom";
    public static int defaultCount = 2;
    public static String statusPreview = "preview";
    public static long refreshIntervalMs = 10000L;
    public static int maxColumns = 3;
    public static int statusLive = 1;
    /**
     * Status comparisons must use this exact spelling.
     */
    public static String statusUpcoming = "upcomming";
    /**
     * Match formats of the ranking screen.
     */
    public static int FORMAT_TEST = 0;
    /**
     * The values 0 to 2 are consecutive, so they can index a three-item list in this order.
     */
    public static int FORMAT_ODI = 1;
    public static int FORMAT_T20 = 2;

}
