/*
 * Configures the static COLOR SHIFT effect with one choice value, mode, and a default center
 * point.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class ColorShiftEffect extends EffectConfig {
    public ColorShiftEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("mode");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_redcyan;
    }

    @Override
    public String getTitle() {
        return "COLOR SHIFT";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            List<ChoiceOption> options = new ArrayList<>();
            // The values 0, 1 and 2 are the ints the color-shift shader compares mode against;
            // they keep red, green or blue in place respectively.
            options.add(new ChoiceOption("Mode R", 0));
            options.add(new ChoiceOption("Mode G", 1));
            options.add(new ChoiceOption("Mode B", 2));
            params.addChoice("mode", 0, options);
            // Under that shader's 0.3*(uTouch-0.5), a touch point at this center gives a 0.015
            // shift per axis, where 0.5 would give none.
            params.setCenter(new PointF(0.55f, 0.55f));
        }
        return params;
    }
}
