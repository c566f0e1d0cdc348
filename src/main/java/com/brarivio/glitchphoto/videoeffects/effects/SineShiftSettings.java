/*
 * Describes the sine shift effect, flagged dynamic, with two integer choices that both start at 0.
 * colorMode takes 0 to 2, and direction takes 0 for horizontal or 1 for vertical. Both match
 * uniform names in SineShiftShader. getDefaultParams builds the set once and keeps it in the
 * inherited params field.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class SineShiftSettings extends EffectConfig {
    public SineShiftSettings() {
        paramNames = new ArrayList<String>();
        paramNames.add("colorMode");
        paramNames.add("direction");
    }

    @Override
    public boolean isDynamic() { return true; }
    @Override
    public int getIconResId() { return R.drawable.effect_rgbsin; }
    @Override
    public String getTitle() { return "SINE SHIFT"; }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            List<ChoiceOption> options = new ArrayList<ChoiceOption>();
            options.add(new ChoiceOption("Color Mode 1", 0));
            options.add(new ChoiceOption("Color Mode 2", 1));
            options.add(new ChoiceOption("Color Mode 3", 2));
            params.addChoice("colorMode", 0, options);

            // The variable is rebound to a new list rather than cleared. This leaves the list
            // already passed for colorMode untouched, so its three options are not replaced by the
            // direction options.
            options = new ArrayList<ChoiceOption>();
            options.add(new ChoiceOption("Horizontal", 0));
            options.add(new ChoiceOption("Vertical", 1));
            params.addChoice("direction", 0, options);

            params.setCenter(new PointF(0.75f, 0.75f));
        }

        return params;
    }
}
