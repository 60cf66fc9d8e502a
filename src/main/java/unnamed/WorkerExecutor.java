/*
 * Runs a WorkerTask and returns what its call() yields; annotated for worker threads.
 */
package unnamed;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface WorkerExecutor {

  interface WorkerTask<T> {
    T call();
  }

  <T> T run(WorkerTask<T> task);
}
