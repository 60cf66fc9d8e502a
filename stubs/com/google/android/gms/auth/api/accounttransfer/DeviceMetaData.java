// Stand-in for Google Play services' account-transfer DeviceMetaData.
package com.google.android.gms.auth.api.accounttransfer;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.DeviceMetaDataCreator;

public class DeviceMetaData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeviceMetaData> CREATOR = new DeviceMetaDataCreator();

    public final int versionCode;
    public final boolean lockScreenSolved;
    public final long minAge;
    public final boolean challengeAllowed;

    public DeviceMetaData(int versionCode, boolean lockScreenSolved, long minAge, boolean challengeAllowed) {
        this.versionCode = versionCode;
        this.lockScreenSolved = lockScreenSolved;
        this.minAge = minAge;
        this.challengeAllowed = challengeAllowed;
    }
}
