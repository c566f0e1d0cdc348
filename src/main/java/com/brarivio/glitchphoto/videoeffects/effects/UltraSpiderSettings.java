/*
 * Describes the static ultraspider effect with two float ranges, strength1 and strength2, each
 * running from 0 to 1 with a default of 0.5. getDefaultParams fills the inherited params field on
 * its first call and hands back that cached object while it stays non-null.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class UltraSpiderSettings extends EffectConfig {
    public UltraSpiderSettings() {
        // These names must match the keys given to addRange in getDefaultParams.
        paramNames = new ArrayList<String>();
        paramNames.add("strength1");
        paramNames.add("strength2");
    }

    @Override
    public boolean isDynamic() { return false; }
    @Override
    public int getIconResId() { return R.drawable.effect_ultraspider; }
    @Override
    public String getTitle() { return "ULTRASPIDER"; }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("strength1", 0.0, 1.0, 0.5);
            params.addRange("strength2", 0.0, 1.0, 0.5);
        }

        return params;
    }
}
