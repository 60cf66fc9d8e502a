/*
 * Helpers that play the parts of Android and the user in multiplayer tests. An activity started
 * for a result is built with open and remembered. handBack then waits for it to finish and gives
 * its result code and intent to the activity that started it. Other helpers answer the alert or
 * consent dialog shown now, add a store app so market links resolve, and tap card views once the
 * game says it is the user's turn.
 */
package com.application.game.scopa;

import static com.application.game.scopa.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConsentDialog;
import unnamed.Game;
import unnamed.ViewAnimations;

/** What the multiplayer tests do as Android and the user: run started screens, hand results back, answer dialogs. */
final class Screens {
    /**
     * Keyed by identity, so two activities that compare equal still keep separate requests. Every
     * open must be matched by one handBack, which removes its entry.
     */
    private static final Map<Activity, ShadowActivity.IntentForResult> requests = new IdentityHashMap<>();

    /** Creates the activity started for a result last (by any activity of the app). */
    static Activity open(Activity from) throws Exception {
        // Takes the pending request off the starter's queue, so a second call sees the next one.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("an activity was started for a result", started);
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, started.intent).setup().get();
        requests.put(activity, started);
        return activity;
    }

    /** Once the opened activity has finished, hands its result back to the one that started it. */
    static void handBack(Activity from, Activity started) throws Exception {
        // The result is read only after the activity has finished, so its result code and intent
        // are final.
        assertTrue(runUntil(started::isFinishing));
        shadowOf(from).receiveResult(requests.remove(started).intent, shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    static boolean dialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Presses a button of the alert dialog shown now. */
    static void answer(int button) throws Exception {
        // Waits for a dialog to show, clicks the button, then resets the shadow's record so the
        // next answer cannot press a dialog that is already gone.
        assertTrue(runUntil(Screens::dialogShown));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
    }

    /** The message text of the latest dialog. */
    static String dialogMessage() {
        // Only holds for dialogs with the standard android.R.id.message view; any other dialog
        // gives null here.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The consent dialog that comes before a match: age, privacy, no personalised ads, continue. */
    static void acceptConsent() throws Exception {
        assertTrue(runUntil(Screens::dialogShown));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the consent dialog, not " + dialog, dialog instanceof ConsentDialog);
        // Continue stays hidden until both boxes are ticked and an ads choice is made; the
        // assertions check that it appears only after the choice.
        View cont = dialog.findViewById(R.id.button_gdpr_continue);
        dialog.findViewById(R.id.gdpr_checkage).performClick();
        dialog.findViewById(R.id.gdpr_checkmyprivacy).performClick();
        assertEquals("no ads choice yet", View.GONE, cont.getVisibility());
        dialog.findViewById(R.id.button_gdpr_ads_personalized_no).performClick();
        assertEquals(View.VISIBLE, cont.getVisibility());
        cont.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A store app on the device, which opens market:// links. */
    static void addStoreApp(Context context) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dummy"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, store);
    }

    /** The player may play a card. */
    static boolean usersTurn(Scopa scopa) {
        Game game = scopa.game;
        // All of these must hold: a game exists, it is the human's turn, player 0 is ready and
        // holds cards, and no animation is running. A tap made before this is true may be ignored.
        return game != null && game.isHumanTurn() && game.players[0].ready.get() && !game.players[0].hand.isEmpty()
                && !ViewAnimations.animationState.isAnimating.get();
    }

    /** A finger on a card of the player's hand that takes at most one way: the index tapped. */
    static int tapACard(Scopa scopa) {
        // Moves past cards whose play offers more than one capture, since those would open the
        // choice dialog. The hand must hold at least one card with zero or one capture, or the
        // index runs past it.
        int i = 0;
        while (scopa.game.playerCaptures(i).entries.size() > 1) {
            i++;
        }
        tap(scopa, i);
        return i;
    }

    /** A finger on the user's card view i. */
    static void tap(Scopa scopa, int i) {
        View view = scopa.userViews[i];
        // A down and an up at the view's centre with the same time make a tap. Idling the looper
        // lets the click handling run before the caller checks anything.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
