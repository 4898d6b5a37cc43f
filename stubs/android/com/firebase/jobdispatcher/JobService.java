/*
 * Replacement for com.firebase:firebase-jobdispatcher's JobService (not served): a bound service that
 * runs a job when started with ACTION_EXECUTE, calling onStartJob with the intent's tag and extras.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class JobService extends Service {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null && ACTION_EXECUTE.equals(intent.getAction())) {
            final Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            boolean more = onStartJob(new JobParameters() {
                @Override
                public String getTag() {
                    return extras.getString("tag");
                }

                @Override
                public Bundle getExtras() {
                    return extras;
                }
            });
            if (!more) {
                stopSelf(startId);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
