// Stand-in for Google Play services' API call base: a call runs against its client and ends with
// a result, or with the failed result made from a Status.
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class ApiCalls {
    public abstract static class ApiCall<R extends Result, A extends Api.ApiClient> {
        private R result;

        /**
         * Ignores both arguments; Play services requires a non-null API and client here.
         */
        public ApiCall(Api api, GoogleApiClient client) {
        }

        public abstract void doExecute(A apiClient);

        public abstract R createFailedResult(Status status);

        public final synchronized void setResult(R result) {
            if (this.result != null) {
                throw new IllegalStateException("Result already set");
            }
            // Only stored; Play services also releases waiters and calls result callbacks.
            this.result = result;
        }
    }
}
