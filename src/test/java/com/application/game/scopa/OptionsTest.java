/*
 * Opens Options through ActivityNavigator from a bare Activity used as the menu, then checks the
 * choices it saves and a deck download from the backend. openOptions records consent when asked,
 * because the ads need it, and idles a second so the ads can load. nextMatch starts a Scopa from
 * that same activity and returns the Game held by ScopaApp, which shows whether saved choices
 * reach the next match. downloadSecondDeck selects the second deck, confirms the download, and
 * returns once the outcome dialog replaces the question and the progress dialog.
 */
package com.application.game.scopa;

import static com.application.game.scopa.Screens.answer;
import static com.application.game.scopa.Screens.dialogMessage;
import static com.application.game.scopa.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.ActivityNavigator;
import unnamed.Card;
import unnamed.DeckManager;
import unnamed.Game;
import unnamed.GameStatsStore;

/** Options, opened as the menu opens it: its choices saved, and a deck downloaded from the backend. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest extends BackendTestBase {
    private Activity menu;

    private Options openOptions(boolean consentGiven) {
        menu = Robolectric.buildActivity(Activity.class).setup().get();
        if (consentGiven) {
            ScreensTest.consent(menu);
        }
        // These are the same 30 and 3 that the real menu passes in MainMenuTest.
        ActivityNavigator.attach(menu).openOptions(30, 3);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        Options options = Robolectric.buildActivity(Options.class, intent).setup().get();
        // its ads load once the layout is ready
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return options;
    }

    /** The next match, started as the menu's single-player button starts it. */
    private Game nextMatch() {
        // The intent is taken straight from menu, so openOptions must have run first to set it.
        ActivityNavigator.attach(menu).startMultiplayer("", "", "", 0, "", "", "");
        Intent intent = shadowOf(menu).getNextStartedActivity();
        Robolectric.buildActivity(Scopa.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The Game is read from ScopaApp rather than from the activity.
        return ScopaApp.getInstance().game;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionsSaveAChangedDifficultyAndVariantAndTheNextMatchPlaysByThem() throws Exception {
        // a fresh install: no consent yet, so no ads
        Options options = openOptions(false);
        // lev_option1 stores game_level 0. The default of 1 in getInt below makes a missing key
        // fail.
        options.findViewById(R.id.lev_option1).performClick();
        options.findViewById(R.id.napula_opt_check).performClick();
        options.findViewById(R.id.options_done_button).performClick();

        assertTrue(options.isFinishing());
        SharedPreferences prefs = options.getSharedPreferences("preffile", 0);
        assertEquals(0, prefs.getInt("game_level", 1));
        // The checked napula_opt_check box is reported back to the caller as "1" in
        // NapulaSettings.
        assertTrue(GameStatsStore.getInstance2(options).isNapulaEnabled());
        Intent result = shadowOf(options).getResultIntent();
        assertEquals("1", result.getStringExtra(options.getPackageName() + ".NapulaSettings"));

        Game game = nextMatch();
        // rules[1] carries the saved difficulty into the match.
        assertEquals(0, game.rules[1]);
        assertTrue(game.isNapolaMode());
    }

    /** Picks the second deck and confirms its download; the rewarded ad comes first. */
    private Options downloadSecondDeck() throws Exception {
        // the consent given, as after the first match: the ads need it
        Options options = openOptions(true);
        ((ViewPager) options.findViewById(R.id.d_pager)).setCurrentItem(1);
        // With pager page 1 selected, the second deck is chosen; since it is not yet stored, done
        // asks to download it.
        options.findViewById(R.id.options_done_button).performClick();
        AlertDialog question = latestDialog();
        assertTrue(dialogMessage().startsWith("The deck Piacentine"));
        assertTrue("the rewarded ad is ready", options.isRewardedAdLoaded());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits past the question and the progress dialog until the outcome dialog, success or
        // error, is the latest.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != question && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)));
        return options;
    }

    @Test
    public void aDeckNotYetStoredIsDownloadedStoredAndSignedAndTheNextMatchUsesIt() throws Exception {
        Options options = downloadSecondDeck();
        assertEquals(40, backend.requests("/ddeck.php").size());
        DeckManager decks = DeckManager.getInstance(options);
        // A complete download leaves the deck signed and uses up the rewarded ad, which must then
        // no longer be loaded.
        assertTrue(decks.isSigned("Piacentine"));
        assertFalse("the rewarded ad came first", options.isRewardedAdLoaded());
        // the stored card is the image that the game draws
        assertEquals(64, new Card(7, Card.Suit.COPPE).getIcon(options, 1, 0, 0).getIntrinsicWidth());

        // Answering the outcome dialog finishes Options with cards type 1, and the next match then
        // plays in mode 1.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(options.isFinishing());
        assertEquals(1, GameStatsStore.getInstance2(options).getCardsType());
        assertEquals(1, nextMatch().mode);
    }

    @Test
    public void aDownloadErrorLeavesTheDeckUnsignedWithItsMessage() throws Exception {
        // The backend refuses deck downloads with this reason, which the error dialog appends
        // after its own text.
        backend.decks.refusal = "the deck is not served";
        Options options = downloadSecondDeck();
        assertEquals("The deck could not be downloaded: the deck is not served",
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        // After a failed download the deck stays unsigned and Options stays open.
        assertFalse(DeckManager.getInstance(options).isSigned("Piacentine"));
        assertFalse(options.isFinishing());
    }
}
