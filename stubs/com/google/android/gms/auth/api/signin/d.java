// Stand-in for Play services' GoogleSignInOptions.Builder.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class d {
    public final Set<Scope> a = new HashSet<>();
    public boolean b;
    public String c;

    public d(GoogleSignInOptions options) {
    }

    public d a(Scope scope) {
        a.add(scope);
        return this;
    }

    public GoogleSignInOptions b() {
        return new GoogleSignInOptions();
    }
}
