/*
 * Describes the dynamic squares effect, which has no named parameters. paramNames stays empty, and
 * the cached parameter set carries only a default center of (0.7, 0.7).
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class SquaresSettings extends EffectConfig {
    public SquaresSettings() {
        paramNames = new ArrayList<String>();
    }

    @Override
    public boolean isDynamic() { return true; }
    @Override
    public int getIconResId() { return R.drawable.effect_squares; }
    @Override
    public String getTitle() { return "SQUARES"; }

    @Override
    public EffectParams getDefaultParams() {
        // Created once. A later call returns the same object even if its center has since been
        // changed.
        if (params == null) {
            params = new EffectParams();
            params.setCenter(new PointF(0.7f, 0.7f));
        }

        return params;
    }
}
