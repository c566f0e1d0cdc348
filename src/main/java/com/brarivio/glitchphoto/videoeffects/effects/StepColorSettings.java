/*
 * Describes the static step color effect with four float ranges from 0 to 1. scale starts at 0.5,
 * and the per-channel thresholds stepR, stepG and stepB start at 0.3. All four match uniform names
 * in StepColorShader. The set is built once and cached in params.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class StepColorSettings extends EffectConfig {
    public StepColorSettings() {
        paramNames = new ArrayList<String>();
        paramNames.add("scale");
        paramNames.add("stepR");
        paramNames.add("stepG");
        paramNames.add("stepB");
    }

    @Override
    public boolean isDynamic() { return false; }
    @Override
    public int getIconResId() { return R.drawable.effect_stepblue; }
    @Override
    public String getTitle() { return "STEP COLOR"; }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // In StepColorShader a scale of 0 still leaves blocks one pixel wide, because each
            // block size adds one pixel.
            params.addRange("scale", 0.0, 1.0, 0.5);
            params.addRange("stepR", 0.0, 1.0, 0.3);
            params.addRange("stepG", 0.0, 1.0, 0.3);
            params.addRange("stepB", 0.0, 1.0, 0.3);
        }

        return params;
    }
}
