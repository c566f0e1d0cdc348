/*
 * Describes a glitch effect with two settings, strength and Amount, and isDynamic reports it as
 * true. The names listed in the constructor match the keys given to addRange, and the defaults
 * object is created on the first request and reused after that.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class GlitchUEffect extends EffectConfig {

    public GlitchUEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("strength");
        paramNames.add("Amount");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_glitchu;
    }

    @Override
    public String getTitle() {
        return "GLITCHU";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("strength", 0,1,0.5);
            params.addRange("Amount",0,5,1);
        }

        return params;
    }
}
