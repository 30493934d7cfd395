/*
 * Starts remote sync through JobScheduler on Lollipop and later, or through the RemoteSyncService
 * started service on older releases. The overloads that take an action pass it as a job extra
 * under RemoteSyncJobService.ACTION, or as the Intent action for the older service.
 */
package com.bravonia.services;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;

import com.bravonia.RemoteSyncService;

public class ServicesScheduler {

    public static void startSynService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleRemoteSyncJobService(context);
        } else {
            context.startService(new Intent(context, RemoteSyncService.class));
        }
    }

    public static void startSynService(Context context, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleRemoteSyncJobService(context, action);
        } else {
            Intent intent = new Intent(context, RemoteSyncService.class);
            intent.setAction(action);
            context.startService(intent);
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleRemoteSyncJobService(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Both schedule methods use job id 1, so each call replaces any pending job with that id.
        // For example, a stop-checker request replaces a queued sync. The job runs no sooner than
        // 1000 ms after scheduling and only once any network is available.
        JobInfo jobInfo = new JobInfo.Builder(1, new ComponentName(context, RemoteSyncJobService.class))
                .setMinimumLatency(1 * 1000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        jobScheduler.schedule(jobInfo);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleRemoteSyncJobService(Context context, String action) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        PersistableBundle bundle = new PersistableBundle();
        // onStartJob reads this extra to choose between stopping the checker and syncing.
        bundle.putString(RemoteSyncJobService.ACTION,action);

        JobInfo jobInfo = new JobInfo.Builder(1, new ComponentName(context, RemoteSyncJobService.class))
                .setMinimumLatency(1 * 1000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(bundle)
                .build();

        jobScheduler.schedule(jobInfo);
    }

}
