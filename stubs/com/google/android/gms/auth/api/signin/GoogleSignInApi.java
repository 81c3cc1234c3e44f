// Stand-in for Play services' GoogleSignInApi: the user picks a Google account; any returned result signs in.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.UUID;

public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        return AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null, null);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(new Status(12501, "Sign-in cancelled"), null);
        }
        // Any non-null intent succeeds here with a random token, whereas the library reads the
        // result from the intent.
        return new GoogleSignInResult(new Status(0, null), new GoogleSignInAccount(UUID.randomUUID().toString()));
    }
}
