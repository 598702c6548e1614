// Stand-in for play-services-ads (com.google.android.gms.ads), which is not served: a request for
// an ad. No ad network is reachable here, so it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
