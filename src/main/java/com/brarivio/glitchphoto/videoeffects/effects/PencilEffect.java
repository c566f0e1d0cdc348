/*
 * Holds the pencil effect's settings: one vibrate choice between Static (0) and Vibrate (1),
 * defaulting to Vibrate, built on first request and kept in params. The pencil shader compares
 * this value with 1 to decide whether its jitter pattern follows time, yet this config reports the
 * effect as not dynamic.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class PencilEffect extends EffectConfig {
    public PencilEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("vibrate");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_pencil;
    }

    @Override
    public String getTitle() {
        return "PENCIL";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            List<ChoiceOption> options = new ArrayList<>();
            options.add(new ChoiceOption("Static", 0));
            options.add(new ChoiceOption("Vibrate", 1));
            params.addChoice("vibrate", 1, options);
        }
        return params;
    }
}
