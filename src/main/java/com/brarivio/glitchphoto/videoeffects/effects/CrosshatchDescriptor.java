/*
 * Describes the dynamic crosshatch effect to the app: its title, its icon, and two parameters,
 * width and density, named in the constructor and given ranges in getDefaultParams.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class CrosshatchDescriptor extends EffectConfig {

    public CrosshatchDescriptor() {
        paramNames = new ArrayList<>();
        paramNames.add("width");
        paramNames.add("density");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_crosshatch;
    }

    @Override
    public String getTitle() {
        return "CROSSHATCH";
    }

    @Override
    public EffectParams getDefaultParams() {
        // Built on the first call and kept in the inherited params field, so later calls return
        // the same object. Both ranges span 1 to 10 with a default of 5.
        if (params == null) {
            params = new EffectParams();
            params.addRange("width", 1., 10., 5.);
            params.addRange("density", 1., 10., 5.);
        }

        return params;
    }

}
