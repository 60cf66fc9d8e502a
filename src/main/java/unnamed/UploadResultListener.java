/*
 * Passes every field of a fetch response, URL and headers included, unchanged to the context's
 * onFetchResult.
 */
package unnamed;

import java.util.List;
import java.util.Map;

final class UploadResultListener implements UploadListener {

    private final MeasurementContext owner;

    UploadResultListener(MeasurementContext owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(String url, int status, Throwable throwable, byte[] responseBody, Map<String, List<String>> headers) {
        this.owner.onFetchResult(url, status, throwable, responseBody, headers);
    }
}
