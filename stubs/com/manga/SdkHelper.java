package com.manga;

import android.app.Activity;

/**
 * Stand-in for an ads SDK that is not served: showing ads is left out.
 */
public class SdkHelper {
    public static void start(Activity activity) {
    }
}
