/*
 * Configures a static pixelation effect with two range parameters, built once and then cached.
 * scale sets the block size and colorCount the bits of color kept per channel; both names are
 * declared as uniforms in PixelateShader.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class PixelateEffect extends EffectConfig {
    public PixelateEffect() {
        paramNames = new ArrayList<String>();
        paramNames.add("scale");
        paramNames.add("colorCount");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_pixelate;
    }

    @Override
    public String getTitle() {
        return "PIXELATE";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("scale", 0, 1, 0.5);
            // The default of 8 keeps 256 levels per channel.
            params.addRange("colorCount", 1, 8, 8);
        }
        return params;
    }
}
