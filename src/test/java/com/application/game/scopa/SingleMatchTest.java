/*
 * Plays single-player matches against the computer under Robolectric, from the menu button through
 * the game's own classes and the fake backend. startFromMenu and startMatch bring up Scopa and
 * wait for the user's turn, keeping the activity and its game; setCards then rigs hands and table
 * by changing the game's decks directly and redrawing, and tap plays a hand card. Time moves only
 * when the test advances the main looper through run, idle or runUntil, so each check follows such
 * a step. playTheLastCard ends a hand to get the summary's intent, and results pass between menu,
 * game and summary only when handed over with receiveResult.
 */
package com.application.game.scopa;

import static com.application.game.scopa.Screens.tap;
import static com.application.game.scopa.Screens.usersTurn;
import static com.application.game.scopa.StartApp.menuShown;
import static com.application.game.scopa.StartApp.runUntil;
import static com.application.game.scopa.StartApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import com.application.common.exceptions.AppError;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.Card;
import unnamed.Deck;
import unnamed.Game;
import unnamed.GameStatsStore;
import unnamed.MultipleChoiceDialog;
import unnamed.PurchaseCallback;
import unnamed.ScoreDetailsDialog;
import unnamed.SendMatchResponseListener;
import unnamed.SoundPlayer;
import unnamed.ViewAnimations;

/** A match against the computer from the menu's single-player button, through the game's own classes. */
@RunWith(RobolectricTestRunner.class)
public class SingleMatchTest extends BackendTestBase {
    /**
     * The menu activity from startToMenu; tests hand Scopa's results back to it and check that the
     * menu returns.
     */
    private Activity main;
    private Scopa scopa;
    private Game game;

    @Before
    public void setUp() throws Exception {
        // animationState is reached through the class, so it outlives a single test; clearing it
        // keeps a leftover animating state from holding this test up.
        ViewAnimations.animationState.setIsAnimating(false, "");
    }

    private static Card card(String name) {
        // The name is the value followed by one suit letter whose position in "dcbs" is the suit
        // index: 10s gives value 10 and index 3, 5c gives 5 and index 1; a letter not in the
        // string gives -1.
        int value = Integer.parseInt(name.substring(0, name.length() - 1));
        return new Card(value, "dcbs".indexOf(name.charAt(name.length() - 1)), (byte) 0);
    }

    private static void fill(Deck deck, String cards) {
        // The deck is emptied first, and an empty string adds nothing because its only piece is
        // the empty one that is skipped.
        deck.cards.clear();
        for (String name : cards.split(" ")) {
            if (!name.isEmpty()) {
                deck.addCard(card(name));
            }
        }
    }

    /**
     * card builds a new object each time, so membership is tested with sameAs and not by
     * reference.
     */
    private static boolean has(Deck deck, String name) {
        for (Card c : deck.cards) {
            if (c.sameAs(card(name))) {
                return true;
            }
        }
        return false;
    }

    private static void run(int ms) {
        // Advances the main looper's clock by ms and runs everything that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Frames at a screen's pace, so that each animation lasts its time, or (the host's default) each
     * frame at once; the next frame comes before the test goes on.
     */
    private static void paceFrames(boolean paced) {
        ShadowChoreographer.setPaused(paced);
        run(50);
    }

    /** The game screen that the menu's single-player button starts, after the consent. */
    private Intent startFromMenu() throws Exception {
        main = startToMenu();
        main.findViewById(R.id.start_button_single).performClick();
        Screens.acceptConsent();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The started intent is read only after the consent is accepted; the menu must have
        // started Scopa for a result with request code 49.
        assertEquals(Scopa.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(49, started.requestCode);
        return started.intent;
    }

    /** A match started from the menu, run until the user may play. */
    private void startMatch() throws Exception {
        scopa = Robolectric.buildActivity(Scopa.class, startFromMenu()).setup().get();
        // Dealing runs on the looper, so game is read only once the user may play.
        assertTrue(runUntil(() -> usersTurn(scopa)));
        game = scopa.game;
    }

    /** Puts these cards in the hands and on the table. */
    private void setCards(String user, String pc, String table) {
        // Iterates a copy so that game.table.remove can change the table's own list without
        // disturbing the loop.
        for (Card c : new Vector<>(game.table.table.cards)) {
            game.table.remove(c);
        }
        for (int i = 0; i < 2; i++) {
            // Both sides' captures and scope lists are emptied, so the counts checked later come
            // only from the rigged play.
            game.players[i].captured.cards.clear();
            game.players[i].scope_carte.clear();
        }
        fill(game.players[0].hand, user);
        fill(game.players[1].hand, pc);
        for (String name : table.split(" ")) {
            if (!name.isEmpty()) {
                game.table.add(card(name));
            }
        }
        // The views are redrawn from the new state and the looper idled, so posted UI work is done
        // before the next tap.
        scopa.refreshTable();
        scopa.updateUserCards();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visible(View[] views) {
        // Counts only views in the VISIBLE state; INVISIBLE and GONE ones are skipped.
        int n = 0;
        for (View v : views) {
            n += v.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** The sounds play at a volume above 0. */
    private void volumeUp() {
        ((AudioManager) ScopaApp.getInstance().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
    }

    private SoundPool soundPool() throws Exception {
        // Reads the private soundPool field of the SoundPlayer instance by reflection, so its
        // shadow can tell which sound resources played; the lookup depends on that exact field
        // name.
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(SoundPlayer.getInstance(scopa));
    }

    @Test
    public void aMatchStartsFromTheMenuWithThreeAndThreeCardsAndFourOnTheTable() throws Exception {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(ScopaApp.getInstance()).a.events;
        // Clearing the recorded events makes the last entry after setup the event of this match's
        // start.
        events.clear();
        scopa = Robolectric.buildActivity(Scopa.class, startFromMenu()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        game = scopa.game;
        // Dealing 3, 3 and 4 cards leaves 30 in the deck, so the deck starts with 40.
        assertEquals(3, game.players[0].hand.cards.size());
        assertEquals(3, game.players[1].hand.cards.size());
        assertEquals(4, game.table.table.cards.size());
        assertEquals(30, game.deck.cards.size());
        // rules[0] holds who starts, the side after the dealer: dealer 0 gives 1 and dealer 1
        // gives 0.
        assertEquals("the one after the dealer starts", game.dealer == 0 ? 1 : 0, game.rules[0]);
        assertEquals("the summary reads the same match", game, ScopaApp.getInstance().game);
        Bundle begin = events.get(events.size() - 1).params;
        assertEquals("GameBegin", events.get(events.size() - 1).name);
        // The four analytics parameters joined with spaces must read mode, rules[1], 0 and
        // rules[2], the 0 being the game mode this single-player start reports.
        assertEquals(game.mode + " " + game.rules[1] + " 0 " + game.rules[2], begin.getString("CARDS_TYPE_KEY") + " "
                + begin.getString("GAME_LEVEL") + " " + begin.getString("GAME_MODE") + " " + begin.getString("MAX_POINTS"));

        // once dealt, the banner tells who starts
        TextView whoStarts = (TextView) scopa.findViewById(R.id.who_starts_text);
        // The banner text is set once the deal is shown, so the card views are counted only after
        // it is non-empty.
        assertTrue(runUntil(() -> whoStarts.getText().length() > 0));
        assertEquals(4, visible(scopa.tableViews));
        assertEquals(3, visible(scopa.userViews));
        assertEquals(3, visible(scopa.pcViews));
        assertEquals(scopa.getString(game.rules[0] == 0 ? R.string.user_starts_text : R.string.pc_starts_text), whoStarts.getText().toString());
    }

    @Test
    public void aTappedCardGoesToTheTableAndTheComputerAnswers() throws Exception {
        startMatch();
        // The card's sound is checked below, so the music stream volume is raised before any play.
        volumeUp();
        // The 5 matches no table card and no sum of them, so it is laid down; the computer's aces
        // find no 1 on the table either, so the table grows from 4 to 6.
        setCards("5c 7c 2s", "1b 1d 1s", "2b 10s 8d 7b");
        tap(scopa, 0);
        assertTrue(has(game.table.table, "5c"));
        assertEquals(2, game.players[0].hand.cards.size());
        assertTrue("the card's sound", shadowOf(soundPool()).wasResourcePlayed(R.raw.card_play));

        assertTrue(runUntil(() -> usersTurn(scopa)));
        assertEquals("the computer threw one of its aces", 2, game.players[1].hand.cards.size());
        assertEquals(6, game.table.table.cards.size());
        assertEquals(6, visible(scopa.tableViews));
    }

    @Test
    public void withAssopigliatuttoAnAceSweepsTheTableOrOnAnEmptyOneIsLaidDownAndTheMatchGoesOn() throws Exception {
        // The option is stored before the match starts so that the game reads it. On an empty
        // table the ace 1d is simply laid down, leaving one card.
        GameStatsStore.getInstance2(RuntimeEnvironment.getApplication()).setAssopigliatuttoEnabled(true);
        startMatch();
        setCards("1d 5c 2s", "3b 6s 10c", "");
        tap(scopa, 0);
        assertTrue(has(game.table.table, "1d"));
        assertEquals(1, visible(scopa.tableViews));
        assertTrue(runUntil(() -> usersTurn(scopa)));
        assertEquals(2, game.players[1].hand.cards.size());

        // With 3b and 4s on the table the ace 1c takes both, so 4s ends among the user's captures
        // and the table empties.
        setCards("1c 5c", "6s 10c", "3b 4s");
        tap(scopa, 0);
        assertTrue(has(game.players[0].captured, "4s"));
        assertTrue(game.table.table.isEmpty());
        assertTrue(runUntil(() -> usersTurn(scopa)));
    }

    @Test
    public void twoPossibleCapturesOpenTheChoiceAndThePickedOneIsTaken() throws Exception {
        startMatch();
        // Either 7b or 7s can be taken by 7c, so a choice of two opens and the hand keeps its
        // three cards until one is picked; row 1 takes 7s and leaves 7b.
        setCards("7c 1d 2s", "1b 1s 10c", "7b 7s 10d 9c");
        tap(scopa, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MultipleChoiceDialog);
        ListView choices = (ListView) dialog.findViewById(R.id.choices_list);
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("nothing is played before the pick", 3, game.players[0].hand.cards.size());
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(has(game.players[0].captured, "7s"));
        assertTrue(has(game.table.table, "7b"));
    }

    private int scopesMade() {
        // The counter is stored as a string; with no value yet it reads as "" and counts as 0.
        String made = GameStatsStore.getInstance2(scopa).getSharedPreferences().getString("game-scope-fatte-counter", "");
        return made.isEmpty() ? 0 : Integer.parseInt(made);
    }

    @Test
    public void aScopaIsAnnouncedWithItsBannerCountedAndVibratesWithTheOptionOn() throws Exception {
        // Vibration is turned off before the match starts, so the first scopa must not vibrate.
        GameStatsStore.getInstance2(RuntimeEnvironment.getApplication()).setVibrateEnabled(false);
        startMatch();
        // 7c takes 3b and 4s, since 3 plus 4 is 7, and that empties the table.
        setCards("7c 1d 2s", "1b 1s 10c", "3b 4s");
        int made = scopesMade();
        View banner = scopa.findViewById(R.id.scopa_banner);
        // With frames paced the announcement lasts its real time, so the banner is still up after
        // 2500 ms.
        paceFrames(true);
        tap(scopa, 0);
        assertTrue("the capture empties the table", game.scopaFlag);
        assertEquals(1, game.players[0].scope_carte.size());
        assertTrue(runUntil(() -> banner.getVisibility() == View.VISIBLE));
        run(2500);
        assertEquals("Scopa! stays while it is announced", View.VISIBLE, banner.getVisibility());
        assertTrue(runUntil(() -> usersTurn(scopa)));
        assertFalse("announced, the flag is down", game.scopaFlag);
        // Once the announcement ends the flag is lowered, the counter grows by one, the banner
        // hides and the computer has played, its hand going from 3 to 2.
        assertEquals(made + 1, scopesMade());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals("the computer played after the announcement", 2, game.players[1].hand.cards.size());
        Vibrator vibrator = scopa.getSystemService(Vibrator.class);
        assertEquals("Vibrate off", 0, shadowOf(vibrator).getMilliseconds());

        // Unpaced frames make the second announcement quick; 5c takes 2b and 3s, 2 plus 3 being 5,
        // for another scopa, now with vibration on.
        paceFrames(false);
        GameStatsStore.getInstance2(scopa).setVibrateEnabled(true);
        setCards("5c 2s", "1s 10c", "2b 3s");
        tap(scopa, 0);
        assertTrue(game.scopaFlag);
        assertTrue("Vibrate on", runUntil(() -> shadowOf(vibrator).getMilliseconds() > 0));
    }

    /** The hand's last card: the user throws 5c; the table goes to the side that took last. */
    private Intent playTheLastCard(int lastPlayer) throws Exception {
        // 5c matches neither 2 nor 9 nor their sum 11, so it is laid down; with the computer's
        // hand and the deck empty this ends the hand.
        setCards("5c", "", "2b 9s");
        game.deck.cards.clear();
        game.lastPlayer = lastPlayer;
        tap(scopa, 0);
        assertTrue(runUntil(() -> shadowOf(scopa).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult recap = shadowOf(scopa).getNextStartedActivityForResult();
        assertEquals(RiepilogoActivity.class.getName(), recap.intent.getComponent().getClassName());
        // Scopa opens the summary for a result with request code 48, and this intent is later the
        // key for handing the summary's result back.
        assertEquals(48, recap.requestCode);
        return recap.intent;
    }

    private static int digit(Activity activity, int id) {
        ImageView view = (ImageView) activity.findViewById(id);
        int res = shadowOf(view.getDrawable()).getCreatedFromResId();
        // Maps the digit images d0 to d3 back to 0 to 3, and any other image to -1.
        return res == R.drawable.d0 ? 0 : res == R.drawable.d1 ? 1 : res == R.drawable.d2 ? 2 : res == R.drawable.d3 ? 3 : -1;
    }

    @Test
    public void theSummaryShowsThePointsOfWhatEachSideTook() throws Exception {
        startMatch();
        // With lastPlayer 1 the computer gets 2b, 9s and the thrown 5c, three cards in all.
        Intent recap = playTheLastCard(1);
        // the last capture goes to the last player who captured
        assertEquals(3, game.players[1].captured.cards.size());
        assertTrue(has(game.players[1].captured, "5c"));
        assertTrue(game.table.table.isEmpty());
        RiepilogoActivity summary = Robolectric.buildActivity(RiepilogoActivity.class, recap).setup().get();
        // Lets the summary's posted work run before its digits are read.
        run(500);
        // the computer took 3 cards and 37 of primiera (2b 12, 9s 10, 5c 15); nobody the denari
        assertEquals(3, digit(summary, R.id.pc_carte_d1));
        assertEquals(0, digit(summary, R.id.my_carte_d1));
        assertEquals(2, digit(summary, R.id.pc_tot_d1));
        assertEquals(0, digit(summary, R.id.my_tot_d1));
        assertEquals(2, game.players[1].punti);

        // the eye of the carte row shows the cards each side took
        summary.findViewById(R.id.eye_1).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof ScoreDetailsDialog);
        // The first frame lists three cards and the second none, matching the computer's 3 and the
        // user's 0.
        assertEquals(3, ((ViewGroup) details.findViewById(R.id.score_details_frame1)).getChildCount());
        assertEquals(0, ((ViewGroup) details.findViewById(R.id.score_details_frame2)).getChildCount());
    }

    @Test
    public void aTwoPlayerSummaryKeepsTheRulesOfTheMatch() throws Exception {
        startMatch();
        // A 21-point target and napola mode are set before the hand ends.
        game.rules[2] = 21;
        game.setNapolaMode(true);
        Intent recap = playTheLastCard(1);
        // the summary of a match over the network, whose rules the dealer sent
        recap.putExtra(scopa.getPackageName() + ".game_start_mode", 1);
        Robolectric.buildActivity(RiepilogoActivity.class, recap).setup();
        // Building the summary must leave both in place: rules[2] still 21, and rules[3] at 1,
        // which is how napola mode on shows there.
        assertEquals(21, game.rules[2]);
        assertEquals(1, game.rules[3]);
    }

    @Test
    public void aResultUploadThatTheServerRefusesIsReportedAsAFailure() {
        List<String> outcomes = new ArrayList<>();
        // Fed a response whose status is 400, the listener must report one failure and no success;
        // its first argument is null here.
        new SendMatchResponseListener(null, new PurchaseCallback() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFailure(AppError error) {
                outcomes.add("failure");
            }
        }).onResponse("<response><status>400</status></response>");
        assertEquals(List.of("failure"), outcomes);
    }

    @Test
    public void continueDealsTheNextHand() throws Exception {
        startMatch();
        Intent recap = playTheLastCard(1);
        RiepilogoActivity summary = Robolectric.buildActivity(RiepilogoActivity.class, recap).setup().get();
        summary.findViewById(R.id.continue_view).performClick();
        // Continue closes the summary with result 113; handing it to Scopa under the summary's
        // intent deals the second hand, with 3 cards in hand and 4 on the table again.
        assertEquals(113, shadowOf(summary).getResultCode());
        shadowOf(scopa).receiveResult(recap, 113, shadowOf(summary).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, game.roundCount);
        assertEquals(3, game.players[0].hand.cards.size());
        assertEquals(4, game.table.table.cards.size());
        assertTrue(runUntil(() -> usersTurn(scopa)));
    }

    @Test
    public void aFinishedMatchShowsItsResultPlayAgainStartsANewOneAndQuitLeavesToTheMenu() throws Exception {
        startMatch();
        // Scopa's own intent is the key under which the menu later receives the game's result.
        Intent toGame = scopa.getIntent();
        // a device has an Android id, which the upload sends
        Settings.Secure.putString(scopa.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1e2c3b4a596877");
        // The user has 10 and the target is 11; the hand's 2 points, as in the summary test, make
        // the sent result 12:3 and finish the match.
        game.players[0].punti = 10;
        game.players[1].punti = 3;
        game.rules[2] = 11;
        Intent recap = playTheLastCard(0);
        assertTrue(game.isGameFinished());
        assertTrue(runUntil(() -> backend.score.results.size() == 1));
        assertEquals("the match result is sent", "12:3", backend.score.results.get(0));

        paceFrames(true);
        // With paced frames the winner window is still shown after 2500 ms and hides later; pacing
        // is turned off once it has.
        RiepilogoActivity summary = Robolectric.buildActivity(RiepilogoActivity.class, recap).setup().get();
        run(2500);
        assertEquals("the splash shows while the summary opens", View.VISIBLE, summary.findViewById(R.id.winner_wnd).getVisibility());
        assertTrue(runUntil(() -> summary.findViewById(R.id.winner_wnd).getVisibility() == View.INVISIBLE));
        paceFrames(false);
        ImageView splash = (ImageView) summary.findViewById(R.id.whowin_splash);
        assertEquals(R.drawable.you_won, shadowOf(splash.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.playagain_button_img).getVisibility());

        // Play again closes the summary with 115; Scopa then finishes, and the menu, given Scopa's
        // result, starts a fresh Scopa.
        summary.findViewById(R.id.playagain_button_img).performClick();
        assertEquals(115, shadowOf(summary).getResultCode());
        shadowOf(scopa).receiveResult(recap, 115, shadowOf(summary).getResultIntent());
        assertTrue(scopa.isFinishing());
        shadowOf(main).receiveResult(toGame, Activity.RESULT_OK, shadowOf(scopa).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("play again starts a new match", Scopa.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the game-over dialog's first answer leaves the match for the menu
        RiepilogoActivity again = Robolectric.buildActivity(RiepilogoActivity.class, recap).setup().get();
        again.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(114, shadowOf(again).getResultCode());
        // The first Scopa has finished, so a new one receives 114; it finishes with RESULT_OK, and
        // the menu, given that result, stays open on its menu.
        Scopa other = Robolectric.buildActivity(Scopa.class, toGame).setup().get();
        shadowOf(other).receiveResult(recap, 114, shadowOf(again).getResultIntent());
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        shadowOf(main).receiveResult(toGame, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        assertFalse(main.isFinishing());
        assertTrue(menuShown(main));
    }

    @Test
    public void aWonFirstMatchPostsItsNewAchievementsAsNotification10WhichOpensTheirList() throws Exception {
        startMatch();
        // 10 points plus the hand's 2 reach the target of 11, so the user wins.
        game.players[0].punti = 10;
        game.rules[2] = 11;
        Robolectric.buildActivity(RiepilogoActivity.class, playTheLastCard(0)).setup();
        // Fifteen seconds of looper time pass before the achievement notification with id 10 is
        // awaited.
        run(15000);
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        assertTrue(runUntil(() -> shadowOf(notifications).getNotification(10) != null));
        // With FLAG_ONGOING_EVENT unset the user can swipe the notification away.
        assertEquals("it can be swiped away", 0, shadowOf(notifications).getNotification(10).flags & Notification.FLAG_ONGOING_EVENT);

        Intent tapped = shadowOf(shadowOf(notifications).getNotification(10).contentIntent).getSavedIntent();
        // Only create is run; Main must start Info with the two achievements listed under
        // .ac_data.
        Main opened = Robolectric.buildActivity(Main.class, tapped).create().get();
        Intent list = shadowOf(opened).getNextStartedActivity();
        assertEquals(Info.class.getName(), list.getComponent().getClassName());
        assertEquals(Arrays.asList("First match played", "First match won"), list.getStringArrayListExtra(".ac_data"));
    }

    @Test
    public void theGameMenuOpensOptionsAndItsQuitLeavesToTheMenu() throws Exception {
        startMatch();
        // The options item starts Options and passes the deck's remaining card count under
        // CardsLeft.
        scopa.onOptionsItemSelected(scopa.gameMenu.getMenu().findItem(R.id.menu1_options));
        Intent options = shadowOf(scopa).getNextStartedActivity();
        assertEquals(Options.class.getName(), options.getComponent().getClassName());
        assertEquals(game.deck.cards.size(), options.getIntExtra(scopa.getPackageName() + ".CardsLeft", 0));

        scopa.onOptionsItemSelected(scopa.gameMenu.getMenu().findItem(R.id.menu1_quit));
        // button1 is the quit dialog's positive button; after it Scopa finishes, and its result,
        // handed to the menu, leaves the menu in place.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scopa.isFinishing());
        shadowOf(main).receiveResult(scopa.getIntent(), shadowOf(scopa).getResultCode(), shadowOf(scopa).getResultIntent());
        assertFalse(main.isFinishing());
        assertTrue(menuShown(main));
    }
}
