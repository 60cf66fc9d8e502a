// Stand-in for Google Play services' converters from a finished call to a task's result or
// exception.
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ResultConverters {
    public interface ResultMapper {
        Object map(CallResult result);
    }

    public interface ExceptionConverter {
        ApiException toException(Status status);
    }
}
