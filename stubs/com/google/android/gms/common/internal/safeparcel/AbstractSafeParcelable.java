// Stand-in for Google Play services' base of SafeParcel model classes: they are read by their
// creators; this stand-in does not write them.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Always throws; the library's classes write their fields.
        throw new UnsupportedOperationException("SafeParcel writing is not part of this stand-in");
    }
}
