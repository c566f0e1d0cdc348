/*
 * Describes the static "ASCII 1" effect: its title, icon and one shader parameter, scale, which
 * ranges from 0 to 1 and defaults to 0.5.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class AsciiEffect extends EffectConfig {
    public AsciiEffect() {
        // Define the parameter names that this effect uses
        paramNames = new ArrayList<>();
        // ShaderEffectFilter looks each name up as a shader uniform, so the spelling must match
        // the uniform exactly, and its position here is its index in the stored uniform locations.
        paramNames.add("scale");
    }
    
    @Override
    public boolean isDynamic() {
        return false;
    }
    
    @Override
    public int getIconResId() {
        return R.drawable.effect_ascii;
    }
    
    @Override
    public String getTitle() {
        return "ASCII 1";
    }
    
    @Override
    public EffectParams getDefaultParams() {
        // Defaults are built on the first call and cached, so later calls return that same object;
        // if setParams ran first, that object is returned and no defaults are built.
        if (params == null) {
            params = new EffectParams();
            params.addRange("scale", 0.0, 1.0, 0.5);
        }
        return params;
    }
}
