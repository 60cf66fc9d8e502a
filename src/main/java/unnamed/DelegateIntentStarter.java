/*
 * When run, starts the stored intent through the ActivityDelegate, always under request code 2
 * fixed by the constructor; a null intent does nothing.
 */
package unnamed;

import android.content.Intent;

final class DelegateIntentStarter extends AbstractIntentStarter {
   private final ActivityDelegate delegate;
   private final Intent intent;
   private final int requestCode;

   DelegateIntentStarter(Intent intent, ActivityDelegate delegate) {
      this.intent = intent;
      this.delegate = delegate;
      requestCode = 2;
   }

   public final void run() {
      Intent target = this.intent;
      if (target != null) {
         delegate.startActivityForResult(target, this.requestCode);
      }

   }
}
