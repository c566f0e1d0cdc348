/*
 * Describes the RGB swap effect as a static effect with one integer choice, mode. It offers six
 * channel orders with values 0 to 5 and starts at 1. getDefaultParams builds this set on its first
 * call and caches it in the inherited params field.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class RgbSwapSettings extends EffectConfig {
    public RgbSwapSettings() {
        paramNames = new ArrayList<String>();
        paramNames.add("mode");
    }

    @Override
    public boolean isDynamic() { return false; }
    @Override
    public int getIconResId() { return R.drawable.effect_rgbswap; }
    @Override
    public String getTitle() { return "RGB SWAP"; }

    @Override
    public EffectParams getDefaultParams() {
        // The set is built once. Later calls hand back the cached object while params is non-null.
        if (params == null) {
            params = new EffectParams();
            List<ChoiceOption> options = new ArrayList<ChoiceOption>();
            options.add(new ChoiceOption("RGB", 0));
            options.add(new ChoiceOption("RBG", 1));
            options.add(new ChoiceOption("BRG", 2));
            options.add(new ChoiceOption("GBR", 3));
            options.add(new ChoiceOption("GRB", 4));
            options.add(new ChoiceOption("BGR", 5));
            // The default value 1 selects the second option. The integers 0 to 5 are the ones
            // RgbSwapShader compares against in its branches.
            params.addChoice("mode", 1, options);
        }

        return params;
    }
}
