/*
 * Caller-side binder proxy for SignInService. Each method writes the callbacks object and then the
 * options into a new parcel and sends it with its own transaction code: 102 for sign-in and 103
 * for sign-out.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.auth_api.zzd;
import com.google.android.gms.internal.auth_api.zzf;

public final class SignInServiceProxy
        extends zzd
        implements SignInService
{
    SignInServiceProxy(IBinder paramIBinder)
    {
        super(paramIBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void signIn(SignInCallbacks paramSignInCallbacks, GoogleSignInOptions paramGoogleSignInOptions)
    {
        Parcel parcel = zzc();
        zzf.zzc(parcel, paramSignInCallbacks);
        zzf.zzc(parcel, paramGoogleSignInOptions);
        // Code 102 must match the code the remote service treats as sign-in, just as 103 below
        // must match sign-out.
        zzc(102, parcel);
    }

    public final void signOut(SignInCallbacks paramSignInCallbacks, GoogleSignInOptions paramGoogleSignInOptions)
    {
        Parcel parcel = zzc();
        zzf.zzc(parcel, paramSignInCallbacks);
        zzf.zzc(parcel, paramGoogleSignInOptions);
        zzc(103, parcel);
    }
}
