// Stand-in for the Facebook SDK's Graph API request. The Graph API answers, on the main thread,
// from the account that the stand-in login signed in (FacebookSdk.signIn): "/me", "/me/friends",
// a post to "/me/feed" (kept in FacebookSdk.feed) and "DELETE /me/permissions/" (which the logout
// follows); any other path is an error, as the withdrawn "/me/invitable_friends" is.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final String path;
    private final HttpMethod method;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.parameters = parameters;
        this.method = method == null ? HttpMethod.GET : method;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        // Runs the request on the caller's thread and posts only the callback to the main thread;
        // the SDK runs it in the background and returns a GraphRequestAsyncTask.
        final GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (token == null || token != AccessToken.getCurrentAccessToken() || token.isExpired()) {
            return new GraphResponse(null, new FacebookRequestError("Invalid OAuth access token."));
        }
        String node = path.replaceAll("^/+|/+$", "");
        try {
            if (method == HttpMethod.GET && node.equals("me")) {
                return new GraphResponse(new JSONObject().put("id", token.getUserId()).put("name", FacebookSdk.accountName), null);
            }
            if (method == HttpMethod.GET && node.equals("me/friends")) {
                return new GraphResponse(new JSONObject().put("data", FacebookSdk.accountFriends), null);
            }
            if (method == HttpMethod.POST && node.equals("me/feed") && parameters != null) {
                FacebookSdk.feed.add(parameters.getString("message"));
                return new GraphResponse(new JSONObject().put("id", token.getUserId() + "_" + FacebookSdk.feed.size()), null);
            }
            if (method == HttpMethod.DELETE && node.equals("me/permissions")) {
                return new GraphResponse(new JSONObject().put("success", true), null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(null, new FacebookRequestError("(#12) " + node + " is not available"));
    }
}
