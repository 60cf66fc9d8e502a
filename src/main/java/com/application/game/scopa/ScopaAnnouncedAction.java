/*
 * Built for one Scopa screen and one player index, and run once the scopa announcement finishes so
 * that play can go on.
 */
package com.application.game.scopa;

import java.util.Locale;

import unnamed.Action;
import unnamed.AppUtils;

final class ScopaAnnouncedAction implements Action {
    final  int who;
   final  Scopa scopa;

    ScopaAnnouncedAction(Scopa scopa, int who) {
        this.scopa = scopa;
        this.who = who;
    }

    /**
     * Clears scopaFlag, then posts the post-play message. who == 1 selects the computer's version;
     * any other value selects the user's.
     */
    @Override
    public final void run() {
        String.format(Locale.getDefault(), "post_giocata::notify_scopaEvent::onCompleted who=%d", Integer.valueOf(this.who));
        // The flag is cleared before the message is posted, so whatever handles that message sees
        // the announcement as over.
        this.scopa.game.scopaFlag = false;
        AppUtils.sendMessage(this.scopa.handler, 0L, new String[]{this.who == 1?"T_MSG_POST_GIOCATA_PC":"T_MSG_POST_GIOCATA_USER"});
    }
}
