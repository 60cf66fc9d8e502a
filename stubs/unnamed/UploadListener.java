// Stand-in for the measurement library's listener of a finished upload.
package unnamed;

import java.util.List;
import java.util.Map;

interface UploadListener {
    void onComplete(String url, int status, Throwable error, byte[] responseBody, Map<String, List<String>> headers);
}
