/*
 * One-method result hook for the friend picker, taking the user and the error in a single call.
 */
package unnamed;

import com.application.common.exceptions.AppError;
import com.application.common.facebook.User;

/**
 * The friend chosen in the Facebook friend picker, or the error that ended it.
 */
public interface FriendPickListener {
    void onFriendPicked(User friend, AppError error);
}
