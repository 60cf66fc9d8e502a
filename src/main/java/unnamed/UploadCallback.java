/*
 * Forwards an upload response's status, error and body to the context's onUploadResult. The URL,
 * the headers and the stored app id are not passed on.
 */
package unnamed;

import java.util.List;
import java.util.Map;

final class UploadCallback implements UploadListener {

    private final MeasurementContext owner;
    private final String appId;

    UploadCallback(MeasurementContext owner, String appId) {
        this.owner = owner;
        this.appId = appId;
    }

    @Override
    public final void onComplete(String url, int status, Throwable throwable, byte[] responseBody, Map<String, List<String>> headers) {

        this.owner.onUploadResult(status, throwable, responseBody);
    }
}
