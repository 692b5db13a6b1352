package com.branobex.brocode.security;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Runtime permissions for picking a profile picture: the camera and reading storage.
 */
public class PermissionManager {

    public static final int REQUEST_STORAGE_CAMERA = 10;

    private static final String[] STORAGE_CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Opens the image picker when both permissions are granted; otherwise asks for them, and
     * onRequestPermissionsResult opens the picker once they are.
     */
    public static void check_storage_camera_permission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openPicker(activity);
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_CAMERA, REQUEST_STORAGE_CAMERA);
        }
    }

    /**
     * The answer to check_storage_camera_permission's request: the picker opens only when every
     * permission asked for was granted.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE_CAMERA || grantResults.length == 0)
            return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return;
        }
        openPicker(activity);
    }

    private static void openPicker(Activity activity) {
        EasyImage.openChooserWithGallery(activity, "Choose a picture", 0);
    }
}
