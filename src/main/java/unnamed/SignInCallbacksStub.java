/*
 * Receiving end of the callbacks binder: the base class is given the interface descriptor, and zzc
 * routes each incoming transaction code to a SignInCallbacks method. Code 101 reads an account and
 * a status but discards both before calling onSignedIn, while 102 and 103 pass their status on.
 * Unknown codes return false without writing a reply.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_api.zzc;
import com.google.android.gms.internal.auth_api.zzf;

public abstract class SignInCallbacksStub extends zzc implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    public final boolean zzc(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    {
        switch (paramInt1)
        {
            default:
                return false;
            case 101:
                zzf.zzc(paramParcel1, GoogleSignInAccount.CREATOR);
                zzf.zzc(paramParcel1, Status.CREATOR);
                onSignedIn();
                break;
            case 102:
                onSignInResult(zzf.zzc(paramParcel1, Status.CREATOR));
                break;
            case 103:
                onSignOutResult(zzf.zzc(paramParcel1, Status.CREATOR));


        }
        paramParcel2.writeNoException();
        return true;
    }
}
