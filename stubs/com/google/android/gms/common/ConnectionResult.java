// Stand-in for Google Play services' ConnectionResult: the result codes the app compares against,
// and a result read from a SafeParcel (its status code in field 2).
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class ConnectionResult extends AbstractSafeParcelable {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int statusCode = SUCCESS;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((header & 0xFFFF) == 2) {
                    statusCode = SafeParcelReader.readInt(parcel, header);
                } else {
                    // Every field but 2 is skipped, so the resolution intent and error message
                    // that Play services' ConnectionResult reads are dropped.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ConnectionResult(statusCode);
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
