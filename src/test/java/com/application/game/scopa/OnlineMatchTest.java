/*
 * Plays online matches between the app and a SessionClient that the test drives as the friend,
 * both going through the test game server. setUp registers the friend first, then starts a random
 * match from the setup screen so the server pairs the two. The app moves first and deals, and Peer
 * replays that deal to keep a mirror Game. After that, moves reach the app through
 * friend.sendGameData and reach the test through the friendsGame callbacks into fromApp. Each test
 * compares the app's hands or table with Peer's, and helpers stage a match's last hand and the
 * rematch that follows.
 */
package com.application.game.scopa;

import static com.application.game.scopa.Screens.acceptConsent;
import static com.application.game.scopa.Screens.dialogMessage;
import static com.application.game.scopa.Screens.handBack;
import static com.application.game.scopa.Screens.open;
import static com.application.game.scopa.Screens.tapACard;
import static com.application.game.scopa.Screens.usersTurn;
import static com.application.game.scopa.StartApp.runUntil;
import static com.application.game.scopa.StartApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Card;
import unnamed.Game;
import unnamed.GameCallbacks;
import unnamed.SessionClient;

/** Online matches through the game server's stand-in, the other player driven by the test. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest extends BackendTestBase {
    private Scopa scopa;
    private SessionClient friend;
    /**
     * The friend's copy of the match. It is fed the app's deal and moves, and it produces the
     * friend's own moves.
     */
    private final Peer peer = new Peer();
    /** What the friend's client got from the app. */
    private final Vector<String> fromApp = new Vector<>();
    /** The friend's client was told to move first. */
    private volatile boolean friendsTurn = false;

    /** The friend's side of the session: the app's messages are kept. */
    private final GameCallbacks friendsGame = new GameCallbacks() {
        public void onRegisterStart() { }
        public void onRegistered() { }
        // Sets friendsTurn, which the rematch waits on before the friend deals.
        public void onMyTurn() { friendsTurn = true; }
        public void onOpponentTurn() { }
        public void onMoveSent() { }
        // Each app message is queued in arrival order, and the tests take them with remove(0).
        public void onOpponentMove(String data) { fromApp.add(data); }
        public void onRestartMatch() { }
        public void onWaitTick(int remaining) { }
        public void onTimeLeft(int remaining) { }
        public void onChronoExpired() { }
        public void onExpired() { }
        public void onClosed() { }
        public void onError(int code, String message) { }
    };

    @Before
    public void setUp() throws Exception {
        // a minute for each answer: the tests' waits stretch the match's time
        backend.multiplayer.chronoPoolTimeout = 60000;
        Activity main = startToMenu();
        friend = new SessionClient(main, friendsGame);
        // The friend registers first so it is already waiting when the app asks for a random
        // opponent.
        friend.register("4242", "0", "", new int[]{11, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // A non-empty session id means the server holds the friend in a session.
        assertTrue("the friend waits for an opponent", runUntil(() -> friend.sessionId.length() > 0));

        main.findViewById(R.id.start_button_multiplay).performClick();
        acceptConsent();
        Activity setup = open(main);
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.start_button_multiplay_random).performClick();
        handBack(main, setup);
        // Main starts the game for a result, so the intent is taken from the for-result queue.
        Intent game = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(1, game.getIntExtra(main.getPackageName() + ".game_start_mode", 0));
        scopa = Robolectric.buildActivity(Scopa.class, game).setup().get();

        // paired, the app moves first: it deals
        assertTrue(runUntil(() -> !fromApp.isEmpty()));
        // Both sides hold one session id, which shows they were paired with each other.
        assertEquals(friend.sessionId, scopa.session.sessionId);
        // The first message is the app's deal, and Peer builds the same starting hands from it.
        peer.dealFrom(fromApp.remove(0));
    }

    @Test
    public void theServerPairsTheAppWithAFriendAndAMoveGoesEachWay() throws Exception {
        // Peer's players[1] is the app, so its hand must equal the app's own players[0].
        assertTrue(runUntil(() -> scopa.game != null && scopa.game.players[0].hand.cards.size() == 3));
        assertEquals("the same cards", peer.game.players[1].hand.cards.toString(), scopa.game.players[0].hand.cards.toString());

        // After the friend's card arrives, the app's players[1] drops from three cards to two, and
        // its table must equal Peer's.
        friend.sendGameData(peer.play(), true);
        assertTrue(runUntil(() -> scopa.game.players[1].hand.cards.size() == 2));
        assertEquals(peer.game.table.table.cards.toString(), scopa.game.table.table.cards.toString());

        assertTrue(runUntil(() -> usersTurn(scopa)));
        // tapACard returns the slot it played, and that slot opens the app's move message as
        // M:slot:.
        int slot = tapACard(scopa);
        assertTrue(runUntil(() -> !fromApp.isEmpty()));
        String move = fromApp.remove(0);
        assertTrue(move, move.startsWith("M:" + slot + ":"));
        // Applying the app's move to Peer keeps the two tables equal.
        peer.played(move);
        assertEquals(peer.game.table.table.cards.toString(), scopa.game.table.table.cards.toString());
    }

    /**
     * The match's last hand, with the app far ahead: the friend lays a 5 on a 2, then the app, if it
     * plays last, a 4.
     */
    private void lastCardOfTheMatch(boolean byApp) throws Exception {
        // Staging starts only once the app waits for the friend's card, so neither side is in the
        // middle of a move.
        assertTrue("the app waits for the friend's first card", runUntil(() -> scopa.waitingForRemote));
        Game[] games = {scopa.game, peer.game};
        // Side 0 stages the app's Game and side 1 stages Peer's, identically. Each gets an empty
        // deck, a single 2 on the table, the friend's 5, and, when byApp is set, the app's 4.
        for (int side = 0; side < 2; side++) {
            Game game = games[side];
            game.deck.cards.clear();
            // Iterates over a copy so that removing cards cannot disturb the loop.
            for (Card card : new Vector<>(game.table.table.cards)) {
                game.table.remove(card);
            }
            game.table.add(new Card(2, 2, (byte) 0));
            game.players[0].hand.cards.clear();
            game.players[1].hand.cards.clear();
            // the app is players[0] of its game, the friend players[0] of its own
            game.players[1 - side].hand.addCard(new Card(5, 1, (byte) 0));
            if (byApp) {
                game.players[side].hand.addCard(new Card(4, 0, (byte) 0));
            }
        }
        // The app's score is raised to 12 so that this hand ends the match, as the isGameFinished
        // check confirms.
        scopa.game.players[0].punti = 12;
        // Redraws the table and the user's cards from the staged Game so the screen matches it.
        scopa.refreshTable();
        scopa.updateUserCards();
        friend.sendGameData(peer.play(), true);
        if (byApp) {
            assertTrue(runUntil(() -> usersTurn(scopa)));
            tapACard(scopa);
            assertTrue(runUntil(() -> !fromApp.isEmpty()));
            peer.played(fromApp.remove(0));
        }
        // The match end appears as the summary started for a result. Peeking leaves it in the
        // queue for the caller to take.
        assertTrue("the summary", runUntil(() -> shadowOf(scopa).peekNextStartedActivityForResult() != null));
        assertTrue(scopa.game.isGameFinished());
    }

    /** The rematch: the friend, who moved second, now moves first and deals; both sides hold the same cards. */
    private void friendDealsTheNextMatch() throws Exception {
        // The friend moved second in the last match, so now it is told to move first, and it
        // deals.
        assertTrue(runUntil(() -> friendsTurn));
        friend.sendGameData(peer.deal(), true);
        assertTrue(runUntil(() -> scopa.game != null && scopa.game.players[0].hand.cards.size() == 3));
        // Dealer 1 is players[1], the friend, in the app's Game.
        assertEquals(1, scopa.game.dealer);
        assertEquals(peer.game.players[1].hand.cards.toString(), scopa.game.players[0].hand.cards.toString());
    }

    @Test
    public void playAgainAfterTheMatchStartsTheNextOneOnBothSides() throws Exception {
        lastCardOfTheMatch(true);
        Activity summary = open(scopa);
        summary.findViewById(R.id.playagain_button_img).performClick();
        friend.pollUserResponse();
        handBack(scopa, summary);
        assertFalse("the match goes on in the session", scopa.isFinishing());
        friendDealsTheNextMatch();

        // a card of the new match each way, both sides counting its messages from 0; no poll left
        // from the last match runs down the wait while the user thinks
        assertTrue(runUntil(() -> usersTurn(scopa)));
        // If a poll from the last match were still running, getPoolRemaining would drop during the
        // second that follows.
        int polls = scopa.session.getPoolRemaining();
        long thought = System.currentTimeMillis() + 1000;
        // runUntil only lets a second pass with the looper running here; its result is ignored.
        runUntil(() -> System.currentTimeMillis() > thought);
        assertEquals(polls, scopa.session.getPoolRemaining());
        tapACard(scopa);
        assertTrue(runUntil(() -> !fromApp.isEmpty()));
        peer.played(fromApp.remove(0));
        friend.sendGameData(peer.play(), true);
        assertTrue(runUntil(() -> scopa.game.players[1].hand.cards.size() == 2));
        assertEquals(peer.game.table.table.cards.toString(), scopa.game.table.table.cards.toString());
    }

    @Test
    public void theFriendsRematchStartsTheNextMatchAndTheSummaryItClosesLeavesItOn() throws Exception {
        lastCardOfTheMatch(false);
        ShadowActivity.IntentForResult summary = shadowOf(scopa).getNextStartedActivityForResult();
        // The friend asks for the rematch with the CMD:R: message, whose second argument is false,
        // unlike the moves.
        friend.sendGameData("CMD:R:", false);
        friendDealsTheNextMatch();
        // The summary closes with RESULT_CANCELED after the new match has begun, and the game must
        // stay open.
        shadowOf(scopa).receiveResult(summary.intent, Activity.RESULT_CANCELED, null);
        assertFalse(scopa.isFinishing());
    }

    @Test
    public void aSessionTheFriendAbandonsEndsTheMatchWithItsMessage() throws Exception {
        // The friend closes its session with LEFT, and the app must show the opponent-left
        // message.
        friend.closeSession("LEFT");
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals(scopa.getString(R.string.mp_opponent_left), dialogMessage());
    }
}
