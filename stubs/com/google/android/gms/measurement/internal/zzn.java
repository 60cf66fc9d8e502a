// Stand-in for the measurement library's app description sent to its service (its obfuscated
// name): the app id (field 2) and its consent settings (field 3).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class zzn extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzn> CREATOR = new Parcelable.Creator<zzn>() {
        @Override
        public zzn createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String appId = null;
            String consent = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 2:
                        appId = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        consent = SafeParcelReader.createString(parcel, header);
                        break;
                    // Other field ids are skipped, so this stub keeps two values, while the
                    // library's app description also carries fields such as the app version.
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzn(appId, consent);
        }

        @Override
        public zzn[] newArray(int size) {
            return new zzn[size];
        }
    };

    /** The app id. */
    public final String a;
    /** The consent settings. */
    public final String w;

    public zzn(String appId, String consent) {
        this.a = appId;
        this.w = consent;
    }
}
