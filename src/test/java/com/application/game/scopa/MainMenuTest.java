/*
 * Covers the app's start and its main menu under Robolectric against the test backend. The cases
 * are the auth bootstrap ending on the menu with the server's user id, a mandatory upgrade that
 * keeps the menu away, back handling while auth is held, the two offline cases, the consent
 * dialog's layout, and where each menu button leads. The backend field from BackendTestBase is set
 * before a launch (messageType, hold) and read afterwards for its recorded requests. Waits go
 * through runUntil or idling the main looper, because bootstrap and dialogs complete
 * asynchronously.
 */
package com.application.game.scopa;

import static com.application.game.scopa.Screens.acceptConsent;
import static com.application.game.scopa.StartApp.launch;
import static com.application.game.scopa.StartApp.menuShown;
import static com.application.game.scopa.StartApp.runUntil;
import static com.application.game.scopa.StartApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import com.application.game.scopa.stats.StatsSlidePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AuthBootstrapper;
import unnamed.Base64Util;
import unnamed.PreferenceStore;
import unnamed.SharedPreferencesStore;
import unnamed.UserSession;

/** The app's start: launcher, auth bootstrap against the backend stand-in, main menu and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends BackendTestBase {

    /**
     * Takes the next started intent off the activity's shadow, so each call sees a newer start, or
     * null once none is left.
     */
    private Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void freshStartEndsOnTheMenuWithTheServersUserId() throws Exception {
        Activity main = startToMenu();
        String userId = UserSession.getInstance(main).getUserId();
        assertFalse(userId.isEmpty());
        // The id kept by UserSession is the one the server handed out last.
        assertEquals(userId, backend.auth.lastUserId);
        assertTrue(AuthBootstrapper.getInstance(main).bootstrapDone);
        // Bootstrap has finished and its running flag is cleared, so no second run is in progress.
        assertFalse(AuthBootstrapper.getInstance(main).running.get());
    }

    @Test
    public void mandatoryUpgradeShowsItsDialogAndNoMenu() throws Exception {
        // Makes the auth reply demand a mandatory upgrade.
        backend.auth.messageType = "upgrade_mandatory";
        Activity main = launch();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        // Three idle seconds give any delayed menu display its chance to appear, which is what
        // gives the assertFalse below its meaning.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(menuShown(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The upgrade demand is stored as set-mand-up-req = 1, and the next launch reads it.
        assertEquals(1, SharedPreferencesStore.getInstance(main).getSharedPreferences().getInt("set-mand-up-req", 0));

        // the next start asks again, without a bootstrap
        int sent = backend.requests("/auth").size();
        Activity again = launch();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(menuShown(again));
        // An unchanged /auth request count shows that the stored flag alone keeps the menu hidden.
        assertEquals(sent, backend.requests("/auth").size());
    }

    @Test
    public void backOnTheLoadingScreenShowsTheMenuAndBackOnTheMenuCloses() throws Exception {
        // A latch that holds back the auth reply keeps the app on its loading screen, where the
        // single-player button is GONE.
        backend.auth.hold = new CountDownLatch(1);
        Activity main = launch();
        assertEquals(View.GONE, main.findViewById(R.id.start_button_single).getVisibility());
        // Back during loading does not finish the activity; the menu shows while auth is still
        // held.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue(runUntil(() -> menuShown(main)));
        // Releasing the latch lets bootstrap complete. Only after that does back on the menu
        // finish the activity.
        backend.auth.hold.countDown();
        assertTrue(runUntil(() -> AuthBootstrapper.getInstance(main).bootstrapDone));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the title of the latest dialog while it is showing, or an empty string otherwise, so
     * runUntil can poll it repeatedly.
     */
    private String latestAlertTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getTitle()) : "";
    }

    @Test
    public void withoutTheServerAFirstStartIsNotSetUpAndTooLongOfflineCloses() throws Exception {
        // Points the app's backend at localhost port 1, where nothing answers, so a first start
        // cannot complete setup.
        System.setProperty("app.backend", "http://localhost:1");
        Activity first = launch();
        String notSetUp = first.getString(R.string.alert_setup_not_completed_title);
        assertTrue(runUntil(() -> latestAlertTitle().equals(notSetUp)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the not-set-up alert closes the app.
        assertTrue(first.isFinishing());

        // played before; the server was last reached 40 days ago, and now there is no network
        PreferenceStore.getInstance(first).setStringValue("userinfo.pref", "user_id", "1234");
        // The last access is stored as the Base64 of a formatted date string under laccess. 40
        // days at 86400000 ms each puts it beyond the allowed offline time.
        String longAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY).format(new Date(System.currentTimeMillis() - 40L * 86400000));
        SharedPreferencesStore.getInstance(first).getSharedPreferencesEditor().putString("laccess", Base64Util.encode(longAgo.getBytes())).commit();
        // A null active network makes the device appear offline, so the app cannot refresh the
        // last access.
        shadowOf((ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity again = launch();
        String expired = again.getString(R.string.alert_freetime_expired_title);
        assertTrue(runUntil(() -> latestAlertTitle().equals(expired)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void theConsentDialogShowsWholeWithItsCheckBoxesAndContinueOnTheScreen() throws Exception {
        Activity main = startToMenu();
        main.findViewById(R.id.start_button_single).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.gdpr_checkage).performClick();
        dialog.findViewById(R.id.gdpr_checkmyprivacy).performClick();
        // Both boxes are checked and the non-personalized choice is made before anything is
        // measured, so the layout checked is the dialog's final one.
        dialog.findViewById(R.id.button_gdpr_ads_personalized_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        int[] at = new int[2];
        // Each checkbox and the continue button must be shown, have height, be wider than half the
        // screen, and lie entirely inside the screen's pixel bounds.
        for (int id : new int[] {R.id.gdpr_checkage, R.id.gdpr_checkmyprivacy, R.id.button_gdpr_continue}) {
            View view = dialog.findViewById(id);
            view.getLocationOnScreen(at);
            assertTrue(main.getResources().getResourceEntryName(id) + " is whole on the screen", view.isShown()
                    && view.getHeight() > 0 && view.getWidth() > screen.widthPixels / 2 && at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= screen.widthPixels && at[1] + view.getHeight() <= screen.heightPixels);
        }
    }

    @Test
    public void eachMenuButtonStartsItsScreenAfterConsentWhereAsked() throws Exception {
        Activity main = startToMenu();

        main.findViewById(R.id.start_button_options).performClick();
        Intent options = nextStarted(main);
        assertEquals(Options.class.getName(), options.getComponent().getClassName());
        // The menu passes 30 and 3 to Options through the CardsLeft and UserCards extras.
        assertEquals(30, options.getIntExtra(main.getPackageName() + ".CardsLeft", 0));
        assertEquals(3, options.getIntExtra(main.getPackageName() + ".UserCards", 0));

        main.findViewById(R.id.start_button_statistics).performClick();
        // Statistics starts nothing until consent is given; acceptConsent then lets the held start
        // go through.
        assertEquals("consent comes first", null, nextStarted(main));
        acceptConsent();
        assertEquals(StatsSlidePagerActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        main.findViewById(R.id.start_button_achivements).performClick();
        Intent info = nextStarted(main);
        assertEquals(Info.class.getName(), info.getComponent().getClassName());
        // Achievements reuse the Info screen, which is told its page by the myString extra.
        assertEquals("achievements", info.getStringExtra(main.getPackageName() + ".myString"));

        main.findViewById(R.id.start_button_multiplay).performClick();
        // No consent step comes before setup here, because consent was already given for
        // statistics.
        assertEquals(Multiplayer_Setup.class.getName(), nextStarted(main).getComponent().getClassName());

        main.findViewById(R.id.start_button_single).performClick();
        Intent game = nextStarted(main);
        assertNotNull(game);
        assertEquals(Scopa.class.getName(), game.getComponent().getClassName());
        // Single play carries game_start_mode 0. The default of -1 makes a missing extra fail.
        assertEquals(0, game.getIntExtra(main.getPackageName() + ".game_start_mode", -1));
    }
}
