/*
 * Describes the dynamic 3x3 tiling effect, which has no settings. paramNames is empty, and
 * getDefaultParams returns an EffectParams to which nothing is added, made on the first call and
 * reused after that.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class Loop33Effect extends EffectConfig {

    public Loop33Effect() {
        paramNames = new ArrayList<>();
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_3x3;
    }

    @Override
    public String getTitle() {
        return "3x3";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
        }

        return params;
    }
}
