/* Replacement for com.firebase:firebase-jobdispatcher (not served): what a scheduled job is told. */
package com.firebase.jobdispatcher;

public interface JobParameters {
}
