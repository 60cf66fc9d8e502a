// Stand-in for Google Play services' AccountChangeEventsResponse.
package com.google.android.gms.auth;

import java.util.List;

/**
 * Not Parcelable, unlike Play services' class.
 */
public class AccountChangeEventsResponse {
    public final int versionCode;
    public final List<AccountChangeEvent> events;

    public AccountChangeEventsResponse(int versionCode, List<AccountChangeEvent> events) {
        this.versionCode = versionCode;
        this.events = events;
    }
}
