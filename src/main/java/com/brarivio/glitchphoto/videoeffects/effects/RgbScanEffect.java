/*
 * Configures a dynamic scan effect with one range parameter, scan, two choice parameters and a
 * starting touch point. All are created together on the first getDefaultParams call and cached in
 * params, so later calls return the same object along with any changes made to it.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;

import com.brarivio.glitchphoto.videoeffects.R;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;
import java.util.List;

public class RgbScanEffect extends EffectConfig {
    public RgbScanEffect() {
        paramNames = new ArrayList<String>();
        paramNames.add("scan");
        paramNames.add("colorMode");
        paramNames.add("direction");
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.effect_rgbscan;
    }

    @Override
    public String getTitle() {
        return "RGB SCAN";
    }

    @Override
    public EffectParams getDefaultParams() {
        if (params == null) {
            // Setup params
            params = new EffectParams();
            // scan spans 0 to 1 and starts at 0.5.
            params.addRange("scan", 0, 1, 0.5);

            // Setup choices
            List<ChoiceOption> choices = new ArrayList<ChoiceOption>();
            choices.add(new ChoiceOption("Color Mode 1", 0));
            choices.add(new ChoiceOption("Color Mode 2", 1));
            choices.add(new ChoiceOption("Color Mode 3", 2));
            // The choices mirror CosShiftEffect: three color modes valued 0 to 2 and, below,
            // Horizontal 0 or Vertical 1, each starting on 0.
            params.addChoice("colorMode", 0, choices);

            choices = new ArrayList<ChoiceOption>();
            choices.add(new ChoiceOption("Horizontal", 0));
            choices.add(new ChoiceOption("Vertical", 1));
            params.addChoice("direction", 0, choices);

            // Setup touch center
            params.setCenter(new PointF(0.6f, 0.5f));
        }
        return params;
    }
}
