/*
 * Given to the alert that playDaiCarte shows when a deal fails; as no result is set before finish,
 * the caller receives RESULT_CANCELED, and a failing finish leaves the activity open.
 */
package com.application.game.scopa;

import unnamed.ConfirmCallback;
import unnamed.Log;

/**
 * Confirm handler that finishes the activity without setting a result. Failures are logged and not
 * rethrown.
 */
final class FinishOnErrorCallback implements ConfirmCallback {
        final Scopa scopa;

        FinishOnErrorCallback(Scopa scopa) {
            this.scopa = scopa;
        }

        @Override
        public final void onConfirm(Object args) {
            try {
                this.scopa.finish();
            } catch (Exception e) {
                Log.logError(Scopa.TAG, "play_animation_daicarte:: FATAL ERROR! " + e.getMessage());
            }

        }
    }
