/*
 * Sign-in API call that sends a sign-in request with the client's options to the bound service and
 * completes when SignInResultForwarder delivers the status.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

final class SignInOperation
        extends BaseSignInOperation
{
    SignInOperation(GoogleApiClient paramGoogleApiClient)
    {
        super(paramGoogleApiClient);
    }

    public final void doExecute(Api.ApiClient paramAnyClient)
    {
        SignInClient localSignInClient = (SignInClient)paramAnyClient;
        ((SignInService)localSignInClient.getService()).signIn(new SignInResultForwarder(this), localSignInClient.options);
    }

    /**
     * A Status is itself a Result, so the failure status is returned unchanged.
     */
    public final Result createFailedResult(Status paramStatus)
    {
        return paramStatus;
    }
}
