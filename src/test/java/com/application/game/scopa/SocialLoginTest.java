/*
 * Drives the multiplayer setup screen through Facebook and Google login flows under Robolectric.
 * Each test first seeds an account through FacebookSdk.signIn or GoogleSignInIntents.signIn, then
 * builds Multiplayer_Setup. It steps through the screens started from setup by opening them and
 * handing their results back, and idles the main looper so posted work runs. Results are checked
 * on shared state: login status, stored preferences, result intents and the outcomes recorded by a
 * LoginCallback. The last test seeds no account and expects both flows to end without a login.
 */
package com.application.game.scopa;

import static com.application.game.scopa.Screens.handBack;
import static com.application.game.scopa.Screens.open;
import static com.application.game.scopa.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.application.common.exceptions.AppError;
import com.application.common.facebook.LoginActivity;
import com.application.common.google.SignInActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.FacebookManager;
import unnamed.GoogleLoginHelper;
import unnamed.GoogleSignInIntents;
import unnamed.LoginCallback;
import unnamed.SharedPreferencesStore;

/** Facebook login, friend pick and logout, and Google sign-in and sign-out, from the setup screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest extends BackendTestBase {

    @Test
    public void facebookLoginPicksAFriendForTheMatchAndLogoutEndsTheSession() throws Exception {
        // Seeds a logged-in user with one friend whose picture URL is empty, so the friend picker
        // later holds exactly one row.
        FacebookSdk.signIn("1001", "Ann Lee", new JSONArray()
                .put(new JSONObject().put("id", "2002").put("name", "Bob Di Rocco")
                        .put("picture", new JSONObject().put("data", new JSONObject().put("url", "")))));
        Multiplayer_Setup setup = Robolectric.buildActivity(Multiplayer_Setup.class).setup().get();
        // Runs work posted during setup before the Facebook button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.fb_generic_button_container).performClick();

        // Completes the login screen started by the click and returns its result to setup, after
        // which the login flag and the stored id and name are checked.
        handBack(setup, open(setup));
        assertTrue(FacebookManager.isLoggedIn());
        assertEquals("1001", SharedPreferencesStore.getInstance(setup).getMyFacebookId());
        assertEquals("Ann Lee", SharedPreferencesStore.getInstance(setup).getMyFacebookName());
        // Idling lets setup act on the login result, which starts the friend picker checked next.
        shadowOf(Looper.getMainLooper()).idle();

        // The friend picker must be started for a result with this request code, so setup can
        // match the pick when it comes back.
        assertEquals(10004, shadowOf(setup).peekNextStartedActivityForResult().requestCode);
        Activity picker = open(setup);
        RecyclerView list = picker.findViewById(R.id.fb_friends_recycler);
        // The list fills asynchronously, so the test waits until an adapter is attached and
        // exactly the one seeded friend is shown.
        assertTrue(runUntil(() -> list.getAdapter() != null && list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.fb_badge_play_button).performClick();
        // Handing the pick back makes setup finish with the chosen opponent in its result intent.
        handBack(setup, picker);

        assertTrue(setup.isFinishing());
        Intent result = shadowOf(setup).getResultIntent();
        // These extra keys are prefixed with the package name, while the logout result below is
        // read with a bare ".is_logged" key.
        assertEquals("2002", result.getStringExtra(setup.getPackageName() + ".fb_opponent_id"));
        assertEquals("Bob Di Rocco", result.getStringExtra(setup.getPackageName() + ".fb_opponent_name"));
        // The default of 0 makes the check fail if the extra is missing.
        assertEquals(1, result.getIntExtra(setup.getPackageName() + ".game_start_mode", 0));

        // Logout is driven directly through LoginActivity with the "make-logout" intent rather
        // than from setup.
        Activity logout = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntent(setup, "make-logout")).setup().get();
        assertTrue(runUntil(logout::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(logout).getResultCode());
        // Because the default is true, a missing extra fails the check, so the extra must be
        // present and false.
        assertFalse(shadowOf(logout).getResultIntent().getBooleanExtra(".is_logged", true));
        assertFalse(FacebookManager.isLoggedIn());
    }

    @Test
    public void googleSignInAndSignOut() throws Exception {
        GoogleSignInIntents.signIn(new GoogleSignInAccount(3, "g-42", "id-token-42", "ann@example.com", "Ann Lee",
                null, null, 0, "g-42", new ArrayList<>(), "Ann", "Lee"));
        Multiplayer_Setup setup = Robolectric.buildActivity(Multiplayer_Setup.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        // Records each callback as a string so order and count can be compared as a list; a null
        // error shows as "complete null".
        LoginCallback callback = new LoginCallback() {
            public void onComplete(AppError error) { outcomes.add("complete " + error); }
            public void onCancel() { outcomes.add("cancel"); }
            public void onFatalError(AppError error) { outcomes.add("fatal " + error); }
        };

        GoogleLoginHelper.startLoginFlow(setup, callback);
        Activity signIn = open(setup);
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in screen opens a further screen and receives its result; the seeded id token
        // must come back as the access token extra.
        handBack(signIn, open(signIn));
        assertEquals(".oauth_access_token", "id-token-42", shadowOf(signIn).getResultIntent().getStringExtra(".oauth_access_token"));
        // The callback fires only once the sign-in screen's result reaches setup.
        handBack(setup, signIn);
        assertEquals(List.of("complete null"), outcomes);
        assertTrue(GoogleLoginHelper.isSignedIn());

        // Logout reuses the same callback, so a second "complete null" is appended.
        GoogleLoginHelper.startLogoutFlow(setup, callback);
        handBack(setup, open(setup));
        assertEquals(List.of("complete null", "complete null"), outcomes);
        assertFalse(GoogleLoginHelper.isSignedIn());
    }

    @Test
    public void aScreenTurnedDuringGoogleSignInKeepsItsResult() throws Exception {
        GoogleSignInIntents.signIn(new GoogleSignInAccount(3, "g-42", "id-token-42", "ann@example.com", "Ann Lee",
                null, null, 0, "g-42", new ArrayList<>(), "Ann", "Lee"));
        Multiplayer_Setup setup = Robolectric.buildActivity(Multiplayer_Setup.class).setup().get();
        // A null callback is passed because this test checks only the sign-in screen's own result.
        GoogleLoginHelper.startLoginFlow(setup, null);
        // Builds the sign-in screen from the intent setup started; taking it with getNext removes
        // it, so a later started intent counts as a new one.
        ActivityController<SignInActivity> signIn = Robolectric.buildActivity(SignInActivity.class,
                shadowOf(setup).getNextStartedActivityForResult().intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity hub = open(signIn.get());

        // Recreating simulates a configuration change while the inner screen is still open; the
        // sign-in screen must stay alive and still accept that result.
        signIn.recreate();
        assertFalse(signIn.get().isFinishing());
        handBack(signIn.get(), hub);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("id-token-42", shadowOf(signIn.get()).getResultIntent().getStringExtra(".oauth_access_token"));
        // After recreation the screen must not start sign-in a second time.
        assertNull("no second sign-in", shadowOf(signIn.get()).getNextStartedActivityForResult());
    }

    @Test
    public void withoutAnAccountTheLoginsAreCancelled() throws Exception {
        // Null ids and an empty friend list stand for having no Facebook account.
        FacebookSdk.signIn(null, null, new JSONArray());
        GoogleSignInIntents.signIn(null);
        Multiplayer_Setup setup = Robolectric.buildActivity(Multiplayer_Setup.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.fb_generic_button_container).performClick();
        handBack(setup, open(setup));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FacebookManager.isLoggedIn());
        // Without a login, setup must not go on to start the friend picker.
        assertNull("no friend picker", shadowOf(setup).getNextStartedActivityForResult());

        List<String> outcomes = new ArrayList<>();
        GoogleLoginHelper.startLoginFlow(setup, new LoginCallback() {
            public void onComplete(AppError error) { outcomes.add("complete " + error); }
            public void onCancel() { outcomes.add("cancel"); }
            public void onFatalError(AppError error) { outcomes.add("fatal " + error); }
        });
        Activity signIn = open(setup);
        shadowOf(Looper.getMainLooper()).idle();
        handBack(signIn, open(signIn));
        handBack(setup, signIn);
        // With no Google account the flow reports only a cancel, with no complete or fatal
        // outcome.
        assertEquals(List.of("cancel"), outcomes);
        assertFalse(GoogleLoginHelper.isSignedIn());
    }
}
