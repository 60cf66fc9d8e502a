/*
 * Receives whether sharing a post succeeded, with the error when it failed.
 */
package unnamed;

import com.application.common.exceptions.AppError;

/**
 * The outcome of a post shared on Facebook.
 */
public interface ShareCallback {
    void onSuccess();

    void onFailure(AppError error);
}
