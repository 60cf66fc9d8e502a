/*
 * Checks Game.scoreHand one category at a time. Each test fills the capture piles (and
 * scope_carte) by hand, scores them through score(), and reads the per-side arrays of game.tally,
 * where index 0 is the user and index 1 the computer. A mode is switched on right after a new Game
 * is made and before any card is captured, so piles from the earlier position never carry over.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The points of a hand, per category, as the game's summary scores them (Game.scoreHand). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HandScoreTest {
    private static final int DENARI = 0, COPPE = 1, BASTONI = 2;
    private Game game;

    @Before
    public void setUp() {
        game = new Game("me");
    }

    private void take(int player, int suit, int... values) {
        for (int v : values) {
            // Cards are put straight into the pile, with no play.
            game.players[player].captured.addCard(new Card(v, suit, (byte) 0));
        }
    }

    /** The hand's points of the user and of the computer. */
    private int[] score() {
        // scoreHand also adds the hand's points to each player's punti, as the first test checks.
        game.scoreHand();
        // tally.cards holds each side's points for the hand; the other tally arrays hold the
        // category figures, such as the card counts in tally.coins.
        return new int[]{game.tally.cards[0], game.tally.cards[1]};
    }

    @Test
    public void moreCardsTakeTheCartePoint() {
        // Primiera ties at 10 against 10, so only the carte point counts: 1 to 0.
        take(0, COPPE, 8, 9);
        take(1, BASTONI, 8);
        assertArrayEquals(new int[]{1, 0}, score());
        assertArrayEquals(new int[]{2, 1}, game.tally.coins);
        assertEquals("the hand's points are added to the match", 1, game.players[0].punti);
    }

    @Test
    public void primieraAddsTheBestCardOfEachSuit() {
        // Cards tie 2 to 2, and primiera is 21 against 16 + 16 = 32, which tally.sevenOfCoins
        // records.
        take(0, COPPE, 7, 6);
        take(1, COPPE, 1);
        take(1, BASTONI, 1);
        assertArrayEquals("a seven alone loses to two aces", new int[]{0, 1}, score());
        assertArrayEquals(new int[]{21, 32}, game.tally.sevenOfCoins);
    }

    @Test
    public void theSevenOfDenariIsWorthAPoint() {
        // User: primiera 21 against 10, plus the settebello. Computer: 2 cards to 1, and 2 denari
        // to 1. tally.primiera gives the user 1 and the computer 0.
        take(0, DENARI, 7);
        take(1, DENARI, 8, 9);
        // user: primiera 21 against 10 and the settebello; computer: carte and denari
        assertArrayEquals(new int[]{2, 2}, score());
        assertArrayEquals(new int[]{1, 0}, game.tally.primiera);
    }

    @Test
    public void eachScopaOfTheHandIsAPoint() {
        game.players[1].scope_carte.add(new Card(5, COPPE, (byte) 0));
        game.players[1].scope_carte.add(new Card(3, BASTONI, (byte) 0));
        // With no cards captured, carte, denari and primiera give nothing, so the two scope are
        // the whole score.
        assertArrayEquals(new int[]{0, 2}, score());
        assertArrayEquals(new int[]{0, 2}, game.tally.scope);
    }

    @Test
    public void napulaCountsTheDenariRunFromTheAceOnlyWhenOn() {
        // Five cards, five denari and an unopposed primiera give 3 points.
        take(0, DENARI, 1, 2, 3, 4, 6);
        assertArrayEquals("carte, denari, primiera", new int[]{3, 0}, score());
        game = new Game("me");
        game.setNapolaMode(true);
        take(0, DENARI, 1, 2, 3, 4, 6);
        // The run 1-2-3-4 stops at the missing 5 and is worth 4, which tally.total records.
        assertArrayEquals("and a run of four", new int[]{7, 0}, score());
        assertArrayEquals(new int[]{4, 0}, game.tally.total);
        game = new Game("me");
        game.setNapolaMode(true);
        // The run 1-2 breaks at 3, so it is only two long.
        take(1, DENARI, 1, 2, 7);
        score();
        assertEquals("a run shorter than three is worth nothing", 0, game.tally.total[1]);
    }

    @Test
    public void rebelloGivesTheKingOfDenariAPointOnlyWhenOn() {
        // The kings tie on cards and on primiera (10 each), so the user's only point is denari.
        take(0, DENARI, 10);
        take(1, COPPE, 10);
        assertArrayEquals(new int[]{1, 0}, score());
        game = new Game("me");
        game.setSettebelloMode(true);
        take(0, DENARI, 10);
        take(1, COPPE, 10);
        // With setSettebelloMode on, the king of denari adds the point that tally.bonus records.
        assertArrayEquals(new int[]{2, 0}, score());
        assertArrayEquals(new int[]{1, 0}, game.tally.bonus);
    }
}
