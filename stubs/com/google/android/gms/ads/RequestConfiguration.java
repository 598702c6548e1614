// Stand-in for play-services-ads (com.google.android.gms.ads), which is not served: settings for
// ad requests. No ad is ever requested here, so it keeps none of them.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
