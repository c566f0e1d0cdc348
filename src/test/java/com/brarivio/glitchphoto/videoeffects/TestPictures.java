package com.brarivio.glitchphoto.videoeffects;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.FileProvider;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** Input pictures and the Glitchy folder for the screen tests. */
final class TestPictures {

    /** Top-left red, top-right green, bottom-left blue, bottom-right yellow. */
    static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    static Bitmap quadrants(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int q = 0; q < 4; q++) {
            paint.setColor(QUADRANTS[q]);
            int x = q % 2 * w / 2, y = q / 2 * h / 2;
            canvas.drawRect(x, y, x + w / 2, y + h / 2, paint);
        }
        return bitmap;
    }

    static File jpeg(File dir, String name, int w, int h) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(quadrants(w, h).compress(Bitmap.CompressFormat.JPEG, 95, out));
        }
        return file;
    }

    /** The Glitchy folder, with the storage permission granted. */
    static File glitchyDir() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app.getStorageDir();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, and every test has its own
     * storage folders: the cache is emptied so the provider reads this test's roots.
     */
    static void freshFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Clicks the list item of an effect, as the user picks it. */
    static void chooseEffect(EffectsActivity activity, EffectType type) {
        RecyclerView list = activity.findViewById(R.id.list_effects);
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 200);
        list.findViewHolderForAdapterPosition(type.ordinal()).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when the colours are within tol on every channel. */
    static boolean close(int expected, int actual, int tol) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= tol
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tol
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tol;
    }

    private TestPictures() {
    }
}
