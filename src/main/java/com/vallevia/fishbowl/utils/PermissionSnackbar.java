package com.vallevia.fishbowl.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Tells the user a permission is missing, with an action that opens the app's system settings page
 * where it can be granted.
 */
public class PermissionSnackbar {

    public void show(View anchor, int messageRes, int actionRes) {
        Snackbar.make(anchor, messageRes, Snackbar.LENGTH_LONG)
                .setAction(actionRes, v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", v.getContext().getPackageName(), null));
                    v.getContext().startActivity(intent);
                })
                .show();
    }
}
