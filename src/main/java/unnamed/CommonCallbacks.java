/*
 * Binder callback interface that delivers a single integer result code.
 */
package unnamed;

import android.os.IInterface;

public interface CommonCallbacks extends IInterface {
   void onResult(int code);
}
