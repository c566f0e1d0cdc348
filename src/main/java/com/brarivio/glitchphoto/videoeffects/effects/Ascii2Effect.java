/*
 * Describes a static effect with one adjustable value, scale, and builds its default parameter set
 * once on first request; the constructor supplies scale's key, and getDefaultParams supplies its
 * bounds and start value.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class Ascii2Effect extends EffectConfig {
    public Ascii2Effect() {
        paramNames = new ArrayList<String>();
        paramNames.add("scale");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_ascii2;
    }

    @Override
    public String getTitle() {
        return "ASCII 2";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("scale", 0, 1, 0.5);
        }
        return params;
    }
}
