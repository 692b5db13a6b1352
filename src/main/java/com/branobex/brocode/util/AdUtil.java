/*
 * Wraps AdMob interstitials and banners around one shared static interstitial. loadInterstitial
 * starts a load only in the ad version, only when no interstitial is held, and only if
 * isImmediately is set or interval is set with the skip counter above ten. Otherwise it counts the
 * skip and reports onAdClosed at once. Without a callback a loaded ad shows itself; with one, the
 * caller hears onAdLoaded and showAd can display the ad. The field is cleared when its own ad
 * closes or fails, which frees the next load.
 */
package com.branobex.brocode.util;

import android.content.Context;
import android.view.View;

import com.branobex.brocode.MyApplication;
import com.branobex.brocode.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdUtil {
    /**
     * Counts loadInterstitial calls that did not start a load; showing an ad resets it.
     */
    public static int counter = 0;

    /**
     * Holds at most one pending or shown interstitial. While it is non-null, loadInterstitial will
     * not start another.
     */
    public static InterstitialAd mInterstitialAd = null;

    /**
     * onAdClosed also means no ad this time. The skipped, failed and non-ad-version paths all
     * report it, so callers can continue from one place.
     */
    public interface AdEventCallback {
        void onAdLoaded();
        void onAdClosed();
    }

    public static void loadInterstitial(final Context context, boolean interval, boolean isImmediately, final AdEventCallback callback) {
        if (MyApplication.isAdVersion()) {
            // Example: starting from 0 with interval true and isImmediately false, calls one to
            // eleven are skipped and raise counter to 11, and the twelfth starts a load. Starting
            // a load does not reset counter; only showing an ad does.
            if ((isImmediately || (counter > 10 && interval)) && mInterstitialAd == null) {
                mInterstitialAd = new InterstitialAd(context);
                // The listener acts on this ad only, even after another load replaces the field.
                final InterstitialAd ad = mInterstitialAd;
                mInterstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));

                mInterstitialAd.loadAd(createAdmobAdRequest());

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (callback != null) {
                            callback.onAdLoaded();
                        } else {
                            // Shown here rather than by showAd, so the interval restarts here too.
                            ad.show();
                            counter = 0;
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (mInterstitialAd == ad) mInterstitialAd = null;
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failed load is reported as onAdClosed, so a waiting caller is released
                        // the same way as after a close.
                        if (mInterstitialAd == ad) mInterstitialAd = null;
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            } else {
                counter++;
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
        } else {
            if (callback != null) {
                callback.onAdClosed();
            }
        }
    }

    /**
     * Loads from the second ad unit id with no ad-version, interval or pending-ad check, and
     * replaces any interstitial already in the field. Showing its ad without a callback leaves
     * counter unchanged.
     */
    public static void loadInterstitialPro(final Context context, final AdEventCallback callback) {
        mInterstitialAd = new InterstitialAd(context);
        final InterstitialAd ad = mInterstitialAd;
        mInterstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id_2));

        mInterstitialAd.loadAd(createAdmobAdRequest());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.onAdLoaded();
                } else {
                    ad.show();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mInterstitialAd == ad) mInterstitialAd = null;
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (mInterstitialAd == ad) mInterstitialAd = null;
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    public static void showAd() {
        // Shows the held interstitial and restarts the interval count. With nothing held it does
        // nothing.
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            counter = 0;
        }
    }

    /**
     * The request builder shared by both interstitial loaders. setupBanner builds the same request
     * inline.
     */
    public static AdRequest createAdmobAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
    }

    public static void setupBanner(final AdView adView) {
        // Outside the ad version no listener is set and no banner is loaded.
        if (MyApplication.isAdVersion()) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner becomes visible only after a successful load. The other events
                    // leave its visibility unchanged.
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }
            });

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();

            adView.loadAd(adRequest);
        }
    }
}
