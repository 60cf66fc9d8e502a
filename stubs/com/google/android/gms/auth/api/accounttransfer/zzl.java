// Stand-in for Google Play services' account-transfer request (its obfuscated name).
package com.google.android.gms.auth.api.accounttransfer;

import java.util.ArrayList;
import java.util.Set;

public class zzl {
    public final Set<Integer> indicators;
    public final int versionCode;
    public final ArrayList items;
    public final int status;
    public final zzo progress;

    public zzl(Set<Integer> indicators, int versionCode, ArrayList items, int status, zzo progress) {
        this.indicators = indicators;
        this.versionCode = versionCode;
        this.items = items;
        this.status = status;
        this.progress = progress;
    }
}
