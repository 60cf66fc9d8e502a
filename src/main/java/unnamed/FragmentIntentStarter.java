/*
 * When run, starts the stored intent from the fragment under the given request code, so the result
 * is delivered back to that fragment; a null intent is ignored.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

final class FragmentIntentStarter extends AbstractIntentStarter {
   private final Intent intent;
   private final Fragment fragment;
   private final int requestCode;

   FragmentIntentStarter(Intent intent, Fragment fragment, int requestCode) {
      this.intent = intent;
      this.fragment = fragment;
      this.requestCode = requestCode;
   }

   public final void run() {
      Intent var1 = this.intent;
      if (var1 != null) {
         this.fragment.startActivityForResult(var1, this.requestCode);
      }

   }
}
