// Stand-in for Google Play services' Auth entry point: the Google sign-in API, built by
// GoogleSignInClientBuilder, and the options builder of the auth API.
package unnamed;

public final class AuthOptionsHolder {
    public static final class Builder {
    }

    private static final Api.ClientKey<SignInClient> SIGN_IN_KEY = new Api.ClientKey<>();

    @SuppressWarnings("unchecked")
    public static final Api API = new Api<>("Auth.GOOGLE_SIGN_IN_API", new GoogleSignInClientBuilder(), SIGN_IN_KEY);
}
