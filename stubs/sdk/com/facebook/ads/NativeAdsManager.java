// Stand-in for Facebook Audience Network's NativeAdsManager: no native ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class NativeAdsManager {
    private final String placementId;
    private final int count;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void loadAds(NativeAd.MediaCacheFlag mediaCacheFlag) {
        Log.i("NativeAdsManager", "no fill for " + count + " ad(s) of " + placementId);
    }

    /**
     * Never true: no ad is served.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Null, as there is no loaded ad to hand out.
     */
    public NativeAd nextNativeAd() {
        return null;
    }
}
