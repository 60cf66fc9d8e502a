/*
 * Checks analytics, crash and support reports, the install referrer and a wake-lock service
 * against the backend's request log or Robolectric's shadows. Tests reset static state such as
 * BaseActivity.analyticsEnabled and the analytics client's events by hand. They then start the app
 * to the menu and inspect what reached FirebaseAnalytics.Client or the backend.
 */
package com.application.game.scopa;

import static com.application.game.scopa.StartApp.runUntil;
import static com.application.game.scopa.StartApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.application.common.BaseActivity;
import com.application.common.exceptions.ExceptionService;
import com.application.common2.SkelService;
import com.google.android.fcm.MyFirebaseMessagingService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

import backend.BackendServer;
import unnamed.UserSession;

/** Analytics after consent and on later starts, crash reports to the backend, the install referrer, SkelService. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest extends BackendTestBase {

    private static boolean logged(FirebaseAnalytics.Client analytics, String name, String param, String value) {
        // Holds the client's monitor while scanning, so the list is not read while another holder
        // of that monitor adds to it.
        synchronized (analytics) {
            for (FirebaseAnalytics.Event event : analytics.events) {
                // The comparison starts from value, so an event without that parameter does not
                // throw; it simply doesn't match.
                if (event.name.equals(name) && value.equals(event.params.getString(param))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void consentSwitchesAnalyticsOnAndTheStatisticsClickLogsItsEvent() throws Exception {
        BaseActivity.analyticsEnabled = false; // as in a new process
        FirebaseAnalytics.Client analytics = FirebaseAnalytics.getInstance(ScopaApp.getInstance()).a;
        analytics.events.clear();
        Activity main = startToMenu();
        // Before consent no screen is tracked, not even the menu that is showing.
        assertFalse(logged(analytics, "onActivityResume", "NAME", "Main"));

        main.findViewById(R.id.start_button_statistics).performClick();
        Screens.acceptConsent();
        assertTrue(logged(analytics, "showStatistics", "STATS_REFERRER", "Main"));
        // Consent also gives analytics the session's user id.
        assertEquals(UserSession.getInstance(main).getUserId(), analytics.userId);

        main.findViewById(R.id.start_button_options).performClick();
        Robolectric.buildActivity(Options.class, shadowOf(main).getNextStartedActivity()).setup();
        // Analytics stays on for the screens opened afterwards.
        assertTrue(logged(analytics, "onActivityResume", "NAME", "Options"));
    }

    @Test
    public void aLaterStartWithTheConsentStoredTracksItsScreensAndSetsTheUserId() throws Exception {
        Activity first = startToMenu();
        first.findViewById(R.id.start_button_statistics).performClick();
        Screens.acceptConsent();

        // the app's next start: a new process
        BaseActivity.analyticsEnabled = false;
        FirebaseAnalytics.Client analytics = FirebaseAnalytics.getInstance(ScopaApp.getInstance()).a;
        // Clears what the first start recorded so that only this start's id and events are seen.
        // onCreate then reruns app start-up with the consent already stored.
        analytics.userId = null;
        analytics.events.clear();
        ScopaApp.getInstance().onCreate();
        Activity main = startToMenu();
        assertTrue(logged(analytics, "onActivityResume", "NAME", "Main"));
        assertEquals(UserSession.getInstance(main).getUserId(), analytics.userId);
    }

    @Test
    public void uncaughtExceptionAndSupportRequestSendTheirReportsToTheBackend() throws Exception {
        ScopaApp app = ScopaApp.getInstance();
        // The exception is thrown on a plain thread so that it reaches the process-wide uncaught
        // handler, which must start ExceptionService; join waits for this.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the report");
        });
        crashing.start();
        crashing.join();
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals(ExceptionService.class.getName(), report.getComponent().getClassName());

        // Robolectric does not run the started service by itself, so building it with the captured
        // intent and calling startCommand sends the report.
        Robolectric.buildService(ExceptionService.class, report).create().startCommand(0, 1);
        assertTrue(runUntil(() -> !backend.requests("/report/exception.php").isEmpty()));
        BackendServer.Request sent = backend.requests("/report/exception.php").get(0);
        assertEquals("1", sent.param("is_uncaught"));
        assertTrue(sent.param("stacktrace").contains("crash for the report"));

        // the support request that a push message asks for: a screenshot of the screen shown
        Activity main = startToMenu();
        // A screen must be showing for the screenshot, and the second report names it in a_name.
        // The push extras are passed the way the message service receives them.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("type", "on_event").putExtra("extra", "support-sh").putExtra("message", "40_600"))
                .create().startCommand(0, 1);
        assertTrue(runUntil(() -> backend.requests("/report/exception.php").size() == 2));
        BackendServer.Request support = backend.requests("/report/exception.php").get(1);
        assertEquals("support_response", support.param("a"));
        assertEquals("Main", support.param("a_name"));
        assertFalse(support.param("image_data").isEmpty());
    }

    @Test
    public void installReferrerReachesTheBootstrapsParameters() throws Exception {
        ScopaApp app = ScopaApp.getInstance();
        // setPackage limits the broadcast to the app's own receivers, and idling the main looper
        // delivers it before the menu starts.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=store"));
        shadowOf(Looper.getMainLooper()).idle();
        Activity main = startToMenu();
        List<BackendServer.Request> bootstraps = backend.requests("/auth");
        // Only the newest bootstrap is checked, which is the one sent after the broadcast.
        assertEquals("utm_source=store", bootstraps.get(bootstraps.size() - 1).param("iref"));
    }

    @Test
    public void skelServiceStartedTakesAWakeLockAndReleasesIt() {
        // The lock must be taken during the start command and already released after it. With no
        // lock at all, getLatestWakeLock gives null and the test fails.
        Robolectric.buildService(SkelService.class, new Intent()).create().startCommand(0, 1);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
