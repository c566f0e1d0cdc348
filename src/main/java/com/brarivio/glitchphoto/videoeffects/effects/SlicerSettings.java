/*
 * Describes the static slicer effect with two float ranges, slice1 and slice2, each running from 0
 * to 1 and starting at 0.5. getDefaultParams fills the inherited params field on its first call
 * and returns that same object afterwards.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class SlicerSettings extends EffectConfig {
    public SlicerSettings() {
        // These names must match the range keys added in getDefaultParams.
        paramNames = new ArrayList<String>();
        paramNames.add("slice1");
        paramNames.add("slice2");
    }

    @Override
    public boolean isDynamic() { return false; }
    @Override
    public int getIconResId() { return R.drawable.effect_slicer; }
    @Override
    public String getTitle() { return "SLICER"; }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("slice1", 0.0, 1.0, 0.5);
            params.addRange("slice2", 0.0, 1.0, 0.5);
        }

        return params;
    }
}
