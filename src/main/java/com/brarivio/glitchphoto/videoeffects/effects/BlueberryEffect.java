/*
 * Configures the BLUEBERRY effect as dynamic with no tunable values; its name list and default
 * params are both empty.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class BlueberryEffect extends EffectConfig {
    public BlueberryEffect() {
        paramNames = new ArrayList<>();
        // This reads the size of the list assigned just above, so it must come after it; here its
        // length is zero.
        uniformLocations = new int[paramNames.size()];
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_blueberry;
    }

    @Override
    public String getTitle() {
        return "BLUEBERRY";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
        }
        return params;
    }
}
