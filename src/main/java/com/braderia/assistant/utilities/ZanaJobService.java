/*
 * The job that JobCreator schedules when the link to the watch is lost. It starts ConnectionService
 * without a MAC, so the service reconnects to the last stored watch (ConnectionService.onStartCommand).
 */
package com.braderia.assistant.utilities;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class ZanaJobService extends JobService {

    private static final String TAG = ZanaJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e(TAG, "Reconnecting to the last watch");
        Intent intent = new Intent(getApplicationContext(), ConnectionService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
