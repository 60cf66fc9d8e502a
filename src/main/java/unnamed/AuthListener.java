/*
 * A two-way result for an HTTP request: the status code with the body on success, or only the
 * status code on failure.
 */
package unnamed;

/**
 * Result of an HttpClient request, called on the request's worker thread.
 */
public interface AuthListener {
    void onSuccess(int statusCode, String responseBody);

    void onFailure(int statusCode);
}
