/*
 * Drives the app's push handling under Robolectric against the fake backend of BackendTestBase.
 * Each test either launches the app or builds a messaging service with an intent, then checks what
 * followed: tokens the push server holds, callback requests it logged, notifications, broadcasts,
 * alarms and activities started. Anything that must reach the backend is awaited with runUntil
 * polling, while effects of the service itself are checked right after delivery.
 */
package com.application.game.scopa;

import static com.application.game.scopa.StartApp.launch;
import static com.application.game.scopa.StartApp.menuShown;
import static com.application.game.scopa.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.fcm.MyFirebaseMessagingService;
import com.google.android.gms.gcm.MyGcmListenerService;
import com.google.android.gms.gcm.MyInstanceIDListenerService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import unnamed.AppUtils;
import unnamed.PushManager;
import unnamed.RegistrationIntentService;
import unnamed.RegistrationStore;

/** Push: token registration at the bootstrap, incoming messages, notifications, the invite dialog, the legacy services. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTestBase {
    private ScopaApp app;

    @Before
    public void setUp() throws Exception {
        app = (ScopaApp) RuntimeEnvironment.getApplication();
        // the count of invites notified lives in a static, which a new app process starts at 0
        app.resetLaunchCount();
    }

    /** A Firebase message, delivered as Android delivers it. */
    private static Intent message(String... keysAndValues) {
        // Pairs are read two at a time, so arguments must alternate key and value, and an odd
        // count throws on the missing value; message("type", "ping", "msg_id", "p1") yields the
        // extras type=ping and msg_id=p1.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    private static void deliver(Intent intent) {
        // Creates the service and runs its start command with flags 0 and start id 1, as the
        // system does when a message arrives, so its direct effects can be checked as soon as this
        // returns.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static String now(long offsetSeconds) {
        // Current Unix time in whole seconds plus the offset, as a decimal string; now(-7200) is
        // two hours back, which against a validity of 3600 seconds makes an invite expired.
        return String.valueOf(System.currentTimeMillis() / 1000 + offsetSeconds);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private boolean received(String path, String action, String msgId) {
        // True as soon as one request logged for this path has the action in parameter a and the
        // message id in msg_id, which tells the callbacks of different messages apart.
        for (BackendServer.Request r : backend.requests(path)) {
            if (r.param("a").equals(action) && r.param("msg_id").equals(msgId)) {
                return true;
            }
        }
        return false;
    }

    /** The last broadcast of this action that the app sent, limited to its own package. */
    private Intent broadcast(String action) {
        // The loop does not stop at a match, so a later broadcast replaces an earlier one; null
        // means none yet, which the polling in the token refresh test relies on.
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction()) && app.getPackageName().equals(intent.getPackage())) {
                found = intent;
            }
        }
        return found;
    }

    /** The dialog that C2DM_Activity shows for the intent that a notification's tap sends. */
    private AlertDialog inviteDialog(Intent tap) {
        // Fails early if the tap would open another screen, then runs C2DM_Activity through
        // create, start and resume and returns the newest dialog.
        assertEquals(C2DM_Activity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(C2DM_Activity.class, tap).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bootstrapRegistersTheTokenWithThePushServer() throws Exception {
        launch();
        // Registration runs in the background after launch, so the test polls until the server has
        // a token and the app has recorded the registration; the stored id must then be the token
        // filed under this device's id.
        assertTrue(runUntil(() -> !backend.push.tokens.isEmpty() && app.isRegisteredToPushService()));
        assertEquals(RegistrationStore.getRegistrationId(app), backend.push.tokens.get(AppUtils.getDeviceId(app)));
    }

    @Test
    public void aRefusedRegistrationReportsTheError() throws Exception {
        // The push server gets an app key other than the app's, and the test expects the
        // registration to be refused.
        backend.push.appKey = "another-app";
        launch();
        assertTrue(runUntil(() -> backend.requests("/push/c2dm.php").size() >= 2));
        long answered = System.currentTimeMillis() + 1000;
        // After a second registration request, one more second of wall time lets the answers
        // arrive; the result is ignored because the call only serves as a wait.
        runUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(backend.push.tokens.isEmpty());
        assertFalse(app.isRegisteredToPushService());
    }

    @Test
    public void aTokenRefreshRegistersAgainAndTellsTheAppTheOutcome() throws Exception {
        // onTokenRefresh is called directly; Robolectric records the service it starts without
        // running it, so the test takes that intent and runs RegistrationIntentService itself.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        // Android may collect the token service once it has stopped
        System.gc();
        // The outcome broadcast carries the sent flag and the token, and that token must be the
        // one the server filed under this device.
        assertTrue(runUntil(() -> broadcast("registrationComplete") != null));
        Intent outcome = broadcast("registrationComplete");
        assertTrue(outcome.getBooleanExtra("sentTokenToServer", false));
        assertTrue(runUntil(() -> !backend.push.tokens.isEmpty()));
        assertEquals(outcome.getStringExtra("TOKEN"), backend.push.tokens.get(AppUtils.getDeviceId(app)));
    }

    @Test
    public void aGcmMessageIsHandedOnToTheApp() throws Exception {
        // A legacy GCM receive intent; the listener service hands it on as a broadcast to its own
        // package with the sender id and the original extras under BUNDLE, and this is checked
        // without waiting.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "4321").putExtra("message", "Hi");
        Robolectric.buildService(MyGcmListenerService.class, gcm).create().startCommand(0, 1);
        Intent handedOn = broadcast("newDownstreamMessage");
        assertEquals("4321", handedOn.getStringExtra("senderId"));
        assertEquals("Hi", handedOn.getBundleExtra("BUNDLE").getString("message"));
    }

    @Test
    public void aPingMarksReceiveVerifiedAndPingsBack() throws Exception {
        // A fresh app has not yet seen a message arrive; the ping sets the flag during delivery,
        // while the pb callback with the same msg_id reaches the server later, hence the polling.
        assertFalse(PushManager.getInstance(app).isReceiveVerified());
        deliver(message("type", "ping", "msg_id", "p1"));
        assertTrue(PushManager.getInstance(app).isReceiveVerified());
        assertTrue(runUntil(() -> received("/push/c2dm_callback.php", "pb", "p1")));
    }

    @Test
    public void aDisconnectNoticeReportsBackToThePushServer() throws Exception {
        deliver(message("type", "on_event", "msg_id", "d1", "extra", "do-disconnect"));
        assertTrue(runUntil(() -> received("/push/c2dm_callback.php", "handleDisconnect", "d1")));
    }

    @Test
    public void aSessionEventPostsItsNotificationThatOpensTheMenu() throws Exception {
        // The message of a session invite is the other player's name, which the posted text
        // embeds: Anna becomes "Your match with Anna is waiting for you".
        deliver(message("type", "on_event", "msg_id", "s3", "extra", "session-invite_79", "title", "Scopa", "message", "Anna"));
        assertEquals("Your match with Anna is waiting for you",
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        deliver(message("type", "on_event", "msg_id", "s1", "extra", "generic-notify_77", "title", "Scopa",
                "message", "Your turn", "quicktext", "News"));
        // The generic notice goes on the app's default channel, and its tap intent, replayed into
        // Main, must end on the menu with no dialog over it.
        Notification notification = notifications().get(0);
        assertEquals(app.getDefaultNotificationChannel(), notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), tap.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, tap).setup().get();
        assertTrue(runUntil(() -> menuShown(main)));
        assertFalse("no invite dialog", Screens.dialogShown());
    }

    @Test
    public void withTheAppInFrontASessionEventOpensTheMenuAtOnce() throws Exception {
        // With the app in front nothing is posted; an alarm instead holds an intent to Main whose
        // session id is the part of the extra after the underscore, so session-accepted_78 gives
        // 78.
        app.setInForeground(true);
        deliver(message("type", "on_event", "msg_id", "s2", "extra", "session-accepted_78", "title", "Scopa", "message", "Go"));
        assertTrue(notifications().isEmpty());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent opened = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Main.class.getName(), opened.getComponent().getClassName());
        assertEquals("78", opened.getStringExtra(app.getPackageName() + ".session_id"));
    }

    @Test
    public void anUpdateNoticeOpensTheStorePageAndReportsItsRemoval() throws Exception {
        // With Screens.addStoreApp applied first, the tap must start the market URI for this
        // package and finish Main.
        Screens.addStoreApp(app);
        deliver(message("type", "update", "msg_id", "u1", "title", "Scopa", "message", "A new version", "quicktext", "Update"));
        Notification notification = notifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), tap.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, tap).setup().get();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());

        // Sending the delete intent acts as swiping the notification away; idling the main looper
        // lets the app handle it before the tc callback for u1 is awaited.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(runUntil(() -> received("/push/c2dm_callback.php", "tc", "u1")));
    }

    @Test
    public void aMatchRequestStartsOneNetworkMatch() throws Exception {
        // A match request starts Scopa with game start mode 1 at once. getNextStartedActivity
        // removes what it returns, so the null after the second request means no second match was
        // started.
        deliver(message("type", "on_event", "msg_id", "b1", "extra", "b-request"));
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(Scopa.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra(app.getPackageName() + ".game_start_mode", 0));
        deliver(message("type", "on_event", "msg_id", "b2", "extra", "b-request"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anInviteOpensTheDialogWhoseYesStartsTheMatchAndNoDeclines() throws Exception {
        // The extra 111.222 is split at the dot: 111 becomes the opponent's id and 222 the user's.
        // A createdate of now with a validity of 3600 seconds keeps the invite valid.
        deliver(message("type", "invite", "msg_id", "i1", "title", "Scopa", "message", "Bob",
                "extra", "111.222", "createdate", now(0), "validity", "3600"));
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        AlertDialog dialog = inviteDialog(tap);
        assertEquals(app.getString(R.string.alert_c2dm_invite_text, "Bob"), shadowOf(dialog).getMessage().toString());

        // The click's work is posted, so the looper runs before the started match is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(Scopa.class.getName(), game.getComponent().getClassName());
        String pkg = app.getPackageName();
        assertEquals(1, game.getIntExtra(pkg + ".game_start_mode", 0));
        assertEquals("111", game.getStringExtra(pkg + ".fb_opponent_id"));
        assertEquals("222", game.getStringExtra(pkg + ".fb_my_id"));
        assertEquals("Bob", game.getStringExtra(pkg + ".fb_opponent_name"));

        // A second C2DM_Activity for the same tap; its No must finish it and start nothing.
        C2DM_Activity second = Robolectric.buildActivity(C2DM_Activity.class, tap).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anExpiredInviteIsNotShownAsValid() throws Exception {
        Intent expired = message("type", "invite", "msg_id", "i2", "title", "Scopa", "message", "Bob",
                "extra", "111.222", "createdate", now(-7200), "validity", "3600");
        deliver(expired);
        assertTrue("no notification", notifications().isEmpty());

        // opened anyway, it says so and offers the Facebook match from the main menu
        Intent tap = new Intent(app, C2DM_Activity.class).putExtra("messageBundle", expired.getExtras());
        AlertDialog dialog = inviteDialog(tap);
        assertEquals(app.getString(R.string.alert_c2dm_invite_text_expired, "Bob"), shadowOf(dialog).getMessage().toString());
        // Positive on the expired dialog starts Main with .goto_fb_mp set once the looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(".goto_fb_mp", false));
    }
}
