package cn.ezandroid.ezfilter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;

import cn.ezandroid.ezfilter.core.b_2;
import cn.ezandroid.ezfilter.core.e;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the rendering library's pipeline builder (the library is not served): a source,
 * then filters, then the view that shows the result.
 */
public class a_2 {

    private final Bitmap picture;
    private final File video;
    private final Camera camera;
    private final List<b_2> filters = new ArrayList<>();

    private a_2(Bitmap picture, File video, Camera camera) {
        this.picture = picture;
        this.video = video;
        this.camera = camera;
    }

    /** A picture source. */
    public static a_2 a(Bitmap picture) {
        return new a_2(picture, null, null);
    }

    /** A video file source; the view shows its first frame where one can be read. */
    public static a_2 a(File video) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            frame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            // No frame to show.
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new a_2(frame, video, null);
    }

    /** A camera source: its preview frames. */
    public static a_2 a(Camera camera) {
        return new a_2(null, null, camera);
    }

    public a_2 b(b_2 filter) {
        filters.add(filter);
        return this;
    }

    public e c(TextureFitView view) {
        return new e(picture, video, camera, filters, view);
    }
}
