/*
 * Holds the pixel shine effect's settings: a single scale range, created on the first
 * getDefaultParams call and kept in params, so later calls return the same object. The effect is
 * flagged as dynamic and shows the pixelshine drawable as its icon.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class PixelShineEffect extends EffectConfig {
    public PixelShineEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_pixelshine;
    }

    @Override
    public String getTitle() {
        return "PIXEL SHINE";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("scale", 0, 1.0, 0.5);
        }
        return params;
    }
}
