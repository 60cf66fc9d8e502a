/*
 * Receives how a login or logout flow ended: finished with or without an error, canceled, or
 * unable to start.
 */
package unnamed;

import com.application.common.exceptions.AppError;

/**
 * The outcome of a Facebook or Google login/logout flow, reported by BaseActivity when the login
 * screen's result comes back.
 */
public interface LoginCallback {
    /** The flow ended: error is null on success. */
    void onComplete(AppError error);

    void onCancel();

    /** The flow could not run at all (no flow, one already running). */
    void onFatalError(AppError error);
}
