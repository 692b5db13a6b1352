/*
 * Maps the tag "MyDailyJob", the one NotificationJob.schedule uses, to a new NotificationJob and
 * returns null for any other tag.
 */
package com.branobex.brocode.job.creator;

import com.branobex.brocode.job.NotificationJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class ScheduleJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        Job job = null;
        switch (tag) {
            case "MyDailyJob":
                job = new NotificationJob();
                break;
        }
        return job;
    }
}
