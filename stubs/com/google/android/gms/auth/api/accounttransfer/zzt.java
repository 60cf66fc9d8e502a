// Stand-in for Google Play services' account-transfer payload (its obfuscated name).
package com.google.android.gms.auth.api.accounttransfer;

import android.app.PendingIntent;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.Set;

import unnamed.AccountPayloadCreator;

public class zzt extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzt> CREATOR = new AccountPayloadCreator();

    public final Set<Integer> indicators;
    public final int versionCode;
    public final String accountType;
    public final int status;
    public final byte[] data;
    public final PendingIntent pendingIntent;
    public final DeviceMetaData deviceMetaData;

    public zzt(Set<Integer> indicators, int versionCode, String accountType, int status, byte[] data, PendingIntent pendingIntent, DeviceMetaData deviceMetaData) {
        this.indicators = indicators;
        this.versionCode = versionCode;
        this.accountType = accountType;
        this.status = status;
        this.data = data;
        this.pendingIntent = pendingIntent;
        this.deviceMetaData = deviceMetaData;
    }
}
