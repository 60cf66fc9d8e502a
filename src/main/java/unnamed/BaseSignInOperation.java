/*
 * Common base for sign-in API calls, passing AuthOptionsHolder.API and the caller's
 * GoogleApiClient to ApiCalls.ApiCall.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;

abstract class BaseSignInOperation<R extends Result>
        extends ApiCalls.ApiCall<R, SignInClient>
{
    public BaseSignInOperation(GoogleApiClient paramGoogleApiClient)
    {
        super(AuthOptionsHolder.API, paramGoogleApiClient);
    }
}
