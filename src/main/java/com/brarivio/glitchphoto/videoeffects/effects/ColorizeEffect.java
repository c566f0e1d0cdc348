/*
 * Configures the dynamic COLORIZE effect with four values, registered in this order: a 0-to-1 T, a
 * poster step count and two colors.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class ColorizeEffect extends EffectConfig {
    public ColorizeEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("T");
        paramNames.add("posterSteps");
        paramNames.add("color1");
        paramNames.add("color2");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_colorize;
    }

    @Override
    public String getTitle() {
        return "COLORIZE";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("T", 0.0, 1.0, 0.5);
            // Range 2 to 20 with default 16, held as a double like the other ranges.
            params.addRange("posterSteps", 2.0, 20.0, 16.0);
            // Colors are three floats (red, green, blue), each from 0 to 1; the defaults are
            // yellow and magenta.
            params.addColor("color1", new float[]{1.0f, 1.0f, 0.0f});
            params.addColor("color2", new float[]{1.0f, 0.0f, 1.0f});
        }
        return params;
    }
}
