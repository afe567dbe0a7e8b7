// Stand-in for datatransport's JobInfoSchedulerService. The transport stand-in uploads as soon as an event is stored,
// so no upload job is ever scheduled and a started job has nothing left to do.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) { return false; }

    @Override
    public boolean onStopJob(JobParameters params) { return true; }
}
