/* Stand-in for the ad service (not served here): no ad is ever loaded. */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public List<String> testDeviceIds;

    public static class Builder {
        public final RequestConfiguration configuration = new RequestConfiguration();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            configuration.testDeviceIds = testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return configuration;
        }
    }
}
