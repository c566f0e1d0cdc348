/*
 * Configuration for the pass-through choice, with no parameters and not dynamic. Unlike the other
 * configs, getDefaultParams returns a new empty EffectParams on every call instead of caching one.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class NoneEffect extends EffectConfig {
    public NoneEffect() {
        paramNames = new ArrayList<>();
    }
    @Override
    public boolean isDynamic() {
        return false;
    }
    @Override
    public int getIconResId() {
        return R.drawable.effect_none;
    }
    @Override
    public String getTitle() {
        return "NONE";
    }
    @Override
    public EffectParams getDefaultParams() {
        return new EffectParams();
    }
}
