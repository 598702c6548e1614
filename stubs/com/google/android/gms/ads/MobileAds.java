// Stand-in for play-services-ads (com.google.android.gms.ads), which is not served. There is no ad
// network to set up: initialize only reports, on the main thread, that it is done, and the request
// configuration is not used because no ad is ever requested.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
