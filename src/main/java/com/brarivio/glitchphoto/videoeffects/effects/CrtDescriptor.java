/*
 * Describes the static CRT effect: its title, its icon and a single scale parameter.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class CrtDescriptor extends EffectConfig {

    public CrtDescriptor() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_crt;
    }

    @Override
    public String getTitle() {
        return "CRT";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // Scale spans 0.2 to 1 with a default of 0.5. CrtShader turns its scale uniform into a
            // cell width of 15*scale + 1 pixels, so this range gives 4 to 16 pixels and the
            // default gives 8.5.
            params.addRange("scale", 0.2, 1., 0.5);
        }

        return params;
    }

}
