/*
 * Robolectric tests that drive ImageFilterActivity through its real views: opening it on a picture
 * path, choosing an effect, moving a seek bar, touching the render view, folding the settings
 * panel, starting the manual GIF screen, saving with done, and refusing a file that is not a
 * picture. open builds and sets up the activity, then idles the main looper so work posted during
 * setup has run before any assertion. Tests call idle again after each click or change for the
 * same reason. queuedFloats reads the filter's private pendingActions list by reflection to see
 * which float writes are still waiting for a frame. EffectType is an enum, so its config is shared
 * state; the first test clears it before use and after the GIF check.
 */
package com.brarivio.glitchphoto.videoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brarivio.glitchphoto.videoeffects.effects.ShaderEffectFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageFilterActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ImageFilterActivity open(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageFilterActivity.class)
                .putExtra("selected_image_path", picture.getAbsolutePath());
        ImageFilterActivity activity = Robolectric.buildActivity(ImageFilterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The float values the filter has queued for its next frame. */
    private static List<Float> queuedFloats(ShaderEffectFilter filter) throws Exception {
        // The field is private, so reflection is the only way in; renaming pendingActions in the
        // filter breaks this helper and not the compiler.
        Field field = ShaderEffectFilter.class.getDeclaredField("pendingActions");
        field.setAccessible(true);
        List<Float> values = new ArrayList<>();
        for (Object action : (List<?>) field.get(filter)) {
            for (Field f : action.getClass().getDeclaredFields()) {
                // Only primitive float fields of each action are collected, so a value stays
                // visible here until a render drains the list.
                if (f.getType() == float.class) {
                    f.setAccessible(true);
                    values.add(f.getFloat(action));
                }
            }
        }
        return values;
    }

    @Test
    public void effectListSettingsAndTouchReachTheFilter() throws Exception {
        // Called first so the folder that saved pictures go to is ready; the done test compares
        // the saved file's parent against the same call.
        TestPictures.glitchyDir();
        ImageFilterActivity activity = open(TestPictures.jpeg(temp.getRoot(), "in.jpg", 64, 48));
        EffectType type = EffectType.EFFECT_TYPE_PIXELATE;
        // Clears params left on the shared enum config by an earlier run, so the seek bar starts
        // from the config's defaults.
        type.getConfig().setParams(null);
        View panel = activity.findViewById(R.id.layout_setting);
        ViewGroup controls = activity.findViewById(R.id.layout_effect_setting);
        assertEquals(View.GONE, panel.getVisibility()); // NONE has no settings

        RecyclerView list = activity.findViewById(R.id.list_effects);
        // The count is pinned, so adding or removing an effect type must update this number.
        assertEquals(53, list.getAdapter().getItemCount());
        TestPictures.chooseEffect(activity, type);

        ShaderEffectFilter filter = activity.getEffectProcessor();
        assertEquals(View.VISIBLE, panel.getVisibility());
        SeekBar scale = null;
        for (int i = 0; i < controls.getChildCount() && scale == null; i++) {
            if (controls.getChildAt(i) instanceof SeekBar) scale = (SeekBar) controls.getChildAt(i);
        }
        assertNotNull(scale);
        // Fires the listener directly with fromUser true; progress 80 must show up as 0.8 both in
        // the config's default params and among the filter's queued floats.
        shadowOf(scale).getOnSeekBarChangeListener().onProgressChanged(scale, 80, true);
        assertEquals(0.8, type.getConfig().getDefaultParams().getFloatParams().get(0).getValue(), 1e-6);
        assertTrue(queuedFloats(filter).contains(0.8f));
        idle(); // the re-render draws the queued writes
        assertTrue(queuedFloats(filter).isEmpty());

        View render = activity.findViewById(R.id.render_view);
        // A manual 200 by 100 layout makes touch coordinates predictable without a real layout
        // pass.
        render.layout(0, 0, 200, 100);
        // Touch at (50, 25): x is 50 / 200 = 0.25, and y comes out as 1 - 25 / 100 = 0.75, so the
        // filter's y axis runs upward from the bottom edge.
        render.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 25, 0));
        assertEquals(0.25f, filter.getTouchX(), 1e-6);
        assertEquals(0.75f, filter.getTouchY(), 1e-6);

        View arrowBar = activity.findViewById(R.id.layout_hide_filter);
        // Each click toggles the controls' visibility, and the idle after it lets the change and
        // the click debounce settle before the next click.
        arrowBar.performClick();
        idle();
        assertEquals(View.GONE, controls.getVisibility());
        arrowBar.performClick();
        idle();
        assertEquals(View.VISIBLE, controls.getVisibility());

        activity.findViewById(R.id.button_manual_gif).performClick();
        idle(); // lets ButterKnife's debounce take clicks again
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualGifActivity.class.getName(), manual.getComponent().getClassName());
        // The manual GIF screen gets the effect as its enum ordinal, so reordering EffectType
        // changes the indices passed here.
        assertEquals(type.ordinal(), manual.getIntExtra("effect_index", -1));
        assertTrue(manual.getStringExtra("selected_image_path").endsWith("in.jpg"));
        // Reset again so the 0.8 written above does not leak into other tests that share the enum.
        type.getConfig().setParams(null);

        // The longest panel scrolls inside itself: the picture keeps its room and the list stays on screen.
        TestPictures.chooseEffect(activity, EffectType.EFFECT_TYPE_COLORIZE);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The threshold is above the 100 pixels forced earlier, so only a fresh layout that still
        // gives the picture room can pass.
        assertTrue(render.getHeight() > 100);
        // The list's top must be on screen and its bottom within the decor view's height, so a
        // tall settings panel cannot push it off.
        assertTrue(at[1] >= 0 && at[1] + list.getHeight() <= activity.getWindow().getDecorView().getHeight());
        activity.findViewById(R.id.button_manual_gif).performClick();
        // Builds the GIF screen from the exact intent the button started, so its extras are the
        // ones checked here.
        ManualGifActivity gif = Robolectric.buildActivity(ManualGifActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(gif.findViewById(R.id.render_view).getHeight() > 100);
    }

    @Test
    public void doneSavesTheUprightPictureAndOpensThePreview() throws Exception {
        File glitchy = TestPictures.glitchyDir();
        File input = TestPictures.jpeg(temp.getRoot(), "rotated.jpg", 64, 48);
        // Writes a 90 degree orientation tag into the file, so the pixels stay 64 by 48 while the
        // upright picture is 48 by 64.
        ExifInterface exif = new ExifInterface(input.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ImageFilterActivity activity = open(input);

        activity.findViewById(R.id.button_done).performClick();
        idle();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageAndGifActivity.class.getName(), preview.getComponent().getClassName());
        // The default of true makes the check fail if the extra is missing, not only when it is
        // wrong.
        assertFalse(preview.getBooleanExtra("is_gif", true));
        File saved = new File(preview.getStringExtra("image_path"));
        // Canonical files are compared because the temporary and storage paths can reach one
        // folder through different links.
        assertEquals(glitchy.getCanonicalFile(), saved.getParentFile().getCanonicalFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // Turned a quarter clockwise: 48 wide, 64 high, the source's bottom-left (blue) now top-left.
        assertEquals(48, picture.getWidth());
        assertEquals(64, picture.getHeight());
        // A tolerance of 40 per comparison absorbs JPEG's lossy re-encoding of the solid quadrant
        // colours.
        assertTrue(TestPictures.close(TestPictures.QUADRANTS[2], picture.getPixel(5, 5), 40));
        // Point (42, 5) is in the top-right quadrant, where a clockwise quarter turn puts the
        // source's top-left.
        assertTrue(TestPictures.close(TestPictures.QUADRANTS[0], picture.getPixel(42, 5), 40));
    }

    @Test
    public void undecodablePictureClosesTheScreen() throws Exception {
        // The bytes are text with a .jpg name, so the extension passes but decoding fails, which
        // must lead to the image-error toast and finish.
        File broken = temp.newFile("broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        ImageFilterActivity activity = open(broken);
        assertTrue(activity.isFinishing());
        assertEquals("Cannot open this image!", ShadowToast.getTextOfLatestToast());
    }
}
