/*
 * Signs the user in with Google and then with Firebase. onCreate builds sign-in options that ask
 * for an ID token plus the Drive file and email scopes, and a GoogleApiClient that also carries
 * the Drive and app-indexing APIs; onStart connects the client and onStop disconnects it. The
 * sign-in button shows a progress dialog and launches the Google sign-in intent with request code
 * 9001. onActivityResult turns the returned ID token into a Firebase credential and hands the
 * resulting task to SignInCompleteListener. Failures dismiss the progress dialog and report
 * through showMessage or a Play Services error dialog.
 */
package com.mirebex.waterapp.pro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.kj;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs the user in with Google for the Drive backup.
 */
public class StoreSignInActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener,
		com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Built in onCreate and used for the sign-in intent and for app indexing; it is connected only
	 * between onStart and onStop.
	 */
	com.google.android.gms.common.api.GoogleApiClient apiClient;
	
	
    private final String backupTag = "Backup-Aqualert";
    /**
     * Stays null until the sign-in button is first clicked, which is why every dismiss call is
     * guarded by a null check.
     */
    ProgressDialog progressDialog = null;
    private FirebaseAuth firebaseAuth;

    /**
     * Alias of this, passed to the helper listeners that need the activity.
     */
    final StoreSignInActivity self = this;
    final com.google.android.gms.common.api.ResultCallback<com.google.android.gms.drive.DriveApi.DriveContentsResult> contentsCallback = new BackupContentsCallback(this);
    final com.google.android.gms.common.api.ResultCallback<com.google.android.gms.drive.DriveFolder.DriveFileResult> fileCallback = new BackupCompleteCallback(this);
    

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // A resolvable failure is retried through startResolutionForResult with request code 9001,
        // so its result also arrives in the sign-in branch of onActivityResult.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, 9001);
            } catch (IntentSender.SendIntentException e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                showMessage("GoogleApiClient connection failed: " + result.toString(), "");
            }
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
            // When there is no resolution, the Play Services error dialog for this error code is
            // shown instead of showMessage.
            com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this).show();
        }
    }

    public final void showMessage(String message, String title) {
        // Skips the dialog when HydrationHelper.isActivityAlive reports the activity gone, since a
        // dialog needs a live window.
        if (HydrationHelper.isActivityAlive(self)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok,
                    new FinishOnClickListener(self));
            builder.setOnDismissListener(new FinishOnDismissListener(self));
            builder.create().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must match the code passed in onClick and in onConnectionFailed.
        if (requestCode == 9001) {
            
            // A cancelled or failed sign-in yields an unsuccessful status and goes to the else
            // branch.
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = Auth.GoogleSignInApi
                    .getSignInResultFromIntent(data);

            if (result.getStatus().isSuccess()) {
                // An ID token is present because onCreate set requestIdToken together with a
                // server client id.
                String idToken = result.getSignInAccount().getIdToken();
                com.google.firebase.auth.GoogleAuthCredential credential = new com.google.firebase.auth.GoogleAuthCredential(idToken);

                // Sign in to Firebase with the Google ID token
                FirebaseAuth auth = this.firebaseAuth;
                com.google.android.gms.common.internal.Preconditions.checkNotNull(credential);
                com.google.android.gms.tasks.Task task;
                // Both branches build a request from the FirebaseApp and a callback bound to this
                // FirebaseAuth, and each yields the Task handled below. The email branch passes
                // the email and password fields, while the other branch passes the credential
                // itself.
                if (com.google.firebase.auth.EmailAuthCredential.class.isAssignableFrom(credential.getClass())) {
                    com.google.firebase.auth.EmailAuthCredential emailCredential = (com.google.firebase.auth.EmailAuthCredential) (Object) credential;
                    com.google.android.gms.internal.b api = auth.internalApi;
                    com.google.firebase.FirebaseApp app = auth.getApp();
                    String email = emailCredential.email;
                    String password = emailCredential.password;
                    com.google.firebase.auth.e callback = new com.google.firebase.auth.e(auth);
                    task = api.a(api.a(new com.google.android.gms.internal.e(email, password).a(app).a(callback)));
                } else {
                    com.google.android.gms.internal.b api = auth.internalApi;
                    com.google.firebase.FirebaseApp app = auth.getApp();
                    com.google.firebase.auth.e callback = new com.google.firebase.auth.e(auth);
                    task = api.a(api.a(new com.google.android.gms.internal.d(credential).a(app).a(callback)));
                }
                // Registering the listener with the activity scopes it to that activity, and the
                // Tasks API removes it when the activity stops.
                task.addOnCompleteListener(self, new SignInCompleteListener(self));

            } else {
                // On sign-in failure, the progress dialog started in onClick may still be showing.
                if (progressDialog != null)
                    progressDialog.dismiss();
                this.showMessage(
                        getResources().getString(R.string.backup_data_error),
                        getResources().getString(R.string.save_data));
            }
        }
    }

    @Override
    public void onClick(View v) {
    	int id = v.getId();
		switch (id) {
		// Clicks on any other view fall to default and are ignored.
		default:
			break;
		case R.id.sign_in_button:
			progressDialog = new ProgressDialog(StoreSignInActivity.this);
			progressDialog.setMessage(this.getString(R.string.please_wait_restoring));
			progressDialog.show();
			startActivityForResult(Auth.GoogleSignInApi
					.getSignInIntent(apiClient),
					9001);
			// The activity is hidden while the sign-in screen is up, and onResume makes it visible
			// again on return.
			this.setVisible(false);
			break;
		case R.id.cancel_button:
			this.finish();
		}
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.store_sign_in);
		((Button)findViewById(R.id.sign_in_button)).setOnClickListener(this);
		((Button)findViewById(R.id.cancel_button)).setOnClickListener(this);

		// Request an ID token for the server client id
		GoogleSignInOptions.Builder signInBuilder = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN);
		// The checkArgument fails if the builder already holds a different server client id;
		// otherwise the id is stored next to the requestIdToken flag.
		signInBuilder.requestIdToken = true;
		com.google.android.gms.common.internal.Preconditions.checkNotNull("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
		com.google.android.gms.common.internal.Preconditions.checkArgument(signInBuilder.serverClientId == null
				|| signInBuilder.serverClientId.equals("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"),
				"two different server client ids provided");
		signInBuilder.serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
		// Adds the Drive file scope through requestScopes and puts the email scope straight into
		// the builder's scope set before the options are built.
		GoogleSignInOptions.Builder scopedBuilder = signInBuilder
				.requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"));
		scopedBuilder.scopes.add(GoogleSignInOptions.SCOPE_EMAIL);
		GoogleSignInOptions gso = scopedBuilder.build();

		// The client is managed along with this activity's lifecycle
		com.google.android.gms.common.api.GoogleApiClient.Builder clientBuilder = new com.google.android.gms.common.api.GoogleApiClient.Builder(this);
		kj lifecycleHelper = new kj(this);
		com.google.android.gms.common.internal.Preconditions.checkArgument(true, "clientId must be non-negative");
		// Client id 0 with this activity as the failure listener means connection failures for
		// this client reach onConnectionFailed.
		clientBuilder.autoManageClientId = 0;
		clientBuilder.connectionFailedListener = this;
		clientBuilder.autoManageHelper = lifecycleHelper;
		apiClient = clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.addApi(com.google.android.gms.drive.Drive.API)
				.addApi(com.google.android.gms.appindexing.AppIndex.API)
				.build();

		// Kept for onActivityResult, which signs in to Firebase with it.
		this.firebaseAuth = FirebaseAuth.getInstance();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.setVisible(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Connects on every start; because onStop disconnects, the client is connected only while
		// the activity is started.
		this.apiClient.connect();
		// The same action is rebuilt in onStop so that its end() call matches this start().
		com.google.android.gms.appindexing.Action action = com.google.android.gms.appindexing.Action.newAction("http://schema.org/ViewAction",
				"SignIn Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.mirebex.waterapp.pro/http/host/path"));
		com.google.android.gms.appindexing.AppIndex.AppIndexApi.start(apiClient, action);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.android.gms.appindexing.Action action = com.google.android.gms.appindexing.Action.newAction("http://schema.org/ViewAction",
				"SignIn Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.mirebex.waterapp.pro/http/host/path"));
		com.google.android.gms.appindexing.AppIndex.AppIndexApi.end(apiClient, action);
		// The call taking apiClient runs before apiClient.disconnect(), the reverse of the order in
		// onStart.
		this.apiClient.disconnect();
	}
}
