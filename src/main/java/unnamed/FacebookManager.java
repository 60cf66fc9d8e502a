/*
 * Static helpers around the Facebook SDK: permission checks, SDK availability, login, logout,
 * friend picking, posting to the user's feed and sending a token to a backend endpoint. Login
 * state lives in static fields. startLoginFlow stores loginCallback and loginFlow and refuses to
 * start while a flow is stored; the flow's success or failure callback clears loginFlow again.
 * Login and friend picking both launch LoginActivity for a result, with request codes 10002 and
 * 10004. Graph and Volley requests run asynchronously and report through callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.application.common.exceptions.AppError;
import com.application.common.facebook.LoginActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

public class FacebookManager {

    /**
     * Tag passed to Log.logError when a disconnect request fails.
     */
    public static final String TAG = "ao";

    /**
     * Static state shared across calls; a non-null loginFlow is what blocks a second login flow.
     */
    public static LoginCallback loginCallback;
    public static ActivityLoginFlow loginFlow;
    public static FriendPickListener pickFriendCallback;

    public static boolean hasPermission(String permission) {
        boolean ret = false;
        // Any failure, including a null current token, is caught and reported as false.
        try {
            ret = getCurrentAccessToken().getPermissions().contains(permission);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads a comma-separated permission list from a string resource, or uses just "email" when
     * the context is null or the string empty, and trims each entry. For "email, public_profile"
     * the result is ["email", "public_profile"].
     */
    public static List<String> getFacebookPermissions(Context context) {
        String fbPermissions = "";
        if (context != null) {
            fbPermissions = context.getString(ResourceIds.ResourceStrings.fb_permissions);
        }
        List<String> permissions;
        if (fbPermissions == null || fbPermissions.isEmpty()) {
            permissions = Arrays.asList("email".split(","));
        } else {
            permissions = Arrays.asList(fbPermissions.split(","));
        }
        // Arrays.asList returns a fixed-size list backed by the array, so set works in place while
        // add or remove would throw.
        for (int i = 0; i < permissions.size(); i++) {
            permissions.set(i, permissions.get(i).trim());
        }
        return permissions;
    }

    /**
     * Returns true whenever getMetadataString gives a non-null value; an empty string still counts
     * as configured.
     */
    public static boolean isFacebookAppIdConfigured(Context context) {
        AppUtils.getMetadataString(context, "com.facebook.sdk.ApplicationId");
        String appId = AppUtils.getMetadataString(context, "com.facebook.sdk.ApplicationId");
        return appId != null;
    }

    /**
     * Reports false when the app id is missing, when sdkInitialize throws, or when the SDK classes
     * are absent.
     */
    public static boolean isFacebookSdkAvailable(Context context) {
        boolean ret = false;
        try {
            if (!isFacebookAppIdConfigured(context)) {
                return false;
            }
            FacebookSdk.sdkInitialize(context);
            ret = true;
        } catch (NoClassDefFoundError ex) {
            ex.printStackTrace();
            ret = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = false;
        }
        String.format("isFacebookSDK_Available: %s", ret);
        return ret;
    }

    /**
     * Logout is a disconnect with no callback, so its outcome is not reported.
     */
    public static void logout() {
        String.format("MakeLogout: disconnect=%s", true);
        disconnect(null);
    }

    /**
     * Posts text to the signed-in user's feed through the Graph API.
     */
    public static void share(Activity activity, String text, final ShareCallback callback) {
        Bundle parameters = new Bundle();
        parameters.putString("message", text);
        // Uses whatever token is current; callback must be non-null because both outcomes call it.
        new GraphRequest(getCurrentAccessToken(), "/me/feed", parameters, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() == null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(new AppError(response.getError().getErrorMessage()));
                }
            }
        }).executeAsync();
    }

    /**
     * Revokes the app's permissions by sending DELETE to /me/permissions/ and logs out of
     * LoginManager only after success; with no current token it returns without calling the
     * callback.
     */
    public static void disconnect(final PurchaseCallback callback) {
        if (getCurrentAccessToken() == null) {
            return;
        }
        final GraphRequest graphRequest = new GraphRequest(getCurrentAccessToken(),
                "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                new StringBuilder("disconnectFromFacebook::onCompleted:: graphResponse=").append(graphResponse);
                if (graphResponse.getError() == null) {
                    LoginManager.getInstance().logOut();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    Log.logError(TAG, graphResponse.getError().getErrorMessage());
                    if (callback != null) {
                        callback.onFailure(new AppError(graphResponse.getError().getErrorMessage()));
                    }
                }
            }
        });
        graphRequest.executeAsync();
    }

    /**
     * Logged in means a current token exists and has not expired.
     */
    public static boolean isLoggedIn() {
        return getAccessTokenString() != null;
    }

    /**
     * Wraps the SDK lookup so that an exception becomes a null token instead of propagating.
     */
    public static AccessToken getCurrentAccessToken() {
        AccessToken accessToken = null;
        try {
            accessToken = AccessToken.getCurrentAccessToken();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return accessToken;
    }

    /**
     * Null for a missing or expired token, otherwise the raw token string.
     */
    static String getAccessTokenString() {
        AccessToken accessToken = getCurrentAccessToken();
        if (accessToken == null) {
            return null;
        }
        if (accessToken.isExpired()) {
            return null;
        }
        String access_token = accessToken.getToken();
        String.format("access token: %s", access_token);
        return access_token;
    }

    public static void startLoginFlow(final Activity activity, LoginCallback loginCallback) {
        // The callback is stored before the running-flow check, so a rejected second call replaces
        // the stored callback and receives FLOW_ALREADY_RUNNING through it.
        FacebookManager.loginCallback = loginCallback;
        if (loginFlow != null) {
            if (FacebookManager.loginCallback != null) {
                FacebookManager.loginCallback.onFatalError(new AppError("FLOW_ALREADY_RUNNING"));
            }
            return;
        }
        // On success the flow saves the user's id and name to shared preferences, sends the token
        // to the auth client with provider "facebook", and clears loginFlow; on failure it only
        // clears loginFlow.
        ActivityLoginFlow _loginFlow = new ActivityLoginFlow(activity,
                new PurchaseCallback() {
                    @Override
                    public void onSuccess() {
                        /** instance of sharedPreferencesStore */
                        SharedPreferencesStore sharedPreferencesStore = SharedPreferencesStore.getInstance(activity);
                        // Values captured by LoginActivity take precedence; otherwise the current
                        // SDK Profile is read, which requires a loaded profile.
                        String my_facebook_id = LoginActivity.userId != null ? LoginActivity.userId :
                                Profile.getCurrentProfile().getId();
                        String.format("getMyFacebookId:: LoginActivity:my_facebook_id=%s, ret=%s",
                                LoginActivity.userId, my_facebook_id);

                        if (sharedPreferencesStore.isContextGone()) {
                            Log.logError(SharedPreferencesStore.TAG, "setMyFacebookId:: invalid context");
                        } else {
                            // Empty ids are not written, so a previously stored id stays in place.
                            if (AppUtils.isEmpty(my_facebook_id)) {
                                String.format("setMyFacebookId: invalid value! (%s)", my_facebook_id);
                            } else {
                                SharedPreferences.Editor editor = sharedPreferencesStore.getSharedPreferencesEditor();
                                editor.putString("my-facebook-id", my_facebook_id);
                                // commit writes synchronously on the calling thread, unlike apply.
                                editor.commit();
                            }
                        }

                        /** instance of sharedPreferencesStore */
                        sharedPreferencesStore = SharedPreferencesStore.getInstance(activity);
                        String my_facebook_name = LoginActivity.userName != null ? LoginActivity.userName :
                                Profile.getCurrentProfile().getName();
                        String.format("getMyFacebookName:: LoginActivity:my_facebook_name=%s, ret=%s",
                                LoginActivity.userName, my_facebook_name);

                        if (sharedPreferencesStore.isContextGone()) {
                            Log.logError(SharedPreferencesStore.TAG, "setMyFacebookName:: invalid context");
                        } else {
                            if (AppUtils.isEmpty(my_facebook_name)) {
                                String.format("setMyFacebookName: invalid value! (%s)", my_facebook_name);
                            } else {
                                SharedPreferences.Editor editor = sharedPreferencesStore.getSharedPreferencesEditor();
                                editor.putString("my-facebook-name", my_facebook_name);
                                editor.commit();
                            }
                        }

                        AppAuthClient authClient = new AppAuthClient(activity);
                        authClient.sendToken(getAccessTokenString(), "facebook");
                        loginFlow = null;
                    }

                    @Override
                    public void onFailure(AppError error) {
                        new StringBuilder("MakeLogin::FacebookLoginFlow::onFailure: ").append(error);
                        loginFlow = null;
                    }
                });
        loginFlow = _loginFlow;
        // Each failed precondition throws NullPointerException with a message naming the problem:
        // a non-Activity context, a Facebook activity missing from the manifest, or an unavailable
        // SDK.
        if (loginFlow.getActivity() == null || !(loginFlow.getActivity() instanceof Activity)) {
            throw new NullPointerException("Invalid context! Must be an activity! (" + loginFlow.getActivity() + ")");
        }
        if (!ActivityLoginFlow.isFacebookActivityDeclared((Activity) loginFlow.getActivity())) {
            throw new NullPointerException("The Facebook activity was not declared in the Android Manifest. Please check the documentation.");
        }
        if (!isFacebookSdkAvailable(((Activity) loginFlow.getActivity()).getApplicationContext())) {
            throw new NullPointerException("Cannot use this method because Facebook SDK is missing. Please check the documentation.");
        }
        Activity context = (Activity) (loginFlow.getActivity());
        // Request code 10002 marks the login result; LoginActivity receives the "make-login"
        // action string.
        context.startActivityForResult(LoginActivity.createIntent(context, "make-login"), 10002);
    }

    /**
     * Stores the listener in a static field and launches LoginActivity with "pick-friend" under
     * request code 10004.
     */
    public static void startPickFriend(Activity activity, FriendPickListener pickFriendCallback) {
        FacebookManager.pickFriendCallback = pickFriendCallback;
        activity.startActivityForResult(LoginActivity.createIntent(activity, "pick-friend"), 10004);
    }

    /**
     * Posts the access token, client info and provider "facebook" to the backend token endpoint
     * through the shared network queue, with caching disabled. Success means a response whose
     * statusCode is 200. Any other status calls onFailure with null, and a network error calls it
     * with an AppError built from the error text.
     */
    public static void shareOnFacebook(final Activity activity, String accessToken, final PurchaseCallback callback) {
        String url = String.format("%s%s", "https://api.example", "/auth/f.php");
        Response.Listener<TokenResponse> responseListener = new Response.Listener<TokenResponse>() {
            @Override
            public void onResponse(TokenResponse response) {
                new StringBuilder("ShareOnFacebookAsync::onResponse: response=").append(response.toString());
                if (callback != null) {
                    if (response.statusCode == 200) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(null);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse can be null, for example on a timeout, so the body is decoded
                // only when present.
                String.format("ShareOnFacebookAsync::onErrorResponse: error=%s --- %s", error, error.networkResponse == null ? "" : new String(error.networkResponse.data));
                String errorMsg = error.toString();
                if (callback != null) {
                    callback.onFailure(new AppError(errorMsg));
                }
            }
        };
        TokenRequest req = new TokenRequest(url, AppUtils.getClientInfo(activity), "facebook", accessToken, responseListener, errorListener);
        req.setShouldCache(false);
        NetworkQueue.getInstance(activity).add(req);
    }

}
