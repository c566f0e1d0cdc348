/*
 * Runs a live camera preview through the selected shader effect and records it into the app's
 * storage folder as an MP4. The camera opens only once both camera and audio permission are held,
 * either at creation or in the permission callback; otherwise the screen closes. Each effect
 * selection, and each camera open, builds a new filter sized to the preview and rebuilds the
 * renderer chain that recording then uses. The recording flag blocks camera switching, and while
 * it is set a handler ticks the elapsed time once a second.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ezandroid.ezfilter.core.e;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.brarivio.glitchphoto.videoeffects.effects.ShaderEffectFilter;
import com.brarivio.glitchphoto.videoeffects.effects.ShaderFactory;
import com.brarivio.glitchphoto.videoeffects.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The live camera through the chosen effect. Records into the Glitchy folder, with or without
 * sound, with the flash on or off, from the back or the front camera.
 */
public class CameraFilterActivity extends EffectsActivity {

    @BindView(R.id.toggleRecording_button)
    ImageButton mRecordButton;
    @BindView(R.id.list_effects)
    RecyclerView mEffectList;
    @BindView(R.id.rotatecamera_button)
    ImageButton mRotateCameraButton;
    @BindView(R.id.text_duration)
    TextView mDurationText;
    @BindView(R.id.image_recording)
    ImageView mRecordingImage;
    @BindView(R.id.flash_button)
    ImageButton mFlashButton;
    @BindView(R.id.tutorial)
    View mTutorialView;
    @BindView(R.id.button_mic)
    ImageButton mMicButton;
    @BindView(R.id.layout_effect_setting)
    View mEffectSettingLayout;
    @BindView(R.id.image_arrow)
    ImageView mArrowImage;
    @BindView(R.id.render_view)
    TextureFitView mRenderView;
    @BindView(R.id.layout_hide_filter)
    View mHideFilterLayout;

    /**
     * Both must be granted before the camera opens; hasPermissions checks each entry, and the
     * request asks for both at once.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private Camera camera;
    /**
     * Passed to Camera.open; starts at 0, the back-facing constant, and switchCamera advances it
     * modulo the camera count.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Torch state for the open camera only; switchCamera resets it to false together with the
     * button icon.
     */
    private boolean flashOn;
    /**
     * Read only when a recording starts, where it is passed along with the output file.
     */
    private boolean micOn = true;
    /**
     * Set only after the renderer call at start returns without an exception, so a failed start
     * leaves it false; it blocks camera switching and makes onDestroy end the recording.
     */
    private boolean recording;
    private File recordingFile;
    private int recordingSeconds;

    /**
     * Kept so a camera opened later, after a permission grant or a switch, gets the same effect
     * back.
     */
    private EffectType effectType = EffectType.EFFECT_TYPE_NONE;
    private ShaderEffectFilter effectFilter;
    private e renderer;

    private final Handler handler = new Handler();
    /**
     * Shows the count as mm:ss before incrementing, so the first run displays 00:00; at 75 seconds
     * it shows 01:15. It reposts itself every 1000 ms until stopRecordingViews removes it.
     */
    private final Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            mDurationText.setText(String.format(Locale.US, "%02d:%02d", recordingSeconds / 60, recordingSeconds % 60));
            recordingSeconds++;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_filter);
        ButterKnife.bind(this);

        // The tutorial stays visible unless dontshowAgain has stored this flag in the
        // package-named preferences file.
        if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("dont_show_camera_tutorial", false)) {
            mTutorialView.setVisibility(View.GONE);
        }

        mEffectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mEffectList.setAdapter(new EffectListAdapter(this::selectEffect));
        setupTouch(mRenderView);
        mRecordButton.setOnClickListener(v -> toggleRecording());
        mFlashButton.setOnClickListener(v -> flashOnOff());
        mRotateCameraButton.setOnClickListener(v -> switchCamera());

        // Without both permissions the camera is opened later from onRequestPermissionsResult,
        // under request code 9997.
        if (hasPermissions()) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 9997);
        }
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the live permission state rather than grantResults, so granting only one of the
        // two still closes the screen.
        if (requestCode == 9997) {
            if (hasPermissions()) {
                openCamera();
            } else {
                Toast.makeText(this, "Camera and microphone permissions are needed!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void openCamera() {
        camera = Camera.open(cameraId);
        camera.startPreview();
        // Re-applies the current effect so the filter and renderer are rebuilt for the newly
        // opened camera.
        selectEffect(effectType);
    }

    private void releaseCamera() {
        if (camera != null) {
            // Detaches the preview callback and stops the preview before release; nulling the
            // field makes a second call do nothing and makes selectEffect skip renderer setup.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void selectEffect(EffectType type) {
        effectType = type;
        showEffectControls(type);
        // Before the camera is open only the controls are updated; openCamera calls back here to
        // build the filter.
        if (camera == null) {
            return;
        }
        // A fresh filter for each selection; the controls reach this instance through
        // getEffectProcessor.
        effectFilter = ShaderFactory.createShader(type);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // With no preview size the resolution call is skipped.
        if (size != null) {
            effectFilter.setResolution(size.width, size.height);
        }
        renderer = cn.ezandroid.ezfilter.a_2.a(camera).b(effectFilter).c(mRenderView);
    }

    @Override
    public void onSettingsChanged() {
        mRenderView.a();
    }

    @Override
    public ShaderEffectFilter getEffectProcessor() {
        return effectFilter;
    }

    private void flashOnOff() {
        // Flips the state first, then writes torch or off to the camera parameters and sets the
        // matching icon.
        flashOn = !flashOn;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        mFlashButton.setImageResource(flashOn ? R.drawable.icon_flash_on : R.drawable.icon_flash_off);
    }

    /**
     * Goes over to the next camera, back to front and round; the flash starts off there.
     */
    private void switchCamera() {
        // Ignored while recording or with fewer than two cameras; with two cameras the id goes 0,
        // 1, 0, since (1 + 1) % 2 = 0.
        if (recording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        // The current camera is released before the next id is opened.
        releaseCamera();
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        flashOn = false;
        mFlashButton.setImageResource(R.drawable.icon_flash_off);
        openCamera();
    }

    @OnClick
    void micOnOff() {
        // The new state takes effect when the next recording starts.
        micOn = !micOn;
        mMicButton.setImageResource(micOn ? R.drawable.icon_mic_on : R.drawable.icon_mic_off);
    }

    private void toggleRecording() {
        try {
            if (!recording) {
                // Named by the millisecond clock, so each take gets a new file name.
                recordingFile = new File(app.getStorageDir(), "Glitchy_" + System.currentTimeMillis() + ".mp4");
                renderer.b(recordingFile, micOn);
                recording = true;
                recordingSeconds = 0;
                mRecordingImage.setVisibility(View.VISIBLE);
                mRecordButton.setImageResource(R.drawable.icon_stop);
                handler.post(durationTicker);
            } else {
                // Stopping resets the views, logs the effect's title from its shared config and
                // shows the saved path.
                renderer.c();
                stopRecordingViews();
                logRenderEvent(effectType.getConfig().getTitle());
                Toast.makeText(this, "Video saved to " + recordingFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            // An IOException on either start or stop resets the recording views and shows an
            // error.
            e.printStackTrace();
            stopRecordingViews();
            AppUtils.showError(this);
        }
    }

    private void stopRecordingViews() {
        recording = false;
        handler.removeCallbacks(durationTicker);
        mRecordingImage.setVisibility(View.INVISIBLE);
        mRecordButton.setImageResource(R.drawable.icon_record);
    }

    @OnClick
    void showHideFilter() {
        toggleSettings(mEffectSettingLayout, mArrowImage);
    }

    @OnClick
    void back() {
        onBackPressed();
    }

    @OnClick
    void dontshowAgain() {
        mTutorialView.setVisibility(View.GONE);
        // commit writes synchronously, so the flag is stored before this returns.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("dont_show_camera_tutorial", true).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An active recording is ended through toggleRecording before the camera is released.
        if (recording) {
            toggleRecording();
        }
        releaseCamera();
    }
}
