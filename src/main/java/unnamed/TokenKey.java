/*
 * Holds an optional token string as Google API client options, with a Builder that starts from an
 * existing key, optionally sets a token and builds a new key. The builder is the path for changing
 * a token, because the key's field is final.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class TokenKey implements Api.ApiOptions.Optional {
    public final String token;

    public TokenKey(String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        return o instanceof TokenKey;
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[1];
        values[0] = TokenKey.class;
        return Arrays.hashCode(values);
    }

    public static final class Builder {
        private String token;

        /**
         * Copies the token only when it is non-null, so starting from a key without a token skips
         * the setToken check and leaves the builder's token null.
         */
        public static Builder fromKey(TokenKey tokenKey) {
            Builder builder = new Builder();
            String token = tokenKey.token;
            if (token != null) {
                builder.setToken(token);
            }
            return builder;
        }

        /**
         * Private, so fromKey is the only way to obtain a Builder.
         */
        private Builder() {
        }

        /**
         * The value passes through Preconditions.checkNotEmpty before it is stored, and the
         * builder is returned so calls can be chained.
         */
        public final Builder setToken(@NonNull String str) {
            this.token = Preconditions.checkNotEmpty(str);
            return this;
        }

        /**
         * Returns a new key on every call; with no token ever set, the key's token is null.
         */
        public final TokenKey build() {
            return new TokenKey(this.token);
        }
    }
}
