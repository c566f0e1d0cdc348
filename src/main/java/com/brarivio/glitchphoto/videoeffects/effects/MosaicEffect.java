/*
 * Holds the mosaic effect's settings: a scale range and a borderSize range, created on the first
 * getDefaultParams call and then reused. Both names match float uniforms of the mosaic shader,
 * where scale sets the tile size and borderSize sets the width of the darkened tile edges.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class MosaicEffect extends EffectConfig {
    public MosaicEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
        paramNames.add("borderSize");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_mosaic;
    }

    @Override
    public String getTitle() {
        return "MOSAIC";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("scale", 0, 1.0, 0.5);
            params.addRange("borderSize", 0, 10.0, 1.0);
        }
        return params;
    }
}
