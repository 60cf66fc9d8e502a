// Stand-in for Google Play services' AccountChangeEvent: one change to an account.
package com.google.android.gms.auth;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.AccountChangeEventCreator;

public class AccountChangeEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountChangeEvent> CREATOR = new AccountChangeEventCreator();

    public final int versionCode;
    public final long id;
    public final String accountName;
    public final int changeType;
    public final int eventIndex;
    public final String changeData;

    public AccountChangeEvent(int versionCode, long id, String accountName, int changeType, int eventIndex, String changeData) {
        this.versionCode = versionCode;
        this.id = id;
        this.accountName = accountName;
        this.changeType = changeType;
        this.eventIndex = eventIndex;
        this.changeData = changeData;
    }
}
