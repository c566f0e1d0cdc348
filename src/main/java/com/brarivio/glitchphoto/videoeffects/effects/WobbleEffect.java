/*
 * Configures the static WOBBLE effect with no tunable values, only a default center point.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class WobbleEffect extends EffectConfig {
    public WobbleEffect() {
        paramNames = new ArrayList<>();
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_wobble;
    }

    @Override
    public String getTitle() {
        return "WOBBLE";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            // Center at the middle; in the wobble shader, uTouch scales how fast the sine and
            // cosine offsets advance with time.
            params.setCenter(new PointF(0.5f, 0.5f));
        }
        return params;
    }
}
