/*
 * Result hook for a friends read, delivering the list and an error together in one call.
 */
package unnamed;

import com.application.common.exceptions.AppError;
import com.application.common.facebook.User;

import java.util.List;

/**
 * The friends that FriendsFetcher read, or the error that stopped it.
 */
public interface FriendsCallback {
    void onFriendsList(List<User> friends, AppError error);
}
