// Stand-in for the measurement library's result receiver (its obfuscated name): zza gets the
// result bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzw extends IInterface {
    void zza(Bundle result) throws RemoteException;
}
