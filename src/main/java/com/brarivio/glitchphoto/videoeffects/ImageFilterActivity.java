/*
 * Decodes the picture named by the selected_image_path extra and renders it through the selected
 * effect into the render view. Each selection builds a new filter sized to the picture, rebuilds
 * the renderer chain and refreshes the controls. Saving passes a callback to the renderer that
 * writes the bitmap it receives as a JPEG in the app's storage folder and opens the preview screen
 * on it. Manual GIF hands the same path and the effect's ordinal to the manual GIF screen.
 */
package com.brarivio.glitchphoto.videoeffects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ezandroid.ezfilter.core.e;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.brarivio.glitchphoto.videoeffects.effects.ShaderEffectFilter;
import com.brarivio.glitchphoto.videoeffects.effects.ShaderFactory;
import com.brarivio.glitchphoto.videoeffects.utils.AppUtils;
import com.brarivio.glitchphoto.videoeffects.utils.ImageSourceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture through the chosen effect. Touch moves the effect point, Done saves the
 * picture and opens the preview, Manual GIF opens the manual GIF screen with this effect.
 */
public class ImageFilterActivity extends EffectsActivity {

    @BindView(R.id.list_effects)
    RecyclerView mEffectList;
    @BindView(R.id.button_manual_gif)
    Button mManualGifButton;
    @BindView(R.id.image_arrow)
    ImageView mArrowImage;
    @BindView(R.id.layout_effect_setting)
    View mEffectSettingLayout;
    @BindView(R.id.render_view)
    TextureFitView mRenderView;

    /**
     * Kept for the manual GIF hand-off.
     */
    private String selectedImagePath;
    private Bitmap picture;
    private EffectType effectType = EffectType.EFFECT_TYPE_NONE;
    private ShaderEffectFilter effectFilter;
    private e renderer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter);
        ButterKnife.bind(this);

        selectedImagePath = getIntent().getStringExtra("selected_image_path");
        picture = ImageSourceFactory.create(selectedImagePath, BitmapFactory.decodeFile(selectedImagePath));
        // A null picture runs the error handler and stops setup, so the effect list and touch
        // handling are never set.
        if (picture == null) {
            AppUtils.handleImageError(this);
            return;
        }

        mEffectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mEffectList.setAdapter(new EffectListAdapter(this::selectEffect));
        setupTouch(mRenderView);
        // Applies the starting effect, EFFECT_TYPE_NONE, so the picture is shown before any tap.
        selectEffect(effectType);
    }

    private void selectEffect(EffectType type) {
        effectType = type;
        effectFilter = ShaderFactory.createShader(type);
        // Uses the picture's pixel size; onCreate returns before any selection when the picture is
        // null.
        effectFilter.setResolution(picture.getWidth(), picture.getHeight());
        renderer = cn.ezandroid.ezfilter.a_2.a(picture).b(effectFilter).c(mRenderView);
        // Controls are bound after the new filter is stored, so their changes go to this filter
        // through getEffectProcessor.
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

    @OnClick
    void back() {
        onBackPressed();
    }

    @OnClick
    void showHideFilter() {
        toggleSettings(mEffectSettingLayout, mArrowImage);
    }

    @OnClick
    void goToManualGif() {
        Intent intent = new Intent(this, ManualGifActivity.class);
        intent.putExtra("selected_image_path", selectedImagePath);
        // The ordinal is this effect's position in EffectType's declaration order.
        intent.putExtra("effect_index", effectType.ordinal());
        startActivity(intent);
    }

    /**
     * Captures the rendered picture into the Glitchy folder and opens it in the preview.
     */
    @OnClick
    void saveImage() {
        renderer.a(bitmap -> {
            // Named by the millisecond clock, so repeated saves normally get different files.
            File file = new File(app.getStorageDir(), "Glitchy_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // JPEG at quality 95; try-with-resources closes the stream on both the success and
                // failure paths.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            } catch (IOException e) {
                // On a write failure the error is shown and neither the event nor the preview
                // happens.
                AppUtils.showError(this);
                return;
            }
            logRenderEvent(effectType.getConfig().getTitle());
            Intent intent = new Intent(this, PreviewImageAndGifActivity.class);
            intent.putExtra("image_path", file.getAbsolutePath());
            // With is_gif false the preview decodes the file as a still bitmap.
            intent.putExtra("is_gif", false);
            startActivity(intent);
        }, true);
    }
}
