/*
 * Checks two buttons of the multiplayer setup screen, built on its own. Help starts Info on the
 * multiplayer help page with game_start_mode 1. While push messages are unverified, the other
 * match button shows a dialog with a support code and starts no login.
 */
package com.application.game.scopa;

import static com.application.game.scopa.Screens.dialogMessage;
import static com.application.game.scopa.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The setup screen's help page, and its Facebook match, which waits for push messages to be verified. */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerSetupTest extends BackendTestBase {

    @Test
    public void helpOpensTheMultiplayerPageAndAFacebookMatchNeedsVerifiedPush() throws Exception {
        Multiplayer_Setup setup = Robolectric.buildActivity(Multiplayer_Setup.class).setup().get();
        // Idles so the screen's start-up work ends before the first click.
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.mp_setup_help).performClick();
        Intent help = shadowOf(setup).getNextStartedActivity();
        assertEquals(Info.class.getName(), help.getComponent().getClassName());
        assertEquals("mp_help_page", help.getStringExtra(setup.getPackageName() + ".myString"));
        assertEquals(1, help.getIntExtra(setup.getPackageName() + ".game_start_mode", 0));

        setup.findViewById(R.id.start_button_multiplay_facebook).performClick();
        // The dialog comes asynchronously, so the test waits for any dialog before it reads the
        // message.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null));
        String message = dialogMessage();
        // The message doubles as the failure text, so a mismatch shows what actually appeared.
        assertTrue(message, message.contains("Support code: c0"));
        assertNull("no login before push is verified", shadowOf(setup).getNextStartedActivity());
    }
}
