/*
 * Runs every step of the game on the handler's thread: animation callbacks, Scopa itself and
 * ScoreSent post string notifications, and this class maps each one to a single Scopa method. The
 * strings form the game's protocol: a deal ends in T_MSG_PLAY_ANIMATION_DAICARTE_END, a play in
 * T_MSG_POST_GIOCATA_USER or _PC, and a hand in T_MSG_FAI_ULTIMA_PRESA and then its completion.
 * Scopa's game field, its rules[0] and its animationPending decide whether the end of a deal hands
 * the turn on.
 */
package com.application.game.scopa;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

import unnamed.Log;

/**
 * Main-thread dispatcher for string notifications stored under WORKER_THREAD_NOTIFY. Null or
 * unknown values have no effect.
 */
final class GameHandler extends Handler {
     final Scopa scopa;

        GameHandler(Scopa scopa) {
            this.scopa = scopa;
        }

        @Override
        public final void handleMessage(Message message) {
            // Messages that arrive after the activity is destroyed, or without a base context, are
            // dropped before any UI call.
            if(this.scopa.getBaseContext() == null || this.scopa.isDestroyed ()) {
                Log.logError(Scopa.TAG, "handleMessage: FATAL ERROR: context is null");
                return;
            }

            // Only the string under this key is read; a message without it yields null and is
            // dropped below.
            String notification = message.getData().getString("WORKER_THREAD_NOTIFY");
            String.format("Main::Handler s=[%s]", notification);
            if(notification == null) {
                return;
            }

            // T_MSG_SCORE_SENT is recognised but needs no action here.
            if(notification.equals("T_MSG_SCORE_SENT")) {
                ;
            } else if(notification.equals("T_MSG_START_GAME")) {
                this.scopa.startGame();
            } else if(notification.equals("T_MSG_MULTIPLAYER_NETWORK_ERROR")) {
                // Code 1 is the only one sent here; onError shows the same alert whatever the
                // code.
                this.scopa.onError(1, "NETWORK_ERROR");
            } else if(notification.equals("USER_PLAY_CARD_0")) {
                // transparent messages are ignored
                if(!message.getData().getBoolean("IS_TRANSPARENT")) {
                    // The suffix is the hand index; onCardPlayed itself drops taps made out of
                    // turn, during animations or past the hand's size.
                    this.scopa.onCardPlayed(0);
                }
            } else if(notification.equals("USER_PLAY_CARD_1")) {
                if(!message.getData().getBoolean("IS_TRANSPARENT")) {
                    this.scopa.onCardPlayed(1);
                }
            } else if(notification.equals("USER_PLAY_CARD_2")) {
                if(!message.getData().getBoolean("IS_TRANSPARENT")) {
                    this.scopa.onCardPlayed(2);
                }
            } else if(notification.equals("T_MSG_POST_GIOCATA_USER")) {
                // 0 marks a play by the user and 1 a play by the other side; endHand uses it for
                // the scopa counters and to decide who moves next.
                this.scopa.endHand(0);
            } else if(notification.equals("T_MSG_POST_GIOCATA_PC")) {
                this.scopa.endHand(1);
            } else if(notification.equals("T_MSG_FAI_ULTIMA_PRESA")) {
                this.scopa.collectLastTrick();
            } else if(notification.equals("T_MSG_FAI_ULTIMA_PRESA_COMPLETED")) {
                this.scopa.showSummary();
            } else if(notification.equals("T_MSG_PLAY_ANIMATION_PC")) {
                this.scopa.computerPlay();
            } else if(notification.equals("T_MSG_PLAY_ANIMATION_DAICARTE_0")) {
                // false deals hands only; true is a hand's first deal, which also lays four cards
                // on the table.
                this.scopa.playDaiCarte(false);
            } else if(notification.equals("T_MSG_PLAY_ANIMATION_DAICARTE_1")) {
                this.scopa.playDaiCarte(true);
            } else if(notification.equals("T_MSG_USR_ANIMATION_READY_TO_FLIP")) {
                this.scopa.flipUserCards();
            } else if(notification.equals("T_MSG_PLAY_ANIMATION_DAICARTE_END")) {
                // A deal-end message with no game in progress is ignored.
                if(this.scopa.game == null) {
                    return;
                }

                String.format(Locale.getDefault(), "handleMessage: IsBTmatch=%s, IsMPmatch=%s, cards_left=%d, last_giocatore_played_card_id=%d, last_hand_scopa=%s", Boolean.valueOf(this.scopa.isBtMatch()), Boolean.valueOf(this.scopa.isMultiplayerActive()), Integer.valueOf(this.scopa.game.deck.cards.size()), Integer.valueOf(this.scopa.lastPlayedCardId), Boolean.valueOf(this.scopa.game.scopaFlag));
                // With exactly 30 cards left in the deck, only the banner is set up, and only when
                // no animation is pending.
                if(this.scopa.game.deck.cards.size() == 30) {
                    if(!this.scopa.game.animationPending) {
                        this.scopa.setupBanner(this.scopa.findViewById(R.id.adwhirl_layout_blank), true);
                    }
                } else {
                    // wait until both hands have been dealt
                    if(this.scopa.game.players[0].hand.cards.size() != 3 || this.scopa.game.players[1].hand.cards.size() != 3) {
                        return;
                    }

                    // Delays scale with the screen. With scale 1.5, the computer plays after 1800
                    // ms and the hand-in animation starts after 2100 ms.
                    if(this.scopa.game.rules[0] == 1) {
                        this.scopa.playPCcard((int)((float)1200 * this.scopa.scale));
                    } else {
                        // Taps stay refused until the hand-in animation calls onHandIn, which sets
                        // the player ready again.
                        this.scopa.game.players[0].setReady(false);
                        if(this.scopa.game.animationPending) {
                            this.scopa.playHandInAnimation((int)((float)600 * this.scopa.scale) + 1200);
                        }
                    }
                }
            } else {
                // T_MSG_USR_ANIMATION_FLIP_COMPLETED and any unmatched value fall through with no
                // effect.
                notification.equals("T_MSG_USR_ANIMATION_FLIP_COMPLETED");
            }

        }
    }
