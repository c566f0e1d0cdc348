package com.brarivio.glitchphoto.videoeffects.params;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one effect: float ranges, choices, colours and the effect's center. The lists
 * are never null, and copy() gives a set whose values change apart from this one.
 */
public class EffectParams {
    private final List<FloatParam> floatParams = new ArrayList<>();
    private final List<ChoiceParam> choiceParams = new ArrayList<>();
    private final List<ColorParam> colorParams = new ArrayList<>();
    private PointF center;

    public void addRange(String name, double min, double max, double value) {
        floatParams.add(new FloatParam(name, min, max, value));
    }

    public void addChoice(String name, int selectedIndex, List<ChoiceOption> options) {
        choiceParams.add(new ChoiceParam(name, selectedIndex, options));
    }

    public void addColor(String name, float[] value) {
        colorParams.add(new ColorParam(name, value));
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public PointF getCenter() {
        return center;
    }

    public List<FloatParam> getFloatParams() {
        return floatParams;
    }

    public List<ChoiceParam> getChoiceParams() {
        return choiceParams;
    }

    public List<ColorParam> getColorParams() {
        return colorParams;
    }

    /**
     * True when the effect has any parameter at all, so the screens show their settings panel.
     */
    public boolean hasSettings() {
        return !floatParams.isEmpty() || !choiceParams.isEmpty() || !colorParams.isEmpty();
    }

    /**
     * Values and the center are copied; the option lists, which never change, are shared.
     */
    public EffectParams copy() {
        EffectParams copy = new EffectParams();
        for (FloatParam p : floatParams) {
            copy.addRange(p.getName(), p.getMin(), p.getMax(), p.getValue());
        }
        for (ChoiceParam p : choiceParams) {
            copy.addChoice(p.getName(), p.getSelectedIndex(), p.getOptions());
        }
        for (ColorParam p : colorParams) {
            copy.addColor(p.getName(), p.getValue().clone());
        }
        if (center != null) {
            copy.setCenter(new PointF(center.x, center.y));
        }
        return copy;
    }
}
