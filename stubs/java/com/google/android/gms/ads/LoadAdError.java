/* Stand-in for the ad service (not served here): no ad is ever loaded. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
