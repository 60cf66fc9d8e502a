// Stand-in for Google Play services' pending result of an API call.
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class PendingCall {
    public interface ResultCallback {
        void onResult(Status status);
    }

    /** Waits up to the given time for the call's result. */
    public abstract CallResult await(long time, TimeUnit unit);
}
