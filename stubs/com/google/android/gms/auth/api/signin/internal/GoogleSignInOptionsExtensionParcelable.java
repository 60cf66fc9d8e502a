// Stand-in for Google Play services' sign-in options extension. Its fields are
// not read here: the creator skips them.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class GoogleSignInOptionsExtensionParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GoogleSignInOptionsExtensionParcelable> CREATOR = new Parcelable.Creator<GoogleSignInOptionsExtensionParcelable>() {
        @Override
        public GoogleSignInOptionsExtensionParcelable createFromParcel(Parcel parcel) {
            // Skips past the whole object, so no field is kept, unlike Play services' class, which
            // reads them.
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new GoogleSignInOptionsExtensionParcelable();
        }

        @Override
        public GoogleSignInOptionsExtensionParcelable[] newArray(int size) {
            return new GoogleSignInOptionsExtensionParcelable[size];
        }
    };
}
