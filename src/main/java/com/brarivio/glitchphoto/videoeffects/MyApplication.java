/*
 * At process start, installs a default font for inflated views, starts the Facebook SDK, app-event
 * logging and Crashlytics, and creates a Glitchy folder on external storage. Activities write
 * files into that folder through getStorageDir. clearStorage empties it by deleting it and
 * creating it again.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;

public class MyApplication extends MultiDexApplication {

    private File storageDir;

    /**
     * Children are deleted depth-first because File.delete fails on a non-empty directory.
     * listFiles returns null for a plain file, so this also deletes a single file.
     */
    private void deleteRecursively(File file) {

        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }

        file.delete();
    }

    public File getStorageDir() {
        return storageDir;
    }

    public void clearStorage() {
        if (storageDir != null) {
            deleteRecursively(storageDir);

            // Recreated right away so callers of getStorageDir still get an existing, now empty
            // folder.
            ensureStorageDir();
        }
    }

    public void ensureStorageDir() {
        if (storageDir == null) {
            storageDir = new File(Environment.getExternalStorageDirectory(), "Glitchy");
        }

        if (!storageDir.exists()) {
            // mkdir makes only this last level and its result is ignored, so a failure shows up
            // later as failed writes into the folder.
            storageDir.mkdir();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/UTM_Caviar.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        Fabric.with(this, new Crashlytics());

        // Runs at startup so the folder exists before any activity saves frames or GIFs into it.
        ensureStorageDir();
    }
}
