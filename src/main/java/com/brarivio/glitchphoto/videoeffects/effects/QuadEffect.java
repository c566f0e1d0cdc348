/*
 * Configures a static quad-split effect with one choice, flip, starting at NO FLIP, and a touch
 * point in the middle. Both are created on the first getDefaultParams call and returned from the
 * cached params afterward.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class QuadEffect extends EffectConfig {
    public QuadEffect() {
        paramNames = new ArrayList<String>();
        paramNames.add("flip");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_quad;
    }

    @Override
    public String getTitle() {
        return "QUAD";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            // Setup choices
            params = new EffectParams();
            List<ChoiceOption> choices = new ArrayList<ChoiceOption>();
            choices.add(new ChoiceOption("NO FLIP", 0));
            choices.add(new ChoiceOption("FLIP", 1));
            // Values 0 and 1 match the flip == 0 test in QuadShader, where any value other than 0
            // takes the mirrored branch.
            params.addChoice("flip", 0, choices);

            // Setup touch center
            params.setCenter(new PointF(0.5f, 0.5f));
        }
        return params;
    }
}
