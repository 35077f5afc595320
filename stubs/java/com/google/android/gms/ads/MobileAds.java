/* Stand-in for the ad service (not served here): no ad is ever loaded. */
package com.google.android.gms.ads;

public class MobileAds {
    public static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
