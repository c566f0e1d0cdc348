/*
 * Configures an effect that reports itself as dynamic, driven by two choice parameters, colorMode
 * and direction, plus a starting touch point. getDefaultParams builds this set on the first call
 * and then keeps returning the cached params object, so the names listed in the constructor must
 * match the keys it registers.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class CosShiftEffect extends EffectConfig {
    public CosShiftEffect() {
        paramNames = new ArrayList<String>();
        paramNames.add("colorMode");
        paramNames.add("direction");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_rgbcos;
    }

    @Override
    public String getTitle() {
        return "COS SHIFT";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            // Setup choices
            params = new EffectParams();
            List<ChoiceOption> choices = new ArrayList<ChoiceOption>();
            choices.add(new ChoiceOption("Color Mode 1", 0));
            choices.add(new ChoiceOption("Color Mode 2", 1));
            choices.add(new ChoiceOption("Color Mode 3", 2));
            // The three color modes, valued 0 to 2, match the three branches of the colorMode test
            // in CosShiftShader, whose last branch also catches any other value; the set starts on
            // 0.
            params.addChoice("colorMode", 0, choices);

            choices = new ArrayList<ChoiceOption>();
            choices.add(new ChoiceOption("Horizontal", 0));
            choices.add(new ChoiceOption("Vertical", 1));
            params.addChoice("direction", 0, choices);

            // Setup touch center
            params.setCenter(new PointF(0.75f, 0.75f));
        }
        return params;
    }
}
