/*
 * Describes the dynamic edge colour effect: a three-way mode choice and an edge tint colour.
 * getDefaultParams builds their defaults once and caches them.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class EdgeColorDescriptor extends EffectConfig {

    public EdgeColorDescriptor() {
        paramNames = new ArrayList<>();
        paramNames.add("mode");
        paramNames.add("edgeColor");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_pinkedge;
    }

    @Override
    public String getTitle() {
        return "EDGE COLOR";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // The option values 0, 1 and 2 are what EdgeColorShader compares mode against. Mode 0
            // adds tinted edges to the image, and 1 shows only tinted edges on black. Any other
            // value draws the tint where there is no edge. The default colour is red, green and
            // blue in the 0 to 1 range.
            List<ChoiceOption> options = new ArrayList<>();
            options.add(new ChoiceOption("Edge Mode 1", 0));
            options.add(new ChoiceOption("Edge Mode 2", 1));
            options.add(new ChoiceOption("Edge Mode 3", 2));
            params.addChoice("mode", 0, options);
            params.addColor("edgeColor", new float[] {1, 0.5f, .75f});
        }

        return params;
    }

}
