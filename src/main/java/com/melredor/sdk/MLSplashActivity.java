/*
 * Puts the game behind a privacy consent. onCreate reads the "isAllowService" flag from the
 * "AccountVists" preferences and either starts the game at once or shows the privacy dialog, whose
 * listeners decide what happens next. The game activity's class name comes from the plugin
 * metadata key MLSDK_Service_Game_Activity. requestToastPermission and onActivityResult form a
 * second path: they ask for the overlay permission and then start the game. showReconfirmDialog
 * shows a second dialog with fewer listeners.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.melredor.MLBaseActivity;
import com.melredor.sdk.privacyUtil.PrivacyCustomDialog;
import com.melredor.sdk.utils.MLPropertiesUtils;

/**
 * 手游SDK合作SplashActivity
 */

public class MLSplashActivity extends MLBaseActivity {
	
	 /**
	  * Assigned in onCreate, so it is null before that call.
	  */
	 SharedPreferences prefs;
	 /**
	  * The request code that onActivityResult matches to recognise the return from the overlay
	  * settings screen.
	  */
	 private static final int TOAST_PERMISSION_REQUEST = 334;
	 
	 final void startGameActivity() {
	        try {
	            // The fallback string contains braces, so it cannot be a class name. When the key
	            // is absent, Class.forName throws, the exception is printed, and the splash stays
	            // on screen.
	            Class gameClazz = Class.forName(MLPluginFactory.getInstance().getMetaData(this)
	                    .getString("MLSDK_Service_Game_Activity", "{MLSDK_Service_Game_Activity}"));

	            startActivity(new Intent(this, gameClazz));
	            
	            // Finishing the splash means pressing back in the game does not return here.
	            finish();

	            // Zero resources turn off the transition animation between the splash and the
	            // game.
	            this.overridePendingTransition(0, 0);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    /** Asks for the overlay permission the SDK's floating views need, then starts the game either way. */
	    final void requestToastPermission() {
	        if (Settings.canDrawOverlays(this)) {
	            startGameActivity();
	            return;
	        }
	        // Opens the system overlay settings for this package; the user's return arrives in
	        // onActivityResult.
	        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
	                Uri.parse("package:" + getPackageName())), TOAST_PERMISSION_REQUEST);
	    }

	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // The result code is not checked, so the game starts whether or not the permission was
	        // granted.
	        if (requestCode == TOAST_PERMISSION_REQUEST) {
	            startGameActivity();
	        }
	    }

	    // Shows the simple two-button privacy dialog for the given activity.
	    static void showReconfirmDialog(MLSplashActivity activity) {
	        PrivacyCustomDialog.Builder builder = new PrivacyCustomDialog.Builder(activity);
	        // Only two listeners are given here; the last two slots are null.
	        builder.setPositiveButton(new SplashReconfirmPositiveListener(activity), new SplashReconfirmNegativeListener(activity), null, null);
	        builder.create().show();
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        // The layout is found by name at runtime, so the host app must ship a layout called
	        // service_splash.
	        setContentView(getResources().getIdentifier("service_splash", "layout", getPackageName()));

	        prefs = getSharedPreferences("AccountVists", MODE_PRIVATE);
	        boolean isAllowService = prefs.getBoolean("isAllowService", false);
	        if (isAllowService) {
	            startGameActivity();
	        }else {
	            // The properties are loaded only on the consent path; the path that has already
	            // consented skips this call.
	            MLPropertiesUtils.initProperties(this);
	            PrivacyCustomDialog.Builder builder = new PrivacyCustomDialog.Builder(MLSplashActivity.this);
	            // Hands this activity to four listeners, and their handling decides what follows
	            // the dialog.
	            builder.setPositiveButton(new AgreementAcceptListener(this), new SplashPrivacyCancelListener(this), new UserAgreementClickListener(this), new PrivacyPolicyClickListener2(this));
	            builder.createCommon().show();
	        }
	    }
}
