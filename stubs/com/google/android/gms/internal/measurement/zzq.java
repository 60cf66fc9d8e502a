// Stand-in for the measurement library's handler base (its obfuscated name): a Handler on a given
// looper.
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

public class zzq extends Handler {
    public zzq(Looper looper) {
        super(looper);
    }
}
