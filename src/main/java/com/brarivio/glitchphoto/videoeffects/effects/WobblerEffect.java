/*
 * Configures the static WOBBLER effect with no tunable values and an empty default param set.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class WobblerEffect extends EffectConfig {
    public WobblerEffect() {
        paramNames = new ArrayList<>();
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_wobbler;
    }

    @Override
    public String getTitle() {
        return "WOBBLER";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            // Built once and reused; it holds no ranges, choices or center.
            params = new EffectParams();
        }
        return params;
    }
}
