/*
 * Checks the daily notification job end to end against the stub server. runDailyJob schedules the
 * job, looks up its id by the MyDailyJob tag and runs the pending request through the library's
 * PlatformJobService path. The test then reads posted notifications from Robolectric's shadow
 * manager, first with no upvotes and then after a second device upvotes the signed-in user's post.
 */
package com.branobex.brocode.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.model.User;
import com.branobex.brocode.ui.FullscreenActivity;
import com.branobex.brocode.ui.profile.ProfileActivity;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** Runs the scheduled daily job the way the platform's job service does. */
    private static void runDailyJob() {
        NotificationJob.schedule();
        // Relies on schedule having created a request with this tag; iterator().next() throws when
        // there is none.
        int jobId = JobManager.instance().getAllJobRequestsForTag("MyDailyJob").iterator().next().getJobId();
        PlatformJobService service = Robolectric.setupService(PlatformJobService.class);
        JobProxy.Common common = new JobProxy.Common(service, new JobCat("test"), jobId);
        common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    @Test
    public void newUpvotesPostTheNotificationThatOpensTheOwnProfile() throws Exception {
        User me = TestSupport.signInAsMe();
        Brocode mine = TestSupport.post(TestSupport.DEVICE, "Rule 1", "Mine.");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // No upvotes today: the answer comes and nothing is posted.
        runDailyJob();
        // A fixed one-second window, idling the looper every 20 ms, is used instead of await: the
        // expected state, zero notifications, already holds, so await would return before the
        // answer lands.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());

        TestSupport.signIn("other");
        // The second device signs in first, then upvotes through its own service, so the vote
        // comes from a user other than the poster.
        TestSupport.service("other").upvote(mine.id).execute();
        runDailyJob();
        // The job's answer arrives on OkHttp's threads, so the looper is pumped until exactly one
        // notification is posted.
        TestSupport.await(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("BROCODE", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("BROCODE"));
        assertEquals("You have 1 new upvotes today for your Bro Codes!",
                notification.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent unwraps the PendingIntent; starting the launcher with it must forward to
        // ProfileActivity carrying the own user id, where a missing extra would read as 0.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        FullscreenActivity launcher = Robolectric.buildActivity(FullscreenActivity.class, tapped).setup().get();
        Intent profile = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me.id, profile.getIntExtra("com.branobex.brocode.KEY_ID", 0));
    }
}
