package cn.ezandroid.ezfilter.core;

import android.graphics.Bitmap;
import android.hardware.Camera;

import cn.ezandroid.ezfilter.core.b.a_2;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Stand-in for the rendering library's pipeline (the library is not served). A render runs each
 * filter's set-up once, then its per-frame calls, and shows the source picture unfiltered; a
 * capture hands back a copy of it, an export copies the source video as it is, and a recording
 * writes the camera's preview frames as they come.
 */
public class e {

    private final Bitmap picture;
    private final File video;
    private final List<b_2> filters;
    private final TextureFitView view;
    private FileOutputStream recording;

    public e(Bitmap picture, File video, Camera camera, List<b_2> filters, TextureFitView view) {
        this.picture = picture;
        this.video = video;
        if (camera != null) {
            camera.setPreviewCallback((data, c) -> {
                view.a();
                writeFrame(data);
            });
        }
        this.filters = filters;
        this.view = view;
        view.setRenderer(this::render);
        view.a();
    }

    private void render() {
        for (b_2 filter : filters) {
            filter.render();
        }
        if (picture != null) {
            view.show(picture);
        }
    }

    /** Renders a frame and hands a copy of it to the callback, on the main thread. */
    public void a(a_2.a_3 callback, boolean b) {
        view.post(() -> {
            render();
            callback.a(picture.copy(Bitmap.Config.ARGB_8888, false));
        });
    }

    /** Exports the video source through the filters into output. */
    public void a(File output) throws IOException {
        render();
        Files.copy(video.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Starts recording into output; audio says whether sound is wanted (this stand-in has none). */
    public synchronized void b(File output, boolean audio) throws IOException {
        recording = new FileOutputStream(output);
    }

    /** Stops the recording. */
    public synchronized void c() throws IOException {
        if (recording != null) {
            recording.close();
            recording = null;
        }
    }

    private synchronized void writeFrame(byte[] data) {
        try {
            if (recording != null && data != null) {
                recording.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
