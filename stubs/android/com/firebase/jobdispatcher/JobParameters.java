/* Replacement for com.firebase:firebase-jobdispatcher (not served): what a scheduled job is told. */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
