package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash-reporting SDK's entry point (not served): it starts nothing.
 */
public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
