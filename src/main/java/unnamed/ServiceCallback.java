/*
 * Operations the service host's callback must provide; the runnables cast the callback to this
 * type.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface ServiceCallback {
   boolean stopSelfResult(int startId);

   void finishJob(JobParameters jobParameters);

   void finishIntent(Intent intent);
}
