package com.brarivio.glitchphoto.videoeffects;

import android.os.Environment;

import java.io.File;

/**
 * The app's "Glitchy" folder on external storage, the one MyApplication names. It is made once
 * both init and onPermissionGranted have run, in either order.
 */
public class StorageHelper {

    private static boolean initialized;
    private static boolean permissionGranted;

    public static void init() {
        initialized = true;
        makeDirectory();
    }

    public static void onPermissionGranted() {
        permissionGranted = true;
        makeDirectory();
    }

    public static File getDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "Glitchy");
    }

    private static void makeDirectory() {
        if (initialized && permissionGranted) {
            getDirectory().mkdirs();
        }
    }
}
