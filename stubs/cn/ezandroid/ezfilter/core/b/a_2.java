package cn.ezandroid.ezfilter.core.b;

import android.graphics.Bitmap;

/**
 * Stand-in for the rendering library's capture types (the library is not served).
 */
public class a_2 {

    /** Receives a captured frame. */
    public interface a_3 {
        void a(Bitmap bitmap);
    }
}
