package com.application.game.scopa;

import android.content.Intent;

import unnamed.ConfirmCallback;

/**
 * Confirm handler that closes the activity and hands RESULT_OK (-1) with an empty Intent to the
 * caller.
 */
final class Scopa$13 implements ConfirmCallback {
       final Scopa this$0;

        Scopa$13(Scopa scopa) {
            this.this$0 = scopa;
        }

        @Override
        public final void onConfirm(Object args) {
            try {
                // The result must be set before finish(), or the caller gets the default cancelled
                // result.
                this.this$0.setResult(-1, new Intent());
                this.this$0.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
