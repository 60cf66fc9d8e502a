/*
 * Completes a job after the last upload request has been handled: it logs, then calls finishJob on
 * the service's callback with the stored JobParameters.
 */
package unnamed;

import android.app.job.JobParameters;

public final class JobFinishRunnable implements Runnable {
    private final ServiceHost service;
    private final AppLogger logger;
    private final JobParameters jobParameters;

    public JobFinishRunnable(ServiceHost service, AppLogger logger, JobParameters jobParameters) {
        this.service = service;
        this.logger = logger;
        this.jobParameters = jobParameters;
    }

    @Override
    public final void run() {
        // service.callback must be a ServiceCallback; the cast below throws ClassCastException for
        // any other type.
        ServiceHost service = this.service;
        AppLogger logger = this.logger;
        JobParameters jobParameters = this.jobParameters;
        logger.debug.log("AppMeasurementJobService processed last upload request.");
        ((ServiceCallback) service.callback).finishJob(jobParameters);
    }
}
