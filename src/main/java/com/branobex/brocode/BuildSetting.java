package com.branobex.brocode;

/**
 * Read by MyApplication, Device and User to decide ads and pro flags, and by ServiceFactory for
 * the backend's URL.
 */
public class BuildSetting {

    /** Selects the build environment. Use ENV.PRO for the pro build. Use ENV.PROD for the ad-supported production build. */
    public static final ENV ENVIRONMENT = ENV.PROD;

    /** The backend's base URL: the stub server on this machine unless -Dbrocode.api says otherwise. */
    public static String API_URL = System.getProperty("brocode.api", "http://localhost:8080/");
}
