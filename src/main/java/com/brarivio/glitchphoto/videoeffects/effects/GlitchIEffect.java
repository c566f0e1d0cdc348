/*
 * Describes the dynamic "GLITCHI" effect: one shader parameter, THRESHOLD, ranging from 0 to 1
 * with a default of 0.5, plus its icon and title.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class GlitchIEffect extends EffectConfig {
    public GlitchIEffect() {
        // Define the parameter names that this effect uses
        paramNames = new ArrayList<>();
        // Kept upper-case to match the shader uniform THRESHOLD, because uniform locations are
        // looked up by this exact string.
        paramNames.add("THRESHOLD");
    }
    
    @Override
    public boolean isDynamic() {
        return true;
    }
    
    @Override
    public int getIconResId() {
        return R.drawable.effect_glitchi;
    }
    
    @Override
    public String getTitle() {
        return "GLITCHI";
    }
    
    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("THRESHOLD", 0.0, 1.0, 0.5);
        }
        return params;
    }
}
