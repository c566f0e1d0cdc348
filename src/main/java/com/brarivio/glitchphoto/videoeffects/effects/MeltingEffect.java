/*
 * Holds the melting effect's settings: one direction choice, a default touch center and a flag
 * that marks the effect as changing over time. getDefaultParams builds the parameter set on its
 * first call and stores it in the inherited params field. Later calls return that same object,
 * including any edits made to it.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class MeltingEffect extends EffectConfig {
    public MeltingEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("direction");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_melting;
    }

    @Override
    public String getTitle() {
        return "MELTING";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            List<ChoiceOption> options = new ArrayList<>();
            options.add(new ChoiceOption("Vertical", 0));
            options.add(new ChoiceOption("Horizontal", 1));
            // The option values 0 and 1 match the two branches of the melting shader's direction
            // test; the default 0 is Vertical.
            params.addChoice("direction", 0, options);
            params.setCenter(new PointF(0.6f, 0.6f));
        }
        return params;
    }
}
