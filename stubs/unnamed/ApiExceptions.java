// Stand-in for Google Play services' conversion of a failed Status into an ApiException.
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ApiExceptions {
    public static ApiException fromStatus(Status status) {
        // Always plain; Play services returns a ResolvableApiException when the status has a
        // resolution.
        return new ApiException(status);
    }
}
