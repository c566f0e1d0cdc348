/*
 * Configures the CEL SHADING effect as static, with a single amount value and its icon and title.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class CelShadingEffect extends EffectConfig {
    public CelShadingEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("amount");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_celshading;
    }

    @Override
    public String getTitle() {
        return "CEL SHADING";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // Range 0 to 5 with default 1, created once and reused. In the cel-shading shader,
            // amount 0 collapses every sample offset, so no edges are added.
            params.addRange("amount", 0.0, 5.0, 1.0);
        }
        return params;
    }
}
