/*
 * Receives callback transactions: code 1 reads one int, passes it to onResult and writes an empty
 * no-exception reply; any other code returns false as unhandled.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.base.zaa;

public abstract class CommonCallbacksStub extends zaa implements CommonCallbacks {
   public CommonCallbacksStub() {
      super("com.google.android.gms.common.internal.service.ICommonCallbacks");
   }

   public boolean dispatchTransaction(int code, Parcel srcData, Parcel dstData, int flags) {
      if (code != 1) {
         return false;
      } else {
         int i = srcData.readInt();
         onResult(i);
         dstData.writeNoException();
         return true;
      }
   }
}
