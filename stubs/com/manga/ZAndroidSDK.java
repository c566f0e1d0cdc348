package com.manga;

import android.content.Context;

/**
 * Stand-in for an ads SDK that is not served: it does nothing visible.
 */
public class ZAndroidSDK {
    public static void init(Context context) {
    }
}
