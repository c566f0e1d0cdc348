/*
 * Holds the now-in-color effect's settings: one amount range, created once and kept in params. The
 * shader raises each channel of its edge color to the power amount, so the default 0.5 takes a
 * square root and brightens faint edges.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class NowInColorEffect extends EffectConfig {
    public NowInColorEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("amount");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_nowincolor;
    }

    @Override
    public String getTitle() {
        return "NOW IN COLOR";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("amount", 0, 1.0, 0.5);
        }
        return params;
    }
}
