// Stand-in for the GCM library's handler base (its obfuscated name): a Handler on a given looper.
package com.google.android.gms.internal.gcm;

import android.os.Handler;
import android.os.Looper;

public class zzj extends Handler {
    public zzj(Looper looper) {
        super(looper);
    }
}
