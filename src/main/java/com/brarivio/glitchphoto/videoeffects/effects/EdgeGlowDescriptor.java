/*
 * Describes the static edge glow effect with three parameters: amount, hue and saturation.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class EdgeGlowDescriptor extends EffectConfig {

    public EdgeGlowDescriptor() {
        paramNames = new ArrayList<>();
        paramNames.add("amount");
        paramNames.add("hue");
        paramNames.add("saturation");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_edgeglow;
    }

    @Override
    public String getTitle() {
        return "EDGE GLOW";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            // Created only while params is null and cached afterwards. Hue and saturation span 0
            // to 1 with a default of 0.5, and amount spans 0 to 10 with a default of 1. They are
            // added in a different order from paramNames.
            params = new EffectParams();
            params.addRange("hue", 0., 1., .5);
            params.addRange("saturation", 0., 1., .5);
            params.addRange("amount", 0., 10., 1.0);
        }
        return params;
    }

}
