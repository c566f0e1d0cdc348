/*
 * Describes a static LED-screen effect with a scale range and a ledColor colour setting, both
 * named like the uniforms of LedScreenShader. The defaults are built once, on the first request.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class LedScreenEffect extends EffectConfig {

    public LedScreenEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
        paramNames.add("ledColor");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_ledscreen;
    }

    @Override
    public String getTitle() {
        return "LED SCREEN";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("scale", 0, 1, 0.5);
            // The colour is three floats, white by default, which matches the vec3 ledColor
            // uniform.
            params.addColor("ledColor", new float[]{1, 1, 1});
        }

        return params;
    }
}
