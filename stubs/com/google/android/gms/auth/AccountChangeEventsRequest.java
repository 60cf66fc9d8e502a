// Stand-in for Google Play services' AccountChangeEventsRequest.
package com.google.android.gms.auth;

import android.accounts.Account;

/**
 * Not Parcelable, unlike the Play services class.
 */
public class AccountChangeEventsRequest {
    public final int versionCode;
    public final int eventIndex;
    public final String accountName;
    public final Account account;

    public AccountChangeEventsRequest(int versionCode, int eventIndex, String accountName, Account account) {
        this.versionCode = versionCode;
        this.eventIndex = eventIndex;
        this.accountName = accountName;
        this.account = account;
    }
}
