/*
 * Runs Google Sign-In for an activity. The constructor builds a client that asks for an ID token
 * and the email address, taking the server client id from string resources, and sigIn starts the
 * sign-in screen for a result. The host must pass its activity results to onActivityResult, which
 * turns the returned intent into an account. It reports id, display name and email, or a failure,
 * to the GoogleListener, which has to be set before a result arrives.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.content.Intent;

import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * google登录模块
 */
public class GoogleLogin {
    private Activity context;
    private GoogleSignInClient mGoogleSignInClient = null;
    private GoogleListener mGoogleListener = null;
    /**
     * Request code used to start sign-in and to recognize its result in onActivityResult.
     */
    private int RC_SIGN_IN = 9001;

    public GoogleLogin(Activity context) {
        this.context = context;
        // The ID token request needs the server_client_id string resource; ResourceUtil looks its
        // id up by name.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(ResourceUtil.getStringId(context, "server_client_id")))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled, which leads to
     * onGoogleFail; the status code is only logged.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                LeLanLog.e("id--------"+account.getId()+"----name----"+account.getDisplayName()+"---photo--"+account.getPhotoUrl());
            mGoogleListener.onGoogleSuccess(account.getId(), account.getDisplayName(), account.getEmail());
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            mGoogleListener.onGoogleFail();
            LeLanLog.e("signInResult:failed code=" + e.getStatusCode());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the host may forward every result here.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    public void setmGoogleListener(GoogleListener mGoogleListener) {
        this.mGoogleListener = mGoogleListener;
    }

    public void sigIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        context.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Signs the client out; the returned task is not observed.
     */
    public void sinOut() {
        mGoogleSignInClient.signOut();
    }

    public interface GoogleListener {
        void onGoogleSuccess(String userId, String userName, String account);

        void onGoogleFail();
    }
}
