/*
 * Daily background job that asks the backend how many recent upvotes the user's brocodes received
 * and, if the count is positive, posts a notification that opens the full-screen activity on the
 * profile. schedule registers the job under the tag "MyDailyJob", which ScheduleJobCreator maps
 * back to this class, and the job library then calls onRunDailyJob inside the window. The network
 * call is asynchronous, so the job reports success as soon as the request is queued, whatever the
 * response.
 */
package com.branobex.brocode.job;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.network.BrocodeService;
import com.branobex.brocode.network.ServiceFactory;
import com.branobex.brocode.ui.FullscreenActivity;
import com.branobex.brocode.util.AndroidIdUtil;
import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobRequest;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationJob extends DailyJob {

    public static void schedule() {
        final JobRequest.Builder jobBuilder = new JobRequest.Builder("MyDailyJob")
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setUpdateCurrent(true);
        // Runs once a day between 18:00 and 23:00, given as millisecond offsets from midnight, and
        // only while a network is connected. setUpdateCurrent replaces a request already scheduled
        // under the same tag instead of adding a second one.
        DailyJob.schedule(jobBuilder, TimeUnit.HOURS.toMillis(18), TimeUnit.HOURS.toMillis(23));
    }

    @Override
    protected DailyJobResult onRunDailyJob(Params params) {
        processStartNotification();

        return DailyJobResult.SUCCESS;
    }

    private void processStartNotification() {
        // Fetch number of new likes for user's brocodes.
        BrocodeService brocodeService = ServiceFactory.getDefaultBrocodeService(AndroidIdUtil.getAndroidId(getContext()));
        brocodeService.getCountOfRecentUpvotesOfMyBrocodes().enqueue(new Callback<BaseRestfulObject>() {
            @Override
            public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                if (response.isSuccessful()) {
                    // The payload comes back untyped, so it is read through its string form. For
                    // example, a data value of 3.0 prints as "3.0", parses to 3.0f and casts to 3.
                    int newLikesCount = (int) Float.parseFloat(response.body().getData().toString());
                    if (newLikesCount > 0)
                        createNotification(newLikesCount);
                }

            }

            @Override
            public void onFailure(Call<BaseRestfulObject> call, Throwable t) {
            }
        });
    }

    private void createNotification(int countOfRecentUpVotes) {
        Intent intent = new Intent(getContext(), FullscreenActivity.class);
        intent.putExtra("goToProfile", true);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent, so every
        // notification from here shares it with its extras refreshed.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "BROCODE")
                .setContentTitle("Awesome Bro!")
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(getContext(), R.color.theme_cyan))
                .setContentText("You have " + countOfRecentUpVotes + " new upvotes today for your Bro Codes!")
                .setSmallIcon(R.drawable.ic_logo_notification)
                .setContentIntent(pendingIntent);

        // A random ID keeps a new notification from replacing one that is still shown.
        NotificationManagerCompat.from(getContext()).notify(new Random().nextInt(), builder.build());
    }
}
