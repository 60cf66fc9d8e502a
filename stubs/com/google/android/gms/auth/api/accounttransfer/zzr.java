// Stand-in for Google Play services' account-transfer item (its obfuscated name).
package com.google.android.gms.auth.api.accounttransfer;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.Set;

import unnamed.TransferItemCreator;

public class zzr extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzr> CREATOR = new TransferItemCreator();

    public final Set<Integer> indicators;
    public final int versionCode;
    public final zzt payload;
    public final String accountType;
    public final String accountName;
    public final String packageName;

    public zzr(Set<Integer> indicators, int versionCode, zzt payload, String accountType, String accountName, String packageName) {
        this.indicators = indicators;
        this.versionCode = versionCode;
        this.payload = payload;
        this.accountType = accountType;
        this.accountName = accountName;
        this.packageName = packageName;
    }
}
