/*
 * Receives the text the user wrote for a post, or the error when there is none.
 */
package unnamed;

import com.application.common.exceptions.AppError;

/**
 * The text of a post the user wrote (error null), or why there is none.
 */
public interface MakePostCallback {
    void onCompleted(AppError error, String userText);
}
