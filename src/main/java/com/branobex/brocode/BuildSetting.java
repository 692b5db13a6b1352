package com.branobex.brocode;

/**
 * Read by MyApplication, Device and User to decide ads and pro flags.
 */
public class BuildSetting {

    /** Selects the build environment. Use ENV.PRO for the pro build. Use ENV.PROD for the ad-supported production build. */
    public static final ENV ENVIRONMENT = ENV.PROD;
}
