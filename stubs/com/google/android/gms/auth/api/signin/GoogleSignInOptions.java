// Stand-in for Play services' GoogleSignInOptions and its Builder; the stand-in sign-in grants whatever is asked.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

/**
 * Builder ignores the options passed in, and build() drops the requested scopes, unlike Play
 * services.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
    public static final Scope SCOPE_EMAIL = new Scope("email");

    public static final class Builder {
        public final Set<Scope> scopes = new HashSet<>();
        public boolean requestIdToken;
        public String serverClientId;

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestScopes(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
