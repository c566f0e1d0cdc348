/*
 * Holds the settings description for a static glitch effect with one parameter, GlitchAmount, plus
 * a fixed icon and title. Its defaults are built lazily in the inherited params field.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class GlitchAmountEffect extends EffectConfig {

    public GlitchAmountEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("GlitchAmount");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_glitchy;
    }

    @Override
    public String getTitle() {
        return "GLITCHY";
    }

    @Override
    public EffectParams getDefaultParams() {
        // Only the first call builds the defaults. Later calls return the same object, so any
        // change made to it is seen by every later caller.
        if(params == null) {
            params = new EffectParams();
            params.addRange("GlitchAmount", 0, 5, 2);
        }

        return params;
    }
}
