/*
 * Describes the dynamic linocut effect with three settings, scale, radius and large, which match
 * the uniforms of LinocutShader. Its defaults are created on the first request and reused.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class LinocutEffect extends EffectConfig {

    public LinocutEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
        paramNames.add("radius");
        paramNames.add("large");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_linocut;
    }

    @Override
    public String getTitle() {
        return "LINOCUT";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("scale", 0, 4, 1.0);
            // In LinocutShader, scale multiplies the swirl twist, while large enlarges the divisor
            // that shrinks the distance r.
            params.addRange("radius", 0, 0.5, 0.4);
            params.addRange("large", 0, 1, 0.5);
        }

        return params;
    }
}
