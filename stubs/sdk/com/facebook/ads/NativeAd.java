// Stand-in for Facebook Audience Network's NativeAd: none is ever loaded, so it has no content.
package com.facebook.ads;

import android.view.View;

public class NativeAd {
    public enum MediaCacheFlag {
        ALL
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }
}
