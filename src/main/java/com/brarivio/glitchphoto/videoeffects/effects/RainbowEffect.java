/*
 * Configures a static rainbow effect with three range parameters and a BW choice, built on first
 * use and then cached. Each key matches a uniform in RainbowShader, where posterSteps sets the
 * band count, lumaMult scales brightness before banding, and timeMult sets the speed of the hue
 * drift.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class RainbowEffect extends EffectConfig {
    public RainbowEffect() {
        paramNames = new ArrayList<String>();
        paramNames.add("BW");
        paramNames.add("posterSteps");
        paramNames.add("lumaMult");
        paramNames.add("timeMult");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_rainbow;
    }

    @Override
    public String getTitle() {
        return "RAINBOW";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("posterSteps", 1, 20, 4);
            params.addRange("lumaMult", 0, 1, .5);
            params.addRange("timeMult", 0, 1, .15);

            // BW
            List<ChoiceOption> choices = new ArrayList<ChoiceOption>();
            choices.add(new ChoiceOption("RGB", 0));
            choices.add(new ChoiceOption("BW", 1));
            // BW value 1 selects the grayscale branch in RainbowShader; any other value keeps the
            // color rainbow.
            params.addChoice("BW", 0, choices);
        }
        return params;
    }
}
