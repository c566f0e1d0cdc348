/*
 * Describes the static grey dots effect and its single eleSize parameter.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class DotsGreyDescriptor extends EffectConfig {

    public DotsGreyDescriptor() {
        paramNames = new ArrayList<>();
        paramNames.add("eleSize");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_dotscreen;
    }

    @Override
    public String getTitle() {
        return "DOTS GREY";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // eleSize spans 6 to 60 with a default of 20. DotsGreyShader divides it by
            // uResolution, so the value is the dot cell size in pixels. The object is built once
            // and cached.
            params.addRange("eleSize", 6., 60., 20.);
        }

        return params;
    }

}
