package com.manga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the rate dialog of an SDK that is not served. Rate opens the store page and, like
 * No thanks, sets "dontshowagain"; Later sets "click_later". With finishAfter the activity closes
 * after the choice.
 */
public class RateDialogHelper {

    public static void showRateDialog(Activity activity, SharedPreferences.Editor editor, boolean finishAfter) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you like this app? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    String id = activity.getPackageName();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                    }
                    choose(activity, editor, "dontshowagain", finishAfter);
                })
                .setNeutralButton("Later", (dialog, which) -> choose(activity, editor, "click_later", finishAfter))
                .setNegativeButton("No thanks", (dialog, which) -> choose(activity, editor, "dontshowagain", finishAfter))
                .show();
    }

    private static void choose(Activity activity, SharedPreferences.Editor editor, String key, boolean finishAfter) {
        editor.putBoolean(key, true).commit();
        if (finishAfter) {
            activity.finish();
        }
    }
}
