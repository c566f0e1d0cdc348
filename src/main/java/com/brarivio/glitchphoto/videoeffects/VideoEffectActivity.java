/*
 * Plays the video named by the video_file extra through the selected effect into the render view
 * and exports the filtered result as an MP4 in the app's storage folder. The frame size is read
 * once from the file's metadata before the first effect is applied. Each selection then builds a
 * new filter, sized to it when known, and a new renderer chain. Views are looked up by id here
 * rather than bound.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ezandroid.ezfilter.core.e;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.brarivio.glitchphoto.videoeffects.effects.ShaderEffectFilter;
import com.brarivio.glitchphoto.videoeffects.effects.ShaderFactory;
import com.brarivio.glitchphoto.videoeffects.utils.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Shows the video through the chosen effect. Touch moves the effect point; Done exports the video
 * into the Glitchy folder and says where it is.
 */
public class VideoEffectActivity extends EffectsActivity {

    private TextureFitView mRenderView;
    private View mEffectSettingLayout;
    private ImageView mArrowImage;

    private File videoFile;
    private EffectType effectType = EffectType.EFFECT_TYPE_NONE;
    private ShaderEffectFilter effectFilter;
    private e renderer;
    /**
     * Width then height as floats, or null when the metadata could not be read or parsed.
     */
    private float[] videoSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_effect);

        mRenderView = findViewById(R.id.render_view);
        mEffectSettingLayout = findViewById(R.id.layout_effect_setting);
        mArrowImage = findViewById(R.id.image_arrow);
        videoFile = new File(getIntent().getStringExtra("video_file"));

        RecyclerView effectList = findViewById(R.id.list_effects);
        effectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectList.setAdapter(new EffectListAdapter(this::selectEffect));
        setupTouch(mRenderView);
        findViewById(R.id.layout_hide_filter).setOnClickListener(v -> toggleSettings(mEffectSettingLayout, mArrowImage));
        findViewById(R.id.button_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.button_done).setOnClickListener(v -> exportVideo());
        // Must run before selectEffect so the first filter gets the size.
        readVideoSize();
        selectEffect(effectType);
    }

    /** The frame size from the file's metadata; left null when it cannot be read. */
    private void readVideoSize() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path or a missing width or height throws a RuntimeException (parseFloat of
            // null throws NullPointerException, bad text NumberFormatException), which is caught
            // below and leaves videoSize null.
            retriever.setDataSource(videoFile.getAbsolutePath());
            videoSize = new float[] {
                    Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))};
        } catch (RuntimeException e) {
            // No size to give the filters.
        } finally {
            try {
                // Released in finally so a failed read still frees the retriever.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void selectEffect(EffectType type) {
        effectType = type;
        effectFilter = ShaderFactory.createShader(type);
        if (videoSize != null) {
            // Without a size the resolution call is skipped for this filter.
            effectFilter.setResolution(videoSize[0], videoSize[1]);
        }
        renderer = cn.ezandroid.ezfilter.a_2.a(videoFile).b(effectFilter).c(mRenderView);
        // Controls are bound after the new filter is stored, so their changes go to it through
        // getEffectProcessor.
        showEffectControls(type);
    }

    @Override
    public void onSettingsChanged() {
        mRenderView.a();
    }

    @Override
    public ShaderEffectFilter getEffectProcessor() {
        return effectFilter;
    }

    private void exportVideo() {
        // Named by the millisecond clock, so each export normally gets a new file.
        File output = new File(app.getStorageDir(), "Glitchy_" + System.currentTimeMillis() + ".mp4");
        try {
            renderer.a(output);
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.showError(this);
            // On failure the render event and the saved message are skipped.
            return;
        }
        // Logged under the title from the effect's shared config.
        logRenderEvent(effectType.getConfig().getTitle());
        Toast.makeText(this, "Video saved to " + output.getAbsolutePath(), Toast.LENGTH_LONG).show();
    }
}
