/*
 * Plays the other side of a two-player network match in tests, with its own Game where it is
 * players[0] and the app is players[1]. A match starts with deal (it deals and returns the deck
 * message) or dealFrom (it loads the app's deck). After that, played replays each app move and
 * play answers with its own, so both games stay in step.
 */
package com.application.game.scopa;

import java.util.Vector;

import unnamed.Card;
import unnamed.CardPools;
import unnamed.Game;

/**
 * The other player of a two-player match, as a test plays it: the same game seen from its side,
 * where it is players[0] and the app players[1], read from and written to the match's messages.
 */
final class Peer {
    Game game;

    /** Deals as the dealer: the deck message to send. */
    String deal() {
        game = new Game("");
        game.dealer = 0;
        // The deck is serialized before dealCards runs, so the message carries the whole order
        // that the app must deal from.
        String message = "D:11,0,0,0,0:" + game.deck.serialize();
        game.dealCards();
        return message;
    }

    /** Deals the deck that the app, the dealer, sent. */
    void dealFrom(String message) {
        game = new Game("");
        game.dealer = 1;
        // The third colon-separated field holds the deck state.
        game.deck.loadState(message.split(":")[2]);
        game.dealCards();
    }

    /** The app's play. */
    void played(String message) {
        // The -1 limit keeps an empty trailing field, so a play that took nothing still has
        // parts[2] and needs no special case.
        String[] parts = message.split(":", -1);
        game.playCard(1, Integer.parseInt(parts[1]), Scopa.tableCards(game, parts[2]));
    }

    /** Its own play: its first card, taking the first capture there is. */
    String play() {
        CardPools.CardPool options = game.playerCaptures(0);
        Vector<Card> taken = options.entries.isEmpty() ? new Vector<>() : options.getCards(0);
        String ids = Scopa.cardIds(taken);
        game.playCard(0, 0, taken);
        return "M:0:" + ids;
    }
}
