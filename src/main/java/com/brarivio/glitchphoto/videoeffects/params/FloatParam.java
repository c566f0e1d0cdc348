package com.brarivio.glitchphoto.videoeffects.params;

/**
 * A float uniform with its range. The value is kept as a Double, as the configs give it.
 */
public class FloatParam {
    private final String name;
    private final double min, max;
    private Double value;

    public FloatParam(String name, double min, double max, double value) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
