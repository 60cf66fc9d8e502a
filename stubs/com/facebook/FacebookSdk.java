// Stand-in for the Facebook SDK's entry point. There is no Facebook here: the account that the
// device's Facebook login answers with is the one a test gives with signIn (none until then),
// and the Graph API answers from it (see GraphRequest).
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public final class FacebookSdk {
    private static String applicationId;
    private static String accountId;
    static String accountName;
    static JSONArray accountFriends = new JSONArray();
    /** What the app posted to the account's feed. */
    public static final List<String> feed = new ArrayList<>();

    /** Reads the app id from the manifest's com.facebook.sdk.ApplicationId meta-data. */
    public static void sdkInitialize(Context context) {
        try {
            applicationId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (Exception e) {
            throw new FacebookException("The Facebook app id is missing: " + e);
        }
    }

    public static String getApplicationId() {
        return applicationId;
    }

    /** Test hook: the Facebook account that a login answers with, and its friends (Graph user objects). */
    public static void signIn(String userId, String name, JSONArray friends) {
        accountId = userId;
        accountName = name;
        accountFriends = friends;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static String getAccountName() {
        return accountName;
    }
}
