/*
 * Describes the dynamic lines-and-dots halftone with three settings, uStep, uScale and timeFactor,
 * named like the uniforms of HalftoneLinesDotsShader. Its defaults are built once and cached.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class LinesAndDotsEffect extends EffectConfig {

    public LinesAndDotsEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("uStep");
        paramNames.add("uScale");
        paramNames.add("timeFactor");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_halftonelinesndots;
    }

    @Override
    public String getTitle() {
        return "LINES & DOTS";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // The calls run uScale, uStep, timeFactor, while paramNames lists uStep first. Code
            // that relies on position therefore sees two different sequences.
            params.addRange("uScale", 0, 1, 0.5);
            params.addRange("uStep", 0, 1, 0.5);
            params.addRange("timeFactor", 0, 1, 0.1);
        }

        return params;
    }
}
