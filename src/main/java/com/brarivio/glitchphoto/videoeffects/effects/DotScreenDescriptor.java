/*
 * Describes the dynamic dot screen effect and its single scale parameter.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class DotScreenDescriptor extends EffectConfig {

    public DotScreenDescriptor() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_dots;
    }

    @Override
    public String getTitle() {
        return "DOT SCREEN";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // Scale spans 0 to 1 with a default of 0.5. DotScreenShader turns its scale uniform
            // into 10 + 100*(1 - scale) tiles per axis, from 110 at 0 down to 10 at 1, so higher
            // values give bigger dots.
            params.addRange("scale", 0., 1., 0.5);
        }

        return params;
    }

}
