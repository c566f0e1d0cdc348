/*
 * Robolectric tests that drive the video-effect and camera screens through their UI and check the
 * files they leave in the app's storage directory. The export test writes a fake video with width
 * and height metadata and shadows GLES20 to catch two-float uniform uploads. It expects the export
 * to copy the source bytes unchanged, as the pipeline class e does. The camera test registers a
 * back and a front camera and records one preview frame, which e's preview callback writes
 * straight into the recording file.
 */
package com.brarivio.glitchphoto.videoeffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarivio.glitchphoto.videoeffects.params.FloatParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAndCameraTest {

    /**
     * Shared by each test so the storage directory and the granted permissions refer to the same
     * application.
     */
    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Grants storage, camera and audio permissions before each test so any permission check
        // the screens make passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Records the two-float uniforms that the filters upload (uResolution, uTouch). */
    @Implements(GLES20.class)
    public static class ShadowUniforms {
        /**
         * Static, so uploads from every test land here; the export test clears it before choosing
         * an effect so only that effect's uploads are checked.
         */
        static final List<String> uploaded = new ArrayList<>();

        @Implementation
        protected static void glUniform2fv(int location, int count, FloatBuffer values) {
            // Reads absolute indices 0 and 1, so the buffer's position does not matter; 640f and
            // 360f give "640.0x360.0".
            uploaded.add(values.get(0) + "x" + values.get(1));
        }
    }

    @Test
    @Config(shadows = ShadowUniforms.class)
    public void videoScreenExportsTheVideoIntoTheGlitchyFolder() throws Exception {
        // The bytes only have to survive the export, because e copies the source file as it is
        // instead of decoding it.
        File video = new File(app.getStorageDir(), "input.mp4");
        byte[] bytes = "not really a video, but the bytes pass through".getBytes();
        Files.write(video.toPath(), bytes);
        // The shadow retriever answers these keys for this path, so the screen sees a 640 by 360
        // video.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        VideoEffectActivity activity = Robolectric.buildActivity(VideoEffectActivity.class,
                new Intent(app, VideoEffectActivity.class).putExtra("video_file", video.getAbsolutePath())).setup().get();

        ShadowUniforms.uploaded.clear();
        TestPictures.chooseEffect(activity, EffectType.EFFECT_TYPE_PIXELATE);
        assertTrue(ShadowUniforms.uploaded.contains("640.0x360.0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_setting).getVisibility());
        // Assumes the seek bar for the first float parameter is the second child of the settings
        // layout.
        SeekBar seekBar = (SeekBar) ((android.view.ViewGroup) activity.findViewById(R.id.layout_effect_setting)).getChildAt(1);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 100, true);
        // The value is read from the effect type's own config defaults, so the screen is expected
        // to change those shared defaults.
        FloatParam scale = EffectType.EFFECT_TYPE_PIXELATE.getConfig().getDefaultParams().getFloatParams().get(0);
        // Progress 100 from the user must move the parameter exactly to its maximum.
        assertEquals(scale.getMax(), scale.getValue(), 1e-9);

        activity.findViewById(R.id.button_done).performClick();

        // The prefix and suffix filter out "input.mp4", so only the exported copy is counted.
        File[] exported = app.getStorageDir().listFiles((dir, name) -> name.startsWith("Glitchy_") && name.endsWith(".mp4"));
        assertEquals(1, exported.length);
        assertArrayEquals(bytes, Files.readAllBytes(exported[0].toPath()));
        // The toast must name the exported file's full path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(exported[0].getAbsolutePath()));
    }

    @Test
    public void cameraScreenRecordsWithFlashMicAndEitherCamera() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 is the back camera and id 1 the front one; the screen opens id 0 first.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        CameraFilterActivity activity = Robolectric.buildActivity(CameraFilterActivity.class).setup().get();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        TestPictures.chooseEffect(activity, EffectType.EFFECT_TYPE_RGBSHIFT);
        assertNotNull(activity.getEffectProcessor());

        activity.findViewById(R.id.rotatecamera_button).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.flash_button).performClick();
        // Reads the private field by name to check the flash mode, so renaming the field breaks
        // this test.
        Field field = CameraFilterActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        ImageButton mic = activity.findViewById(R.id.button_mic);
        mic.performClick();
        // A mic click switches the button to the off icon.
        assertEquals(R.drawable.icon_mic_off, shadowOf(mic.getDrawable()).getCreatedFromResId());

        View mark = activity.findViewById(R.id.image_recording);
        TextView duration = activity.findViewById(R.id.text_duration);
        activity.findViewById(R.id.toggleRecording_button).performClick();
        assertEquals(View.VISIBLE, mark.getVisibility());
        byte[] frame = {1, 2, 3, 4};
        // e registered this callback on the camera, so the frame is written into the open
        // recording file.
        shadowOf(camera).invokePreviewCallback(frame);
        // Advancing the main looper two seconds must make the timer show "00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", duration.getText().toString());

        activity.findViewById(R.id.toggleRecording_button).performClick();
        assertNotEquals(View.VISIBLE, mark.getVisibility());
        File[] recorded = app.getStorageDir().listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, recorded.length);
        // The recording holds exactly the one preview frame, so e wrote it while the recording was
        // open.
        assertArrayEquals(frame, Files.readAllBytes(recorded[0].toPath()));
    }
}
