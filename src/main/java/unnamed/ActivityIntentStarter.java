/*
 * When run, starts the stored intent from the stored activity under the given request code, so the
 * result returns to that activity; a null intent makes run do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class ActivityIntentStarter extends AbstractIntentStarter {
   private final Intent intent;
   private final Activity activity;
   private final int requestCode;

   ActivityIntentStarter(Intent intent, Activity activity, int requestCode) {
      this.intent = intent;
      this.activity = activity;
      this.requestCode = requestCode;
   }

   public final void run() {
      Intent target = this.intent;
      if (target != null) {
         activity.startActivityForResult(target, requestCode);
      }

   }
}
