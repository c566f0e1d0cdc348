package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

/**
 * Has no user parameters. Only the touch center drives the distortion.
 */
public class MeltyEffect extends EffectConfig {
    public MeltyEffect() {
        paramNames = new ArrayList<>();
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_melty;
    }

    @Override
    public String getTitle() {
        return "MELTY";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // A center of 0.7 maps to 0.4 in the shader's -1..1 range, which gives a displacement
            // amplitude of 0.1.
            params.setCenter(new PointF(0.7f, 0.7f));
        }
        return params;
    }
}
