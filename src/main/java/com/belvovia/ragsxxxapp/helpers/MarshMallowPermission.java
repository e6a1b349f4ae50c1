package com.belvovia.ragsxxxapp.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permission checks (Android 6.0 Marshmallow and later)
 */
public class MarshMallowPermission {

    /**
     * @return true when the app may read the external storage
     */
    public static boolean checkPermissionForReadExternalStorage(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
