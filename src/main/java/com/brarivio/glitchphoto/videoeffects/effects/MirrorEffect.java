/*
 * Holds the mirror effect's settings: a direction choice and a default touch center at the image
 * middle, built lazily and kept in params. Option 0 (Horizontal) makes the mirror shader fold
 * across a vertical line at the touch x; option 1 folds across a horizontal line at the touch y.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class MirrorEffect extends EffectConfig {
    public MirrorEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("direction");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_hmirror;
    }

    @Override
    public String getTitle() {
        return "MIRROR";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            List<ChoiceOption> options = new ArrayList<>();
            options.add(new ChoiceOption("Horizontal", 0));
            options.add(new ChoiceOption("Vertical", 1));
            params.addChoice("direction", 0, options);
            // A center of 0.5 puts the fold in the middle, so one half of the image reflects onto
            // the other.
            params.setCenter(new PointF(0.5f, 0.5f));
        }
        return params;
    }
}
