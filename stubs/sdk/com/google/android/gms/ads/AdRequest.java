// Stand-in for Google Mobile Ads' AdRequest: what an ad load asks for.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The error code a load answers with when no ad is available.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
