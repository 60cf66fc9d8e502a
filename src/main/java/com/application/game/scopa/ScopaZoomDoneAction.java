/*
 * Ends the scopa zoom by fading out the banner held in WeakViewHolder. Only when that fade reports
 * completion does it clear the shared animating flag and run the follow-up action. Nothing runs on
 * the zoom path before the fade starts, so the flag stays set for the whole fade.
 */
package com.application.game.scopa;

import unnamed.Action;
import unnamed.ViewAnimations;
import unnamed.WeakViewHolder;

/**
 * Runs after the scopa zoom. It fades the shared view out, then clears the animating flag.
 */
final class ScopaZoomDoneAction implements Action {
     final Action action;
     final Scopa scopa;

    ScopaZoomDoneAction(Scopa scopa, Action action) {
        this.scopa = scopa;
        this.action = action;
    }

    @Override
    public final void run() {
        String.format("notify_scopaEvent::onCompleted: %s", "zoom");
        // The timing argument is recomputed on each run as 500 times scopa.scale, truncated to
        // int. At scale 1.5 that is 750, and at scale 0.5 it is 250.
        ViewAnimations.fadeOut(WeakViewHolder.scopaBannerView.get(), (int)((float)500 * this.scopa.scale), 1800L, new Action() {
            @Override
            public final void run() {
                String.format("notify_scopaEvent::onCompleted: %s", "fade");
                ViewAnimations.animationState.setIsAnimating(false, "notify_scopaEvent::onCompleted");
                // The follow-up action is optional and runs only after the flag is cleared.
                if(action != null) {
                    action.run();
                }

            }
        });
    }
}
