// Stand-in for play-services-ads (com.google.android.gms.ads.initialization), which is not served:
// told when MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
