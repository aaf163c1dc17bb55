/*
 * Asks the user at runtime for phone state, camera, storage and fine location access, but decides
 * whether to ask by checking only the phone state grant. The outcome arrives in the activity's
 * onRequestPermissionsResult under REQUEST_CODE_PHONE_STATE_READ.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionManager {
    public static final int REQUEST_CODE_PHONE_STATE_READ = 1;
    private static final int READ_CAMERA_PERMISSIONS_REQUEST = 2;
    private static final int READ_EXTERNAL_STORAGE_PERMISSIONS = 3;
    private static final int ACCESS_LOCATION_FINE_PERMISSIONS = 4;
    /**
     * Holds -1 until getPermission runs. After that it holds the phone state check result, or
     * PERMISSION_GRANTED when no request is made.
     */
    private int checkedPermission = -1;
    public Activity activity;

    public PermissionManager(Activity context){
        this.activity = context;
    }

    /**
     * Mendapatkan Permission Dari Sistem
     */
    public void getPermission(){
        checkedPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);

        // Below API 23 permissions are granted at install time, and Activity.requestPermissions
        // exists only from that level, so the request is made only on newer systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkedPermission != PackageManager.PERMISSION_GRANTED)
            requestPermission();//panggil dialog botton sheet permission android
        else
            checkedPermission = PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        String[] permission = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        activity.requestPermissions(permission,REQUEST_CODE_PHONE_STATE_READ);
    }
}
