/*
 * Bridges a pending call's status callback to a task. On success it takes the call's result with a
 * zero-length await and sets the mapped value on the task; otherwise it sets the exception built
 * from the status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

final class ResultCallbackImpl implements PendingCall.ResultCallback {
   private final PendingCall pendingResult;
   private final TaskSource taskSource;
   private final ResultConverters.ResultMapper successMapper;
   private final ResultConverters.ExceptionConverter errorMapper;

   ResultCallbackImpl(PendingCall pendingResult, TaskSource taskSource, ResultConverters.ResultMapper successMapper, ResultConverters.ExceptionConverter errorMapper) {
      this.pendingResult = pendingResult;
      this.taskSource = taskSource;
      this.successMapper = successMapper;
      this.errorMapper = errorMapper;
   }

   public final void onResult(Status status) {
      if (status.isSuccess()) {
         CallResult r = this.pendingResult.await(0L, TimeUnit.MILLISECONDS);
         // The success mapper alone decides the task's value; with NullResultMapper the task
         // always gets null.
         this.taskSource.setResult(this.successMapper.map(r));
      } else {
         this.taskSource.setException(this.errorMapper.toException(status));
      }

   }
}
