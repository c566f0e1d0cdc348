/*
 * Holds the mono pixelate effect's settings: a scale range and a single tint color. They are built
 * on the first getDefaultParams call and kept in params for reuse, and the effect is marked as
 * dynamic.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class MonoPixelateEffect extends EffectConfig {
    public MonoPixelateEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("scale");
        paramNames.add("monoColor");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_pixelate2;
    }

    @Override
    public String getTitle() {
        return "MONO PIXELATE";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("scale", 0, 1.0, 0.5);
            // The color is passed as three float components, each between 0 and 1.
            params.addColor("monoColor", new float [] { 0.607843f, 0.737255f, 0.0588235f, });
        }
        return params;
    }
}
