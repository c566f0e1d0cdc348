/*
 * Describes the dynamic edge effect and its single amount parameter.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class EdgeDescriptor extends EffectConfig {

    public EdgeDescriptor() {
        paramNames = new ArrayList<>();
        paramNames.add("amount");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_edge;
    }

    @Override
    public String getTitle() {
        return "EDGE";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // amount spans 0 to 3 with a default of 0.5. The object is created on the first call,
            // and the same one is returned afterwards.
            params.addRange("amount", 0., 3.0, 0.5);
        }

        return params;
    }

}
