/*
 * Reports whether the given context currently holds the camera permission, true only for
 * PERMISSION_GRANTED; the microphone is not checked.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
