/*
 * Opens the preview screen with an image path and a GIF flag, the same extras the manual GIF
 * screen sends. It checks that the screen shows the file, shares a picture through the app's
 * FileProvider and saves a GIF under a new name. Both tests write their input into the Glitchy
 * folder, the storage path the app itself uses.
 */
package com.brarivio.glitchphoto.videoeffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.brarivio.glitchphoto.videoeffects.utils.GifEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PreviewImageAndGifActivityTest {

    /**
     * Each launch must leave a drawable in the preview image, so an unreadable file fails here
     * rather than in a later assertion.
     */
    private static PreviewImageAndGifActivity open(File file, boolean isGif) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageAndGifActivity.class)
                .putExtra("image_path", file.getAbsolutePath()).putExtra("is_gif", isGif);
        PreviewImageAndGifActivity activity = Robolectric.buildActivity(PreviewImageAndGifActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) activity.findViewById(R.id.image_preview)).getDrawable());
        return activity;
    }

    @Test
    public void showsThePictureAndSharesItThroughTheFileProvider() throws Exception {
        // The provider's static root cache may hold an earlier test's storage folders, so clearing
        // it makes the content URI resolve against this test's folder.
        TestPictures.freshFileProvider();
        File picture = TestPictures.jpeg(TestPictures.glitchyDir(), "Glitchy_1.jpg", 64, 48);
        PreviewImageAndGifActivity activity = open(picture, false);

        activity.findViewById(R.id.button_share).performClick();

        // Share is expected to start a chooser that wraps one ACTION_SEND carrying the JPEG as a
        // content URI from the app's provider rather than a file path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.brarivio.glitchphoto.videoeffects.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Glitchy_1.jpg"));
    }

    @Test
    public void saveKeepsTheGifUnderALastingName() throws Exception {
        File dir = TestPictures.glitchyDir();
        File gif = new File(dir, "Glitchy_temp_gif.gif");
        // Builds a small two-frame GIF with default encoder settings at the temporary name the
        // manual screen writes.
        try (FileOutputStream out = new FileOutputStream(gif)) {
            GifEncoder encoder = new GifEncoder();
            encoder.start(out);
            encoder.addFrame(TestPictures.quadrants(32, 24));
            encoder.addFrame(TestPictures.quadrants(32, 24));
            encoder.finish();
        }
        PreviewImageAndGifActivity activity = open(gif, true);
        // Snapshots the folder so the saved copy can be found as the single new file.
        Set<File> before = new HashSet<>(Arrays.asList(dir.listFiles()));

        activity.findViewById(R.id.button_save).performClick();

        Set<File> added = new HashSet<>(Arrays.asList(dir.listFiles()));
        added.removeAll(before);
        assertEquals(1, added.size());
        File saved = added.iterator().next();
        assertTrue(saved.getName().endsWith(".gif"));
        // The save copies the bytes unchanged and leaves the temporary GIF in place.
        assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(gif.exists());
    }
}
