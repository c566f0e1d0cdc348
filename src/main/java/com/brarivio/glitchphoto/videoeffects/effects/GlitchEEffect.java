/*
 * Describes the static "GLITCHE" effect: one shader parameter, GLITCH, ranging from 0 to 1 with a
 * default of 0.5, plus its icon and title.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class GlitchEEffect extends EffectConfig {
    public GlitchEEffect() {
        // Define the parameter names that this effect uses
        paramNames = new ArrayList<>();
        // Kept upper-case to match the shader uniform GLITCH, because uniform locations are looked
        // up by this exact string.
        paramNames.add("GLITCH");
    }
    
    @Override
    public boolean isDynamic() {
        return false;
    }
    
    @Override
    public int getIconResId() {
        return R.drawable.effect_glitche;
    }
    
    @Override
    public String getTitle() {
        return "GLITCHE";
    }
    
    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("GLITCH", 0.0, 1.0, 0.5);
        }
        return params;
    }
}
