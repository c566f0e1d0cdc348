package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the rendering library's view (the library is not served). It shows the pipeline's
 * source picture fitted into the view; a() asks the pipeline for a render on the main thread.
 */
public class TextureFitView extends ImageView {

    private Runnable renderer;

    public TextureFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Called by the pipeline when it is built on this view. */
    public void setRenderer(Runnable renderer) {
        this.renderer = renderer;
    }

    /** Shows a rendered frame. */
    public void show(Bitmap frame) {
        setImageBitmap(frame);
    }

    /** Requests a render; safe from any thread. */
    public void a() {
        if (renderer != null) {
            post(renderer);
        }
    }
}
