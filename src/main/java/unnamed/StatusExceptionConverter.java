/*
 * Exception converter that builds the ApiException for a Status by delegating to
 * ApiExceptions.fromStatus.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

final class StatusExceptionConverter implements ResultConverters.ExceptionConverter {
   public final ApiException toException(Status status) {
      return ApiExceptions.fromStatus(status);
   }
}
