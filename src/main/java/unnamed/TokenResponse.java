/*
 * Holds the HTTP status and raw body of a token answer; toString gives, for example, "200 "
 * followed by the body.
 */
package unnamed;

/**
 * The auth server's answer to a TokenRequest.
 */
public class TokenResponse {
    public final int statusCode;
    public final String body;

    TokenResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public String toString() {
        return statusCode + " " + body;
    }
}
