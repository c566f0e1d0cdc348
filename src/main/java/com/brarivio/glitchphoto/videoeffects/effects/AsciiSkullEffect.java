/*
 * Configures the ASCII SKULL effect as dynamic, with one tunable value, scale, plus its icon and
 * title.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class AsciiSkullEffect extends EffectConfig {
    public AsciiSkullEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_asciiskull;
    }

    @Override
    public String getTitle() {
        return "ASCII SKULL";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // Params are built only on the first call and then reused, so later edits to scale
            // persist; the range is 0 to 1 with default 0.5.
            params.addRange("scale", 0.0, 1.0, 0.5);
        }
        return params;
    }
}
