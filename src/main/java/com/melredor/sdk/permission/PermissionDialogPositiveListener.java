/*
 * Click handler that closes the permission dialog and opens this app's system settings page, so
 * the user can grant the permission by hand.
 */
package com.melredor.sdk.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The permission is needed: open the app's settings; coming back (request 333) runs init again. */
final class PermissionDialogPositiveListener implements DialogInterface.OnClickListener {
    final Activity activity;

    PermissionDialogPositiveListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A "package:" URI with the app's own package name picks this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // When the settings page closes, the activity's onActivityResult receives request code
        // 333.
        activity.startActivityForResult(intent, 333);
    }
}
