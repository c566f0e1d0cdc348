/*
 * Describes the static sine wave effect with a float range f from 0 to 20, defaulting to 2, and a
 * direction choice. Direction 0 moves both axes, 1 moves only horizontally and 2 moves only
 * vertically, matching the branches in SineWaveShader. The set is built on the first
 * getDefaultParams call and cached.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class SineWaveSettings extends EffectConfig {
    public SineWaveSettings() {
        paramNames = new ArrayList<String>();
        paramNames.add("f");
        paramNames.add("direction");
    }

    @Override
    public boolean isDynamic() { return false; }
    @Override
    public int getIconResId() { return R.drawable.effect_wobble2; }
    @Override
    public String getTitle() { return "SINE WAVE"; }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // In SineWaveShader, f multiplies PI and the coordinate term doubles it again, so f =
            // 2 gives two full cycles across the texture. f = 0 gives a flat, time-only offset.
            params.addRange("f", 0.0, 20.0, 2.0);

            List<ChoiceOption> options = new ArrayList<ChoiceOption>();
            options.add(new ChoiceOption("H & V", 0));
            options.add(new ChoiceOption("H Only", 1));
            options.add(new ChoiceOption("V Only", 2));
            params.addChoice("direction", 0, options);
        }

        return params;
    }
}
