/*
 * Describes a dynamic halftone effect with one scale setting. On the first request only, it builds
 * defaults that hold the scale range and a center point.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class HalftoneCmykEffect  extends EffectConfig {

    public HalftoneCmykEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_halftonecmyk;
    }

    @Override
    public String getTitle() {
        return "HALFTONE CMYK";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("scale", 0, 1, 0.5);
            // The point sits slightly off the middle, at 0.6 on x and 0.5 on y, whereas
            // MeltDownEffect uses 0.5 on both axes.
            params.setCenter(new PointF(0.6f,0.5f));
        }

        return params;
    }
}
