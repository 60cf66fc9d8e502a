/*
 * Drives the direct-invite flow under Robolectric against the test backend. The first test shares
 * an invite from the multiplayer setup screen, registers a second SessionClient as the friend, and
 * checks that the game pairs with it. The second test opens invite links in InviteHandle three
 * ways: with the user's own id, with an expired time, and with a fresh time. Both tests start from
 * the menu built in setUp. Each step idles or waits with runUntil before it asserts, because
 * screens and server replies arrive asynchronously on the main looper.
 */
package com.application.game.scopa;

import static com.application.game.scopa.Screens.acceptConsent;
import static com.application.game.scopa.Screens.answer;
import static com.application.game.scopa.Screens.dialogShown;
import static com.application.game.scopa.Screens.handBack;
import static com.application.game.scopa.Screens.open;
import static com.application.game.scopa.StartApp.runUntil;
import static com.application.game.scopa.StartApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import com.application.common.multiplay.InviteHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import unnamed.SessionClient;
import unnamed.UserSession;

/** Invite links: making and sharing one, then waiting for the friend; opening one. */
@RunWith(RobolectricTestRunner.class)
public class InviteLinkTest extends BackendTestBase {
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Both tests read the user id that UserSession holds once the menu is reached, so setUp
        // must reach the menu first.
        main = startToMenu();
    }

    @Test
    public void aSharedLinkStartsTheMatchWhenTheFriendJoins() throws Exception {
        String me = UserSession.getInstance(main).getUserId();
        main.findViewById(R.id.start_button_multiplay).performClick();
        acceptConsent();
        Activity setup = open(main);
        // Idles the main looper so the setup screen finishes its start-up before the direct button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.start_button_multiplay_direct).performClick();

        Activity share = open(setup);
        assertTrue(runUntil(Screens::dialogShown));
        // The third item of the share dialog starts an intent that wraps the shared text in
        // EXTRA_INTENT. That text must hold this user's id as u, followed by a time t.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent shared = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("https://api.backend.example/invite?app_id=scopa&u=" + me + "&t="));
        handBack(setup, share);
        // Forgets the share dialog so that later dialog lookups see only the wait screen's dialog.
        ShadowDialog.reset();

        Activity wait = open(setup);
        answer(AlertDialog.BUTTON_POSITIVE);
        // A second client that registers with the inviter's id as its second argument plays the
        // friend. With no callbacks, it only registers.
        SessionClient friend = new SessionClient(main, null);
        friend.register("4242", me, "", new int[10]);
        handBack(setup, wait);
        handBack(main, setup);
        Intent game = shadowOf(main).getNextStartedActivity();
        // Mode 1 marks a multiplayer start, while the single-player start in MainMenuTest carries
        // 0.
        assertEquals(1, game.getIntExtra(main.getPackageName() + ".game_start_mode", 0));
        Scopa scopa = Robolectric.buildActivity(Scopa.class, game).setup().get();
        assertTrue("paired with the friend", runUntil(scopa::isMultiplayerActive));
        // The game holding the friend's session id is what proves the pairing.
        assertEquals(friend.sessionId, scopa.session.sessionId);
    }

    /**
     * Builds an InviteHandle from a VIEW intent for a link made by user at time, in seconds. The
     * expired case below measures its age against v=120, read as 120 minutes.
     */
    private Activity openLink(String user, long time) {
        Uri link = Uri.parse("https://api.backend.example/invite?app_id=scopa&u=" + user + "&t=" + time + "&v=120");
        return Robolectric.buildActivity(InviteHandle.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
    }

    @Test
    public void aValidLinkStartsTheMatchAnExpiredOrOwnLinkDoesNot() throws Exception {
        // Link times are in seconds, because the register check later compares direct_key with
        // String.valueOf(now).
        long now = System.currentTimeMillis() / 1000;
        Activity own = openLink(UserSession.getInstance(main).getUserId(), now);
        // A link the current user made finishes the handler without starting anything.
        assertTrue(own.isFinishing());
        assertNull(shadowOf(own).getNextStartedActivity());

        // Three hours back (3 * 3600 s) is past the link's 120 minutes, so the invalid-invite
        // message shows and nothing starts.
        Activity expired = openLink("777", now - 3 * 3600);
        assertTrue(runUntil(Screens::dialogShown));
        assertEquals("past its own 120 minutes", main.getString(R.string.on_direct_match_sendinvite_invalid), Screens.dialogMessage());
        assertNull(shadowOf(expired).getNextStartedActivity());
        ShadowDialog.reset();

        Activity valid = openLink("777", now);
        // Accepting the question lets the handler start Main with the link.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent start = shadowOf(valid).getNextStartedActivity();
        assertEquals(Main.class.getName(), start.getComponent().getClassName());
        assertEquals("with Main running, Android makes a new Main for the link (one reused gets no onCreate)",
                ActivityInfo.LAUNCH_MULTIPLE, main.getPackageManager().getActivityInfo(start.getComponent(), 0).launchMode);
        Activity invited = Robolectric.buildActivity(Main.class, start).setup().get();
        // The new Main asks for consent before it starts the game.
        acceptConsent();
        Intent game = shadowOf(invited).getNextStartedActivity();
        Robolectric.buildActivity(Scopa.class, game).setup();
        // The match is proven by a register request to /mp.php that carries the inviter's id as
        // direct_id and the link time as direct_key.
        assertTrue("the game asks the server for the inviter", runUntil(() -> {
            for (BackendServer.Request r : backend.requests("/mp.php")) {
                if (r.param("a").equals("register") && r.param("direct_id").equals("777")
                        && r.param("direct_key").equals(String.valueOf(now))) {
                    return true;
                }
            }
            return false;
        }));
    }
}
