/*
 * Describes an effect with a single amount setting. Its range call starts at -1 rather than 0 like
 * its neighbours, runs to 1 and takes 0.5 last. It shares the GLITCHY title with
 * GlitchAmountEffect, so only the icon tells the two apart on screen.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class GlitchyEffect extends EffectConfig {

    public GlitchyEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("amount");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_glitcho;
    }

    @Override
    public String getTitle() {
        return "GLITCHY";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("amount", -1, 1, 0.5);
        }

        return params;
    }
}
