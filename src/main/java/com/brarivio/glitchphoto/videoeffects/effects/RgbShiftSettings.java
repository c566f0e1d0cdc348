/*
 * Describes the RGB shift effect as a static effect with one integer choice, colorMode, whose
 * values 0, 1 and 2 are the values RgbShiftShader tests. getDefaultParams builds the parameter set
 * on its first call and caches it in the inherited params field.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class RgbShiftSettings extends EffectConfig {
    public RgbShiftSettings() {
        // The name registered here must match the key given to addChoice below and the colorMode
        // uniform in RgbShiftShader.
        paramNames = new ArrayList<String>();
        paramNames.add("colorMode");
    }

    @Override
    public boolean isDynamic() { return false; }
    @Override
    public int getIconResId() { return R.drawable.effect_rgb1; }
    @Override
    public String getTitle() { return "RGB SHIFT"; }

    @Override
    public EffectParams getDefaultParams() {
        // The set is built lazily. Later calls return the same object while params is non-null, so
        // changes made to it are kept.
        if (params == null) {
            params = new EffectParams();
            List<ChoiceOption> options = new ArrayList<ChoiceOption>();
            options.add(new ChoiceOption("Color Mode 1", 0));
            options.add(new ChoiceOption("Color Mode 2", 1));
            options.add(new ChoiceOption("Color Mode 3", 2));
            params.addChoice("colorMode", 0, options);

            params.setCenter(new PointF(0.55f, 0.55f));
        }

        return params;
    }
}
