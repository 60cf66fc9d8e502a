/*
 * Parcelable creator for BinderWrapper: newArray sizes a typed array, and createFromParcel passes
 * the whole parcel to a BinderWrapper constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BinderWrapper;

public final class BinderWrapperCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new BinderWrapper[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      return new BinderWrapper(parcel, (byte)0);
   }
}
