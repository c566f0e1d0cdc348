/*
 * Describes the dynamic knitted effect with a single scale setting, whose name matches the scale
 * uniform of KnittedShader. Its defaults are created once and then cached.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class KnittedEffect extends EffectConfig {
    public KnittedEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_knitted;
    }

    @Override
    public String getTitle() {
        return "KNITTED";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // In KnittedShader the tile side is 200 * scale + 1 pixels, so a scale of 0.2, the
            // last number here, gives 41-pixel stitches.
            params.addRange("scale", 0, 1, 0.2);
        }

        return params;
    }
}
