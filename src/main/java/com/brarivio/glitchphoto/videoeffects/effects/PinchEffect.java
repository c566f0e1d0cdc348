/*
 * Holds the pinch effect's settings: no named parameters, only a default touch center at the image
 * middle, created on first request and then reused. The effect is reported as dynamic. The pinch
 * shader also treats a touch at or below zero on both axes as the middle.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class PinchEffect extends EffectConfig {

    public PinchEffect() {
        paramNames = new ArrayList<>();
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_pinch;
    }

    @Override
    public String getTitle() {
        return "PINCH";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.setCenter(new PointF(0.5f, 0.5f));
        }
        return params;
    }
}
