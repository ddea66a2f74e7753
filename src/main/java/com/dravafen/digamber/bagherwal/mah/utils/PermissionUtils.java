/*
 * Checks and requests the storage and phone-call runtime permissions through the support library.
 * An activity first calls an is...Required method, and when it returns true it calls the matching
 * request method. The system's answer then reaches that activity's onRequestPermissionsResult with
 * REQUEST_EXTERNAL_STORAGE (2) or REQUEST_CALL (3).
 */
package com.dravafen.digamber.bagherwal.mah.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Utils for checking external storage and phone call permissions.
 */
public class PermissionUtils {

    /**
     * The two codes differ so that one onRequestPermissionsResult can tell the storage answer from
     * the call answer.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 2;
    public static final int REQUEST_CALL = 3;

    private static String[] PERMISSIONS_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static String[] PERMISSION_PHONE_CALL = {
            Manifest.permission.CALL_PHONE
    };


    public static boolean isExternalStoragePermissionRequired(Context activity) {
        int permissionRead = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns true only when both read and write are denied; if either one is granted, the
        // method returns false.
        if (permissionRead == PackageManager.PERMISSION_DENIED && permission == PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }

    public static void requestExternalStoragePermissions(Activity activity) {
        // Whether or not a rationale should be shown, the same request for both storage
        // permissions is made.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE);

        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    public static boolean isPhoneCallPermissionRequired(Context activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }

    public static void requestPhoneCallPermissions(Activity activity) {
        // Both branches make the same CALL_PHONE request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(activity, PERMISSION_PHONE_CALL, REQUEST_CALL);

        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_PHONE_CALL, REQUEST_CALL);
        }
    }
}
