/*
 * Runs one Facebook action chosen by a string extra (login, logout or friend picking) and ends by
 * finishing with a result Intent. Login state lives in static fields that the callbacks update and
 * that buildResult copies into the result extras, so they must be set before any finish call.
 * onCreate checks and initializes the SDK and registers the login callback with the
 * CallbackManager before it branches on the action. A successful login runs a Graph "me" request,
 * and that request's callback finishes the activity. Friend picking fetches friends, then
 * invitable friends, into users and shows them in a list; tapping an entry returns that User.
 */
package com.application.common.facebook;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.application.common.exceptions.AppError;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.FacebookManager;
import unnamed.FriendsAdapter;
import unnamed.FriendsCallback;
import unnamed.FriendsFetcher;
import unnamed.FriendsView;
import unnamed.Log;
import unnamed.PurchaseCallback;
import unnamed.ResourceIds;
import unnamed.ViewAnimations;

public class LoginActivity extends Activity {

    /**
     * Set by userInfoCallback after a successful profile request and cleared to null when its JSON
     * cannot be read; being static, they keep their values after this activity finishes.
     */
    public static String userId;
    public static String userName;

    static final String LOG_TAG = "LoginActivity";

    /**
     * Intent extra key for the action; getAction returns "" when the extra is missing, and ""
     * matches none of the three action strings.
     */
    private static final String EXTRA_ACTION = ".action";

    private static final String MAKE_LOGIN = "make-login";
    private static final String MAKE_LOGOUT = "make-logout";
    private static final String PICK_FRIEND = "pick-friend";

    /**
     * Result extra keys that buildResult fills from the static login state; EXTRA_IS_ERROR carries
     * an AppError on the failure paths.
     */
    static final String EXTRA_IS_LOGGED = ".is_logged";
    static final String EXTRA_IS_ALREADY_LOGGED = ".is_already_logged";
    static final String EXTRA_IS_ERROR = ".error";

    static final String EXTRA_SELECTED_USER = ".opponent_user";
    static final String EXTRA_ACCESS_TOKEN = ".oauth_access_token";

    /**
     * Shared static login state read by buildResult. Because it is static, values carry over
     * between launches: alreadyLogged stays true from an earlier run until a path clears it or
     * buildResult resets it.
     */
    static boolean facebookLogged = false;
    static boolean alreadyLogged = false;
    static String accessToken = null;

    /**
     * Created in onCreate only after the SDK checks pass, so it stays null when onCreate returns
     * early.
     */
    private CallbackManager callbackManager = null;
    private AccessTokenTracker accessTokenTracker = null;
    private ProfileTracker profileTracker = null;

    private FriendsView friendsList = null;

    /**
     * Filled in fetch order: regular friends first, then invitable friends appended after them.
     */
    List<User> users = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String.format("onActivityResult: requestCode=%d, resultCode=%d, data=%s", requestCode, resultCode, data);

        // Forwards the login screen's result to the CallbackManager, which passes it to
        // loginCallback; without this call no login outcome would ever arrive.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK cannot be used, the activity finishes cancelled right away; the return leaves
        // callbackManager and both trackers null.
        if (!FacebookManager.isFacebookSdkAvailable(getApplicationContext())) {
            facebookLogged = false;
            finishByLoginState();
            return;
        }
        try {
            // An initialization failure is handled like a missing SDK: not logged, finished
            // cancelled.
            FacebookSdk.sdkInitialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            facebookLogged = false;
            finishByLoginState();
            return;
        }

        Profile.getCurrentProfile();

        callbackManager = CallbackManager.Factory.create();
        // Both trackers are kept in fields so onDestroy can stop them.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            public void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                String.format("onCurrentAccessTokenChanged: oldAccessToken=%s, currentAccessToken=%s", oldAccessToken, currentAccessToken);
            }
        };
        profileTracker = new ProfileTracker() {
            @Override
            public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                String.format("onCurrentProfileChanged: oldProfile=%s, currentProfile=%s", oldProfile, currentProfile);
            }
        };
        // Cancel and error both clear facebookLogged and finish cancelled. Success does not finish
        // here; it starts the profile request, and userInfoCallback finishes once the response
        // arrives.
        FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                facebookLogged = false;
                finishWithCancel();
            }
            @Override
            public void onError(FacebookException error) {
                try {
                    error.getCause();
                } catch (Exception e) { }
                facebookLogged = false;
                finishWithCancel();
            }
            @Override
            public void onSuccess(LoginResult successResponse) {
                fetchFacebookMe();
            }
        };
        // Registered before any login call is made, so a result delivered through onActivityResult
        // always reaches loginCallback.
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);

        AccessToken token = FacebookManager.getCurrentAccessToken();
        if (token != null) {
            String.format("onCreate: token: %s", token.getToken());
            String.format("onCreate: getApplicationId: %s", token.getApplicationId());
            String.format("onCreate: getExpires: %s", token.getExpires());
            String.format("onCreate: getLastRefresh: %s", token.getLastRefresh());
            String.format("onCreate: isExpired: %s", token.isExpired());
            String.format("onCreate: getPermissions: %s", token.getPermissions());
            String.format("onCreate: getDeclinedPermissions: %s", token.getDeclinedPermissions());
            String.format("onCreate: getUserId: %s", token.getUserId());
        }

        // Branches on the action: logout, friend picking, or otherwise the stored-token check,
        // which starts a login only for MAKE_LOGIN.
        if (getAction().equals(MAKE_LOGOUT)) {
            logout();
        } else if (getAction().equals(PICK_FRIEND)) {
            boolean isPickFriendRequest = true;
            String.format("onCreate: isPickFriendRequest --- AUTODISCONNECT set to: %s", isPickFriendRequest);
            if (isPickFriendRequest) {
                // Every permission returned by getFacebookPermissions must be granted; the loop
                // logs the first missing one and stops. An empty permission list leaves this true.
                boolean hasAllPermission = true;
                List<String> permissions = FacebookManager.getFacebookPermissions(this);
                for (String permission : permissions) {
                    boolean hasThisPermission = FacebookManager.hasPermission(permission);
                    if (!hasThisPermission) {
                        Log.logError(FacebookManager.TAG, String.format("hasAllPermissions: failed while checking '%s'", permission));
                        hasAllPermission = false;
                        break;
                    }
                }
                final boolean isAutoDisconnecting = hasAllPermission;
                // On a missing permission the activity disconnects asynchronously and finishes at
                // once with a MISSING_PERMISSIONS error, without waiting; accessToken is cleared
                // later by either disconnect outcome.
                if (!isAutoDisconnecting) {
                    FacebookManager.disconnect(new PurchaseCallback() {
                        @Override
                        public void onSuccess() { accessToken = null; }

                        @Override
                        public void onFailure(AppError error) {
                            new StringBuilder("isPickFriendRequest::disconnectFromFacebook::onFailure: missing permission disconnection failure: ").append(error);
                            accessToken = null;
                        }
                    });
                    Intent results = new Intent();
                    results.putExtra(EXTRA_IS_ERROR, new AppError("MISSING_PERMISSIONS"));
                    setResult(RESULT_CANCELED, results);
                    finish();
                } else {
                    setContentView(ResourceIds.ResourceLayouts.fb_friends_list);
                    ViewAnimations.fadeInFromHidden(findViewById(ResourceIds.ResourceViewIds.fb_friends_main_wnd), 200, 0);
                    // The empty-list message is formatted with the app name; it is used both for
                    // the list's empty view and for the no-friends dialog.
                    final String noFriendsMessage = String.format(getString(ResourceIds.ResourceStrings.fb_no_friends_installed), AppUtils.getAppName(getBaseContext()));
                    friendsList = new FriendsView(this, noFriendsMessage);

                    // Runs second in the chain and appends invitable friends to users. If users is
                    // still empty after both fetches, a dialog is shown that cancels on confirm;
                    // the list is shown in every case, and a fetch error still shows whatever
                    // friends were collected.
                    FriendsCallback invitableFriendsCallback = new FriendsCallback() {
                        @Override
                        public void onFriendsList(List<User> list, AppError error) {
                            if (error == null) {
                                String.format(Locale.getDefault(), "onCreate::onFriendsList: (invitable) data size: %d", list.size());
                                for (User user : list) {
                                    users.add(user);
                                }
                                if (users.size() <= 0) {
                                    ConfirmDialog.show(LoginActivity.this, AppUtils.getAppName(LoginActivity.this), noFriendsMessage, AppUtils.getDialogButtonText(LoginActivity.this), new ConfirmCallback() {
                                        @Override
                                        public void onConfirm(Object data) {
                                            Intent results = new Intent();
                                            setResult(RESULT_CANCELED, results);
                                            finish();
                                        }
                                    });
                                }
                                showRecyclerViewInvitable();
                            } else {
                                Log.logError(LOG_TAG, "invitable_friends_callback::onFriendsList: error=" + error);
                                showRecyclerViewInvitable();
                            }
                        }
                    };
                    // Runs first. An empty list is only logged and the chain still goes on to
                    // invitable friends, while an error ends the activity through
                    // handle_friends_list_error without the second fetch.
                    FriendsCallback friendsCallback = new FriendsCallback() {
                        @Override
                        public void onFriendsList(List<User> list, AppError error) {
                            if (error == null) {
                                String.format(Locale.getDefault(), "onCreate::onFriendsList: (friends) data size: %d", list.size());
                                if (list.size() > 0) {
                                    users.addAll(list);
                                } else {
                                    Log.logError(LOG_TAG, "friends_callback::onFriendsList: friends list is empty");
                                }
                                new FriendsFetcher().fetchFriends(FriendsFetcher.FriendsListType.INVITABLE_FRIENDS, invitableFriendsCallback);
                            } else {
                                Log.logError(LOG_TAG, "friends_callback::onFriendsList: error=" + error);
                                handle_friends_list_error(error);
                            }
                        }
                    };
                    // Starts the two-step fetch chain; nothing is shown in the list until the
                    // second callback calls showRecyclerViewInvitable.
                    new FriendsFetcher().fetchFriends(FriendsFetcher.FriendsListType.FRIENDS, friendsCallback);
                }
            }
        } else {
            AccessToken current = FacebookManager.getCurrentAccessToken();
            if (current != null) {
                String.format("onCreate: found local access token [%s]", current);
                String.format("onCreate: access token: isExpired: %s [%s]", current.isExpired(), current.getToken());
                // An expired token clears both flags. For MAKE_LOGIN a fresh login starts and its
                // callback finishes the activity; for any other action the activity logs out.
                if (current.isExpired()) {
                    facebookLogged = false;
                    alreadyLogged = false;
                    if (getAction().equals(MAKE_LOGIN)) {
                        LoginManager.getInstance().logInWithReadPermissions(this, FacebookManager.getFacebookPermissions(this));
                        return;
                    }
                    logout();
                    return;
                }
                accessToken = current.getToken();
                // The activity counts as logged in only when the stored token has a non-null token
                // string, and only then is alreadyLogged set.
                facebookLogged = accessToken != null;
                if (facebookLogged) {
                    alreadyLogged = true;
                }
                String.format("onCreate: _is_logged=%s", facebookLogged);
                // With a valid token but no current profile, the activity logs out; the result is
                // then RESULT_OK with EXTRA_IS_LOGGED false.
                if (Profile.getCurrentProfile() == null) {
                    logout();
                } else {
                    finishByLoginState();
                }
            } else if (getAction().equals(MAKE_LOGIN)) {
                // With no stored token, the login starts 10 ms later on the main looper, so
                // onCreate returns before the login screen opens.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<String> permissions = FacebookManager.getFacebookPermissions(LoginActivity.this);
                        String.format("_invoke_login: %s", permissions);
                        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, permissions);
                    }
                }, 10);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null checks are needed because onCreate can return before the trackers are created.
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    /**
     * Disconnects 10 ms later on the main looper. Success and failure both clear all three state
     * fields and finish with RESULT_OK, so the result code alone does not show whether the
     * disconnect worked.
     */
    private void logout() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FacebookManager.disconnect(new PurchaseCallback() {
                    @Override
                    public void onSuccess() {
                        facebookLogged = false;
                        alreadyLogged = false;
                        accessToken = null;
                        finishWithSuccess();
                    }
                    @Override
                    public void onFailure(AppError error) {
                        new StringBuilder("_invoke_logout::onFailure: error=").append(error);
                        facebookLogged = false;
                        alreadyLogged = false;
                        accessToken = null;
                        finishWithSuccess();
                    }
                });
            }
        }, 10);
    }

    /**
     * Sends the Graph "me" request for id, name and picture, only when a current token exists;
     * userInfoCallback handles the response.
     */
    private void fetchFacebookMe() {
        AccessToken current = FacebookManager.getCurrentAccessToken();
        if (current != null) {
            GraphRequest request = GraphRequest.newMeRequest(FacebookManager.getCurrentAccessToken(), userInfoCallback);
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, name, picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * facebookLogged depends on the id length: id "12" counts as logged and "7" does not. A null
     * object or a missing id or name throws JSONException, which clears the user fields. Either
     * way the callback ends with finishByLoginState.
     */
    final GraphRequest.GraphJSONObjectCallback userInfoCallback = new GraphRequest.GraphJSONObjectCallback() {
        @Override
        public void onCompleted(JSONObject object, GraphResponse response) {
            String id = null, name = null;
            try {
                if (object == null) {
                    throw new JSONException("no user info");
                }
                id = object.getString("id");
                name = object.getString("name");
                String.format("onUserInfo:: id=%s, name=%s", id, name);
                facebookLogged = id.length() > 1;
                AccessToken token = FacebookManager.getCurrentAccessToken();
                // The token string is stored only when the login is counted and a current token
                // exists; otherwise accessToken becomes null.
                accessToken = (facebookLogged && token != null) ? token.getToken() : null;
                userId = id;
                userName = name;
            } catch (JSONException e) {
                e.printStackTrace();
                facebookLogged = false;
                userId = null;
                userName = null;
            }
            finishByLoginState();
        }
    };

    // Shows the collected users in the friends list, or the empty message when there are none.
    private void showRecyclerViewInvitable() {
        String.format(Locale.getDefault(), "showRecyclerViewInvitable: data items: %d", users.size());
        friendsList.adapter = new FriendsAdapter(users, new ConfirmCallback() {
            @Override
            public void onConfirm(Object data) {
                String.format("Clicked on %s", data);
                Intent results = new Intent();
                results.putExtra(EXTRA_SELECTED_USER, (User) data);
                setResult(RESULT_OK, results);
                finish();
            }
        });
        // shownUsers is the adapter's list when that list is non-empty, and a fresh empty list
        // otherwise; only its size is used below.
        List<User> adapterUsers = ((FriendsAdapter) friendsList.adapter).users;
        List<User> shownUsers;
        if (adapterUsers != null && adapterUsers.size() > 0) {
            shownUsers = ((FriendsAdapter) friendsList.adapter).users;
        } else {
            shownUsers = new ArrayList<>();
        }
        String.format(Locale.getDefault(), "showData: list size: %d", shownUsers.size());
        // The layout manager is created once, so a later call only replaces the adapter.
        if (friendsList.layoutManager == null) {
            friendsList.recyclerView.setHasFixedSize(true);
            friendsList.layoutManager = new LinearLayoutManager(friendsList.context);
            friendsList.recyclerView.setLayoutManager(friendsList.layoutManager);
            friendsList.recyclerView.setItemAnimator(null);
        }
        friendsList.recyclerView.setAdapter(friendsList.adapter);
        friendsList.progressView.setVisibility(View.GONE);
        // The empty view is shown only when its text is non-empty, and its parent's background is
        // cleared in the empty case.
        if (shownUsers.size() > 0) {
            ViewAnimations.fadeInFromHidden(friendsList.recyclerView, 200, 0);
            if (friendsList.emptyView != null) {
                friendsList.emptyView.setVisibility(View.GONE);
            }
        } else {
            friendsList.recyclerView.setVisibility(View.GONE);
            if (friendsList.emptyView != null) {
                if (friendsList.emptyTextView.getText().length() > 0) {
                    friendsList.emptyView.setVisibility(View.VISIBLE);
                }
                ((View) friendsList.emptyView.getParent()).setBackgroundDrawable(null);
            }
        }
    }

    /**
     * The failure result carries the usual login-state extras plus the AppError under
     * EXTRA_IS_ERROR.
     */
    private void handle_friends_list_error(AppError error) {
        Log.logError(LOG_TAG, "handle_friends_list_error: error=" + error);
        Intent data = buildResult();
        data.putExtra(EXTRA_IS_ERROR, error);
        setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * Static, so it reads only the static state. alreadyLogged is reset whenever the user is not
     * logged: with alreadyLogged true and facebookLogged false, both extras come out false and the
     * static field stays false afterwards.
     */
    static Intent buildResult() {
        Intent data = new Intent();
        new StringBuilder("isFacebookLogged: ").append(facebookLogged);
        data.putExtra(LoginActivity.EXTRA_IS_LOGGED, facebookLogged);
        new StringBuilder("isAlreadyLogged: ").append(alreadyLogged);
        if (alreadyLogged && !facebookLogged) {
            alreadyLogged = false;
        }
        data.putExtra(LoginActivity.EXTRA_IS_ALREADY_LOGGED, alreadyLogged);
        data.putExtra(LoginActivity.EXTRA_ACCESS_TOKEN, accessToken);
        return data;
    }

    /**
     * Picks the result code from facebookLogged alone; the extras come from buildResult in both
     * branches.
     */
    final void finishByLoginState() {
        if (facebookLogged) {
            finishWithSuccess();
        } else {
            finishWithCancel();
        }
    }

    final void finishWithSuccess() {
        setResult(RESULT_OK, buildResult());
        finish();
    }

    final void finishWithCancel() {
        setResult(RESULT_CANCELED, buildResult());
        finish();
    }

    /**
     * Never returns null: a missing intent or a missing extra both give "".
     */
    private String getAction() {
        Intent intent = getIntent();
        String action = "";
        if (intent != null) {
            action = intent.getStringExtra(LoginActivity.EXTRA_ACTION);
            if (action == null) {
                action = "";
            }
        }
        return action;
    }

    /**
     * Builds an explicit Intent from the caller's package and this class name. The action must
     * equal "make-login", "make-logout" or "pick-friend" exactly to match a branch in onCreate.
     */
    public static Intent createIntent(Activity activity, String action) {
        String className = LoginActivity.class.getName();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ACTION, action);
        intent.setComponent(new ComponentName(activity, className));
        return intent;
    }
}
