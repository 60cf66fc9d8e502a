/*
 * Loads the Facebook friend list of the logged-in user with a Graph API GET to /me/friends or
 * /me/invitable_friends, asking for id, name, link and picture. fetchFriends checks the callback,
 * the token and the login first. The asynchronous response is then mapped to a FriendsResponse by
 * parseFriendsResponse through Jackson. A successful list is posted to the main looper, while
 * errors go out on the thread that found them.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.application.common.exceptions.AppError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.fasterxml.jackson.databind.ObjectMapper;

public class FriendsFetcher {
    private static final String TAG = "aq";

    public final void fetchFriends(final int friends_request, final FriendsCallback friends_callback) {

        // A null callback is rejected at once, since every later path reports through it.
        if(friends_callback == null) {
            throw new NullPointerException("friends_callback cannot be null");
        }

        // These two checks answer synchronously on the caller's thread, before any request is
        // built.
        if (FacebookManager.getCurrentAccessToken() == null) {
            friends_callback.onFriendsList(null, new AppError("Missing access token. Disconnected from Facebook?"));
            return;
        }
        if (!FacebookManager.isLoggedIn()) {
            friends_callback.onFriendsList(null, new AppError("not logged"));
            return;
        }

        Bundle fb_params = new Bundle();

        fb_params.putString("fields", "id,name,link,picture");

        String target_node = String.format("/%s/", "me");

        String url;

        // Only INVITABLE_FRIENDS (2) picks the invitable list; any other value, 0 included, falls
        // to friends. Example: 2 gives "/me/" plus "invitable_friends", that is
        // "/me/invitable_friends".
        if (friends_request == FriendsListType.INVITABLE_FRIENDS) {
            url = target_node + "invitable_friends";
        } else {
            url = target_node + "friends";
        }

        String.format("fetchFriendsListAsync: url=%s", url);

        GraphRequest r = new GraphRequest(
                FacebookManager.getCurrentAccessToken(),
                url,
                fb_params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public final void onCompleted(GraphResponse response) {
                    /* handle the result */
                        new StringBuilder().append("fetchFriendsListAsync: response: ").append(response);

                        // Parse errors go to the callback directly from this completion handler,
                        // not through the main looper.
                        if (response.getJSONObject() == null) {
                            friends_callback.onFriendsList(null, new AppError("parse error #1"));
                            return;
                        }

                        final FriendsResponse fr = parseFriendsResponse(response.getJSONObject().toString());
                        if (fr == null) {
                            friends_callback.onFriendsList(null, new AppError("parse error #2"));
                            return;
                        }

                        fr.friends.size();

                        // Only the successful list is handed over on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public final void run() {
                                friends_callback.onFriendsList(fr.friends, null);
                            }
                        });
                    }

                });

        r.executeAsync();
    }

    public static final class FriendsListType {
        public static final int FRIENDS = 1;
        public static final int INVITABLE_FRIENDS = 2;
        private static final int[] VALUES = new int[]{FRIENDS, INVITABLE_FRIENDS};

        protected FriendsListType() {
        }
    }

    /**
     * Any exception while mapping is printed and turned into a null return, which fetchFriends
     * reports as parse error #2.
     */
    static FriendsResponse parseFriendsResponse(String raw) {
        ObjectMapper mapper = new ObjectMapper();
        FriendsResponse fr = null;
        try {
            fr = mapper.readValue(raw, FriendsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fr;
    }

}
