/*
 * Describes the static melt-down effect with a single direction choice. On the first request only,
 * it builds defaults that hold that choice and a center point.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class MeltDownEffect extends EffectConfig {

    public MeltDownEffect() {
        paramNames = new ArrayList<>();
        paramNames.add("direction");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_meltdown;
    }

    @Override
    public String getTitle() {
        return "MELT DOWN";
    }

    @Override
    public EffectParams getDefaultParams() {
        if(params == null) {
            params = new EffectParams();
            List<ChoiceOption> opt = new ArrayList<>();
            // The option values 0 to 3 are the integers that MeltDownShader compares direction
            // with. 0 clamps larger y, 1 clamps smaller y, 2 clamps larger x and 3 clamps smaller
            // x.
            opt.add(new ChoiceOption("UP", 0));
            opt.add(new ChoiceOption("DOWN", 1));
            opt.add(new ChoiceOption("RIGHT", 2));
            opt.add(new ChoiceOption("LEFT", 3));
            params.addChoice("direction", 0, opt);
            params.setCenter(new PointF(0.5f, 0.5f));
        }

        return  params;
    }
}
