/*
 * Describes a static hue and saturation adjustment with two settings, hue and saturation. Each
 * gets the numbers 0, 1 and 0.5 in a defaults object that is built on the first getDefaultParams
 * call and returned unchanged by later calls.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class HueSaturationEffect extends EffectConfig {

    public HueSaturationEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("hue");
        paramNames.add("saturation");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_hue;
    }

    @Override
    public String getTitle() {
        return "HUE SATURATION";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("hue", 0, 1, 0.5);
            params.addRange("saturation", 0, 1, 0.5);
        }

        return params;
    }
}
