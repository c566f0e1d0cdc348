/*
 * Drives the manual GIF screen under Robolectric. A picture path and an effect index go in through
 * the launch intent, and touches on the render view set one point per frame. Done then renders
 * each frame and hands the written GIF to the preview screen. The main looper is drained by hand
 * after each step that posts work, so the assertions see its results. A small GIF block walker
 * checks the output's header, frame count, per-frame delay and size, and looping block, and the
 * last test drives the encoder directly.
 */
package com.brarivio.glitchphoto.videoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.brarivio.glitchphoto.videoeffects.effects.ShaderEffectFilter;
import com.brarivio.glitchphoto.videoeffects.utils.GifEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManualGifActivityTest {

    /**
     * Frame selectors in order, so index (i + 1) % 10 picks the next frame and wraps from the
     * tenth back to the first.
     */
    private static final int[] FRAME_BUTTONS = {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_10};

    /**
     * A fresh folder for each test, holding the input JPEG and the encoder's output file.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Runs every task queued on the main looper that is due now; delayed tasks need idleFor
     * instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches the screen with the two extras it reads, takes it through setup to resumed, then
     * drains queued work so the views and the filter are ready.
     */
    private static ManualGifActivity open(File picture, EffectType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualGifActivity.class)
                .putExtra("selected_image_path", picture.getAbsolutePath()).putExtra("effect_index", type.ordinal());
        ManualGifActivity activity = Robolectric.buildActivity(ManualGifActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Sends a down event in pixels of a 200 by 100 view with y flipped, so point (0.05, 0.9) lands
     * at (10, 10); the view must first be laid out to that size.
     */
    private static void touch(View view, PointF p) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x * 200, (1 - p.y) * 100, 0));
    }

    /**
     * A tolerance of 1e-4 absorbs float error from the round trip between point and pixels.
     */
    private static void assertTouch(ShaderEffectFilter filter, PointF p) {
        assertEquals(p.x, filter.getTouchX(), 1e-4);
        assertEquals(p.y, filter.getTouchY(), 1e-4);
    }

    /**
     * Reads an unsigned little-endian 16-bit field, as GIF stores it: bytes 0x40, 0x00 give 64.
     */
    private static int u16(byte[] b, int i) {
        return (b[i] & 255) | (b[i + 1] & 255) << 8;
    }

    /** Walks a GIF's blocks: returns each frame's {delay, width, height}; checks the loop block. */
    private static List<int[]> gifFrames(byte[] b, int width, int height) {
        // The header is the 89a signature, followed by the logical screen width and height.
        assertEquals("GIF89a", new String(b, 0, 6, StandardCharsets.US_ASCII));
        assertEquals(width, u16(b, 6));
        assertEquals(height, u16(b, 8));
        // Skips the 13-byte header and, when the packed byte's top bit is set, the global colour
        // table of 3 << (size bits + 1) bytes: size bits 7 give 768.
        int i = 13 + ((b[10] & 0x80) != 0 ? 3 << ((b[10] & 7) + 1) : 0);
        List<int[]> frames = new ArrayList<>();
        boolean loops = false;
        // Stays -1 until a graphic control block is seen, and a frame without one reuses the last
        // delay read.
        int delay = -1;
        // 0x3B is the trailer, 0x21 starts an extension and 0x2C an image.
        while (b[i] != 0x3B) {
            if (b[i] == 0x21) {
                int label = b[i + 1] & 255;
                // In a graphic control extension the delay, in hundredths of a second, sits four
                // bytes in; in an application extension the identifier follows its size byte.
                if (label == 0xF9) delay = u16(b, i + 4);
                if (label == 0xFF) loops |= new String(b, i + 3, 11, StandardCharsets.US_ASCII).equals("NETSCAPE2.0");
                // Leaves i on the first sub-block's size byte, which the skip below walks.
                i += 2;
            } else {
                assertEquals(0x2C, b[i] & 255);
                // In the image descriptor, width and height follow the left and top fields.
                frames.add(new int[]{delay, u16(b, i + 5), u16(b, i + 7)});
                int flags = b[i + 9] & 255;
                // Moves past the 10-byte descriptor, any local colour table and the LZW minimum
                // code size byte, onto the image's data sub-blocks.
                i += 10 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0) + 1;
            }
            while (b[i] != 0) i += (b[i] & 255) + 1; // data sub-blocks
            // Steps over the zero-length terminator to the next block.
            i++;
        }
        assertTrue(loops);
        // The trailer must be the file's last byte, so nothing trails it and nothing is cut short.
        assertEquals(b.length - 1, i);
        return frames;
    }

    @Test
    public void tenFramesKeepTheirPointsAndDoneMakesATenFrameGif() throws Exception {
        // Grants the storage permission and gives the folder where the GIF is expected.
        File dir = TestPictures.glitchyDir();
        File picture = TestPictures.jpeg(temp.getRoot(), "in.jpg", 64, 48);
        EffectType type = EffectType.EFFECT_TYPE_PIXELATE;
        // The config lives on the enum constant and is shared across tests, so it is reset before
        // and after the test.
        type.getConfig().setParams(null);
        ManualGifActivity activity = open(picture, type);
        Context app = RuntimeEnvironment.getApplication();

        // The first start shows the tutorial; the dont-show button hides it and stores a flag,
        // which is checked again on the second start at the end.
        View tutorial = activity.findViewById(R.id.tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        activity.findViewById(R.id.button_dont_show).performClick();
        idle();
        assertEquals(View.GONE, tutorial.getVisibility());
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("dont_show_manual_gif_tutorial", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_setting).getVisibility());

        ShaderEffectFilter filter = activity.getEffectProcessor();
        View render = activity.findViewById(R.id.render_view);
        // Gives the render view the 200 by 100 size that touch() maps points onto.
        render.layout(0, 0, 200, 100);
        PointF[] points = new PointF[10];
        for (int i = 0; i < 10; i++) {
            // Gives each frame a distinct point, with x running from 0.05 to 0.86 and y from 0.9
            // to 0.18.
            points[i] = new PointF(0.05f + 0.09f * i, 0.9f - 0.08f * i);
            touch(render, points[i]);
            assertTouch(filter, points[i]);
            if (i == 0) { // play shows the pause icon, pause the play icon
                ImageButton play = activity.findViewById(R.id.button_preview);
                play.performClick();
                assertEquals(R.drawable.icon_gif_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
                play.performClick();
                assertEquals(R.drawable.icon_gif_play, shadowOf(play.getDrawable()).getCreatedFromResId());
            }
            // Moves to the next frame, and after the tenth the first is selected again.
            activity.findViewById(FRAME_BUTTONS[(i + 1) % 10]).performClick();
        }
        // Back on frame 1, then frame 3, whose point is then moved.
        assertTouch(filter, points[0]);
        activity.findViewById(R.id.button_3).performClick();
        assertTouch(filter, points[2]);
        points[2] = new PointF(0.5f, 0.5f);
        touch(render, points[2]);
        // The second child of the settings layout is the seek bar for the first float param;
        // progress 30 is expected to read 0.3 against the 0.5 default, on frame 3 only.
        SeekBar scale = (SeekBar) ((ViewGroup) activity.findViewById(R.id.layout_effect_setting)).getChildAt(1);
        shadowOf(scale).getOnSeekBarChangeListener().onProgressChanged(scale, 30, true);

        // The test expects Done to draw one frame per 500 ms of looper time, so the filter's point
        // and param can be checked frame by frame.
        activity.findViewById(R.id.button_done).performClick();
        for (int i = 0; i < 10; i++) { // each frame is drawn with its own point and settings
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTouch(filter, points[i]);
            assertEquals(i == 2 ? 0.3 : 0.5, type.getConfig().getDefaultParams().getFloatParams().get(0).getValue(), 1e-6);
        }
        // Drains the tasks left after the last frame so the preview start is recorded.
        idle();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageAndGifActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("is_gif", false));
        // The output goes to a fixed temporary name in the Glitchy folder.
        File gif = new File(dir, "Glitchy_temp_gif.gif");
        assertEquals(gif.getAbsolutePath(), preview.getStringExtra("image_path"));
        List<int[]> frames = gifFrames(Files.readAllBytes(gif.toPath()), 64, 48);
        assertEquals(10, frames.size());
        for (int[] frame : frames) {
            // A delay of 10 hundredths is 100 ms per frame, and every frame keeps the source
            // picture's 64 by 48 size.
            assertEquals(10, frame[0]);
            assertEquals(64, frame[1]);
            assertEquals(48, frame[2]);
        }

        // The flag is kept: a second start has no tutorial.
        assertEquals(View.GONE, open(picture, type).findViewById(R.id.tutorial).getVisibility());
        type.getConfig().setParams(null);
    }

    @Test
    public void edgeGlowSettingsOutlastATouch() throws Exception {
        EffectType type = EffectType.EFFECT_TYPE_EDGEGLOW;
        type.getConfig().setParams(null);
        ManualGifActivity activity = open(TestPictures.jpeg(temp.getRoot(), "in.jpg", 64, 48), type);
        ViewGroup controls = activity.findViewById(R.id.layout_effect_setting);
        SeekBar hue = (SeekBar) controls.getChildAt(1);
        shadowOf(hue).getOnSeekBarChangeListener().onProgressChanged(hue, 30, true);
        View render = activity.findViewById(R.id.render_view);
        render.layout(0, 0, 200, 100);
        touch(render, new PointF(0.5f, 0.5f));
        assertEquals(30, ((SeekBar) controls.getChildAt(1)).getProgress());
        type.getConfig().setParams(null);
    }

    @Test
    public void aGifThatCannotBeWrittenClosesTheDialogAndSaysSo() throws Exception {
        File gif = new File(TestPictures.glitchyDir(), "Glitchy_temp_gif.gif");
        // Removes a file left by an earlier test so that mkdirs can put a directory at that path.
        gif.delete();
        assertTrue(gif.mkdirs()); // the GIF's path cannot be opened as a file
        ManualGifActivity activity = open(TestPictures.jpeg(temp.getRoot(), "in.jpg", 64, 48),
                EffectType.EFFECT_TYPE_PIXELATE);
        activity.findViewById(R.id.button_done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Advances six seconds of main-looper time before checking the outcome, the span this test
        // allows for the failure to surface.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Something went wrong, please try again!", ShadowToast.getTextOfLatestToast());
        // No preview is started when writing fails.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Removes the directory so that later tests can write the GIF file.
        gif.delete();
    }

    @Test
    public void encoderSkipsMissingFramesAndDecodesBackClose() throws Exception {
        int w = 160, h = 120; // enough colours and pixels to fill and clear the LZW table
        Bitmap gradient = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                gradient.setPixel(x, y, Color.rgb(x * 255 / w, y * 255 / h, (x + y) % 256));
            }
        }
        File file = temp.newFile("out.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            GifEncoder encoder = new GifEncoder();
            // The delay is given in milliseconds and stored in hundredths, so 250 becomes the 25
            // checked below.
            encoder.setDelay(250);
            encoder.setQuality(1);
            encoder.start(out);
            assertTrue(encoder.addFrame(gradient));
            assertFalse(encoder.addFrame(null)); // what a missing frame file decodes to
            assertTrue(encoder.addFrame(TestPictures.quadrants(w, h)));
            assertTrue(encoder.finish());
        }

        List<int[]> frames = gifFrames(Files.readAllBytes(file.toPath()), w, h);
        // The null frame is skipped, so only two of the three calls become frames.
        assertEquals(2, frames.size());
        assertEquals(25, frames.get(0)[0]);
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath());
        assertEquals(w, decoded.getWidth());
        assertEquals(h, decoded.getHeight());
        // Samples a sparse grid of every 17th column and 13th row against the source, with a
        // tolerance of 24 per channel for the palette's colour reduction.
        for (int y = 3; y < h; y += 13) {
            for (int x = 5; x < w; x += 17) {
                assertTrue(x + "," + y, TestPictures.close(gradient.getPixel(x, y), decoded.getPixel(x, y), 24));
            }
        }
    }
}
