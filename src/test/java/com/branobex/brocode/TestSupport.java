/*
 * Each test calls startServer before building any activity or service and stopServer afterwards.
 * The helpers between them sign devices in and post through blocking Retrofit calls, and await
 * pumps the main looper until asynchronous answers arrive.
 */
package com.branobex.brocode;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.model.Device;
import com.branobex.brocode.model.User;
import com.branobex.brocode.network.BrocodeService;
import com.branobex.brocode.network.ServiceFactory;
import com.branobex.brocode.preference.UserPreferences;
import com.branobex.brocode.util.AdUtil;
import com.branobex.brocode.util.AndroidIdUtil;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against a fresh, empty stub server, as the device DEVICE, with the app's statics
 * reset.
 */
public final class TestSupport {

    public static final String DEVICE = "test-device";

    private static StubServer server;

    public static StubServer startServer() throws IOException {
        server = StubServer.start(0, false);
        // The URL is built from the port the server reports, not from the 0 passed in.
        BuildSetting.API_URL = "http://127.0.0.1:" + server.port() + "/";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
        // These statics survive between tests in one JVM; clearing them makes each test start
        // signed out, with no cached device id and the ad counter at 0.
        setStatic(AndroidIdUtil.class, "uuid", null);
        Device.instance = null;
        AdUtil.counter = 0;
        AdUtil.mInterstitialAd = null;
        MyApplication.isAdmin = false;
        UserPreferences.setUser(null);
        return server;
    }

    /** Stops the server and drops the JobManager that outlives Robolectric's per-test Application. */
    public static void stopServer() {
        if (server != null) server.stop();
        setStatic(JobManager.class, "instance", null);
        // Each JobApi's cached proxy is dropped as well, so the next test's Application gets fresh
        // ones.
        for (JobApi api : JobApi.values()) api.invalidateCachedProxy();
    }

    public static BrocodeService service(String uuid) {
        return ServiceFactory.getDefaultBrocodeService(uuid);
    }

    public static User signIn(String uuid) throws IOException {
        // Built through Gson from a JSON text holding only uuid, so every other Device field keeps
        // Gson's default.
        Device device = new Gson().fromJson("{\"uuid\":\"" + uuid + "\"}", Device.class);
        // execute blocks, so the user exists on the server by the time this returns.
        return service(uuid).login(device).execute().body().getData();
    }

    public static User signInAsMe() throws IOException {
        User user = signIn(DEVICE);
        // Storing the user is what makes the app itself see a signed-in user; signIn alone only
        // registers the device on the server.
        UserPreferences.setUser(user);
        return user;
    }

    public static Brocode post(String uuid, String title, String text) throws IOException {
        Brocode brocode = new Brocode();
        brocode.title = title;
        brocode.description = text;
        return service(uuid).postBrocode(brocode).execute().body().getData();
    }

    /** Runs the main looper until the condition holds: answers arrive on OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        // The condition is tested after each idle, so callbacks posted meanwhile count; a 10 ms
        // sleep between rounds lets the network threads progress until the 10 s deadline fails the
        // test.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            // getDeclaredField reaches private statics; set with a null receiver writes the static
            // field, and any reflection failure becomes an AssertionError.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
