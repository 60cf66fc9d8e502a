// Stand-in for Google Play services' sign-in result: a status and, on success, the account.
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class SignInResult {
    private final Status status;
    public final GoogleSignInAccount account;

    public SignInResult(Status status, GoogleSignInAccount account) {
        this.status = status;
        this.account = account;
    }

    public Status getStatus() {
        return status;
    }
}
