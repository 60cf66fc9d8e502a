/*
 * Tests the scopa rules of Game by building small positions by hand and then playing or scoring
 * them. Each test starts from a fresh Game. The helpers put chosen cards on its table and in a
 * player's hand. The test then calls playerCaptures, playTurn or the end-of-match checks and
 * asserts on the table, the capture piles, the scopa counters and the flags. Tests that need a
 * second position assign a new Game to the field, so the helpers then work on it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the game rests on, through Game and its classes as the game screen drives them (no app needed). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameRulesTest {
    /**
     * Suit indices as Card takes them; the perSuit array of the first test shows they run from 0
     * to 3.
     */
    private static final int DENARI = 0, COPPE = 1, BASTONI = 2, SPADE = 3;
    private Game game;

    @Before
    public void setUp() {
        // The tests rely on a fresh game holding the full 40-card deck and an empty table, with
        // nothing dealt yet.
        game = new Game("me");
    }

    private static Card card(int value, int suit) {
        // The third argument is always 0 here; these tests look only at value and suit.
        return new Card(value, suit, (byte) 0);
    }

    private void table(Card... cards) {
        for (Card c : cards) {
            // Adds to whatever the table already holds, so a clean position needs a new Game.
            game.table.add(c);
        }
    }

    private void hand(int player, Card... cards) {
        for (Card c : cards) {
            // Player 0 is the user (isPlayerLeading below follows players[0]) and player 1 the
            // other side; the cards go straight into the hand, with no deal.
            game.players[player].hand.addCard(c);
        }
    }

    @Test
    public void newGameHolds40DistinctCardsThatAPeerReceivesInTheirOrder() {
        Set<String> distinct = new HashSet<>();
        int[] perSuit = new int[4];
        for (Card c : game.deck.cards) {
            // Keying on value and suit means a duplicated card shrinks the set below 40.
            distinct.add(c.value + "." + c.suit);
            perSuit[c.suit]++;
        }
        assertEquals(40, game.deck.cards.size());
        assertEquals(40, distinct.size());
        assertEquals("10 cards of each suit", "[10, 10, 10, 10]", Arrays.toString(perSuit));
        Deck received = new Deck(0);
        // received takes its whole order from the string, so the equal serializations below check
        // order as well as contents.
        assertTrue(received.loadState(game.deck.serialize()));
        assertEquals("the deck a peer receives is the same", game.deck.serialize(), received.serialize());
    }

    @Test
    public void equalValueIsTakenBeforeAnySumAndSumsOnlyWhenNoCardMatches() {
        // 3+4 also makes 7, yet only the single 7 is offered.
        table(card(3, COPPE), card(4, SPADE), card(7, BASTONI));
        hand(0, card(7, COPPE));
        CardPools.CardPool options = game.playerCaptures(0);
        assertEquals("only the equal card is offered", 1, options.entries.size());
        assertEquals(7, options.getCards(0).get(0).value);

        // -1 means no capture chosen, which is accepted here because only one capture exists.
        assertTrue(game.playTurn(0, -1));
        // The 7 from the hand and the 7 from the table; the 3 and 4 stay, and lastPlayer records
        // who captured last.
        assertEquals(2, game.players[0].captured.cards.size());
        assertEquals(2, game.table.table.cards.size());
        assertEquals(0, game.lastPlayer);

        Game sums = new Game("me");
        game = sums;
        // No 7 on the table, so the sums come into play.
        table(card(3, COPPE), card(4, SPADE), card(2, BASTONI), card(5, DENARI));
        hand(0, card(7, COPPE));
        options = game.playerCaptures(0);
        assertEquals("3+4 and 2+5", 2, options.entries.size());
        for (int i = 0; i < options.entries.size(); i++) {
            int sum = 0;
            for (Card c : options.getCards(i)) {
                sum += c.value;
            }
            assertEquals(7, sum);
        }
        assertFalse("several captures and none chosen: nothing is played", game.playTurn(0, -1));
        // Choosing entry 1 takes one pair and leaves the other two cards.
        assertTrue(game.playTurn(0, 1));
        assertEquals(2, game.table.table.cards.size());
    }

    @Test
    public void cardWithNoCaptureGoesToTheTable() {
        table(card(3, COPPE));
        // The 9 matches no card and no sum, so it is laid on the table beside the 3.
        hand(0, card(9, COPPE));
        assertTrue(game.playTurn(0, -1));
        assertEquals(2, game.table.table.cards.size());
        assertTrue(game.players[0].captured.isEmpty());
    }

    @Test
    public void sweepingTheTableIsScopaExceptOnTheLastPlayOrAnAceSweepInAssopigliatutto() {
        table(card(5, COPPE));
        // The 9 kept in hand means this is not the last play of the hand, so the sweep counts;
        // scope_carte keeps the sweeping card and n_scope counts it.
        hand(0, card(5, SPADE), card(9, COPPE));
        game.playTurn(0, -1);
        assertTrue(game.scopaFlag);
        assertEquals(1, game.players[0].scope_carte.size());
        assertEquals(1, game.players[0].n_scope);

        // the last play of the hand: deck and the opponent's hand are empty
        game = new Game("me");
        // With the deck cleared, player 1's hand empty and the 5 as player 0's only card, this
        // capture is the last play.
        game.deck.cards.clear();
        table(card(5, COPPE));
        hand(0, card(5, SPADE));
        game.playTurn(0, -1);
        assertFalse(game.scopaFlag);
        assertEquals(0, game.players[0].n_scope);

        // assopigliatutto: an ace takes the whole table, but that is no scopa
        game = new Game("me");
        game.setAssopigliatuttoMode(true);
        table(card(3, COPPE), card(4, SPADE));
        hand(0, card(1, BASTONI), card(9, COPPE));
        game.playTurn(0, -1);
        // The ace plus the 3 and the 4.
        assertEquals(3, game.players[0].captured.cards.size());
        assertTrue(game.table.table.cards.isEmpty());
        assertFalse(game.scopaFlag);

        // sbarazzino: the same sweep counts
        game = new Game("me");
        game.setSbarazzinoMode(true);
        table(card(3, COPPE), card(4, SPADE));
        hand(0, card(1, BASTONI), card(9, COPPE));
        game.playTurn(0, -1);
        assertTrue(game.scopaFlag);
    }

    @Test
    public void primieraValuesOfEachCard() {
        // Indexed by value, with slot 0 unused: the ace gives 16, the 7 gives 21, and 8 to 10 each
        // give 10.
        int[] expected = {0, 16, 12, 13, 14, 15, 18, 21, 10, 10, 10};
        for (int v = 1; v <= 10; v++) {
            assertEquals("value " + v, expected[v], card(v, COPPE).getPoints());
        }
        Player p = game.players[0];
        p.punti_carte = new Vector<>();
        p.punti_carte.add(card(7, DENARI));
        p.punti_carte.add(card(7, COPPE));
        p.punti_carte.add(card(6, BASTONI));
        p.punti_carte.add(card(1, SPADE));
        // One card per suit: 21 + 21 + 18 + 16 = 76.
        assertEquals(76, p.tallyPoints());
    }

    @Test
    public void matchEndsAtTheTargetScoreButNotOnATie() {
        // rules[2] holds the target score for these checks; clearing the deck, with both hands
        // empty, makes the hand count as over.
        game.rules[2] = 11;
        game.deck.cards.clear();
        game.players[0].punti = 11;
        game.players[1].punti = 5;
        assertTrue(game.isGameFinished());
        assertTrue(game.isPlayerLeading());

        game.players[1].punti = 11;
        assertFalse("a tie goes on", game.isGameFinished());

        game.players[0].punti = 10;
        game.players[1].punti = 5;
        // 10 is still below the target of 11.
        assertFalse(game.isGameFinished());

        game.players[0].punti = 12;
        // 12 to 5 would end the match, but player 1 still holds a card.
        hand(1, card(2, COPPE));
        assertFalse("the hand is not over yet", game.isGameFinished());
    }
}
