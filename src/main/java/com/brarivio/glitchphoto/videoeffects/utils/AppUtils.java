package com.brarivio.glitchphoto.videoeffects.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

    /**
     * Copies the whole stream into file, replacing it, and closes the stream.
     */
    public static void copyStreamToFile(InputStream input, File file) throws IOException {
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    public static void showError(Activity activity) {
        Toast.makeText(activity, "Something went wrong, please try again!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the app's store page, or its web page when no store app is there.
     */
    public static void rateApp(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /**
     * Says the picture cannot be opened and closes the screen.
     */
    public static void handleImageError(Activity activity) {
        Toast.makeText(activity, "Cannot open this image!", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
