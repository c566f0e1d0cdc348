/*
 * Describes the dynamic "FRESNEL" effect. It has shader uniforms ring (1 to 10, default 5) and div
 * (0.1 to 1, default 0.5), and its effect centre starts at the middle of the frame, (0.5, 0.5).
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public class FresnelEffect extends EffectConfig {
    public FresnelEffect() {
        // Define the parameter names that this effect uses
        paramNames = new ArrayList<>();
        paramNames.add("ring");
        paramNames.add("div");
    }
    
    @Override
    public boolean isDynamic() {
        return true;
    }
    
    @Override
    public int getIconResId() {
        return R.drawable.effect_fresnel;
    }
    
    @Override
    public String getTitle() {
        return "FRESNEL";
    }
    
    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            params = new EffectParams();
            params.addRange("ring", 1.0, 10.0, 5.0);
            params.addRange("div", 0.1, 1.0, 0.5);
            // ShaderEffectFilter.applyDefaults passes this centre to setTouch, and d() then
            // uploads it as the shader's uTouch.
            params.setCenter(new PointF(0.5f, 0.5f));
        }
        return params;
    }
}
