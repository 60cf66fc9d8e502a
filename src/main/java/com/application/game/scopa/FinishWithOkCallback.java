/*
 * Confirm action of the back-key question and of the alerts shown by onError and endMatch, so each
 * of these leaves the game screen with RESULT_OK. An exception is only printed, and the screen
 * stays open.
 */
package com.application.game.scopa;

import android.app.Activity;
import android.content.Intent;

import unnamed.ConfirmCallback;

/**
 * Confirm handler that closes the activity and hands RESULT_OK with an empty Intent to the
 * caller.
 */
final class FinishWithOkCallback implements ConfirmCallback {
       final Scopa scopa;

        FinishWithOkCallback(Scopa scopa) {
            this.scopa = scopa;
        }

        @Override
        public final void onConfirm(Object args) {
            try {
                // The result must be set before finish(), or the caller gets the default cancelled
                // result.
                this.scopa.setResult(Activity.RESULT_OK, new Intent());
                this.scopa.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
