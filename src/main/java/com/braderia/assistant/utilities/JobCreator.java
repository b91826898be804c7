/*
 * Schedules ZanaJobService through the platform JobScheduler and picks a start delay by job kind:
 * none for CONNECT, the restart delay for RESTART_CONNECTION, and the longer schedule delay for
 * SCHEDULE_CONNECTION_TRY. Every kind requires some network and is submitted under the same job
 * ID, so a new request replaces any pending job with that ID. DISCONNECT matches no case and
 * schedules nothing.
 */
package com.braderia.assistant.utilities;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public class JobCreator {

    private static final String TAG = JobCreator.class.getSimpleName(); //get tag name
    private static final int ZANA_CONNECT_JOB_SERVICE_ID = 12; //job id for the zana connect service
    private static final int ZANA_DISCONNECT_JOB_SERVICE_ID = 13; //job id for the zana disconnect service
    private static final int ZANA_RESTART_JOB_SERVICE_ID = 14; //job id for the retry service

    /**
     * wait time for job service to be rescheduled in minutes
     */
    private static int JOB_RESTART_DELAY_IN_MINUTES = 2;
    private static int JOB_SCHEDULE_DELAY_IN_MINUTES = 10;

    /**
     * time in milliseconds to wait for the job service
     */
    private static int JOB_DELAY_IN_MINUTES_TO_MILLIS = JOB_RESTART_DELAY_IN_MINUTES * 60 * 1000;
    /**
     * Both millisecond values are computed once, during class initialization, from the minute
     * fields declared above them, giving 120000 and 600000. They depend on that declaration order,
     * and later changes to the minute fields do not update them.
     */
    private static int JOB_SCHEDULE_IN_MINUTES_TO_MILLIS = JOB_SCHEDULE_DELAY_IN_MINUTES * 60 * 1000;

    public static void startJob(Context context, ZanaJob job) {
        ComponentName serviceName = new ComponentName(context, ZanaJobService.class);
        // One builder serves every switch case; only the minimum latency added below differs
        // between cases.
        JobInfo.Builder builder = new JobInfo.Builder(ZANA_CONNECT_JOB_SERVICE_ID, serviceName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        switch (job) {
            case CONNECT:
                JobInfo connectJobInfo = builder.build(); //this job does not need a defined delay time
                JobScheduler connectJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                int connectResult = connectJobScheduler.schedule(connectJobInfo);
                // schedule returns RESULT_FAILURE or RESULT_SUCCESS, and both outcomes are logged
                // at error level.
                Log.e(TAG, (connectResult == JobScheduler.RESULT_FAILURE) ? "Job not scheduled" : "Job scheduled!");
                break;
            case RESTART_CONNECTION:
                JobInfo restartJobInfo = builder
                        .setMinimumLatency(JOB_DELAY_IN_MINUTES_TO_MILLIS).build();
                JobScheduler restartJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                int restartJobResult = restartJobScheduler.schedule(restartJobInfo);
                Log.e(TAG, (restartJobResult == JobScheduler.RESULT_FAILURE) ? "Job not scheduled" : "Job scheduled!");
                break;
            case SCHEDULE_CONNECTION_TRY:
                JobInfo scheduleJobInfo = builder
                        .setMinimumLatency(JOB_SCHEDULE_IN_MINUTES_TO_MILLIS).build();
                JobScheduler scheduleJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                int scheduleJobResult = scheduleJobScheduler.schedule(scheduleJobInfo);
                Log.e(TAG, (scheduleJobResult == JobScheduler.RESULT_FAILURE) ? "Job not scheduled" : "Job scheduled!");
                break;
        }
    }

    //Enumerator that contains the available jobs
    public enum ZanaJob {
        CONNECT,
        DISCONNECT,
        RESTART_CONNECTION,
        SCHEDULE_CONNECTION_TRY
    }
}
