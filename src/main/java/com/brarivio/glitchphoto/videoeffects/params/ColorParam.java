package com.brarivio.glitchphoto.videoeffects.params;

/**
 * A vec3 uniform, a colour given as red, green and blue from 0 to 1.
 */
public class ColorParam {
    private final String name;
    private float[] value;

    public ColorParam(String name, float[] value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public float[] getValue() {
        return value;
    }

    public void setValue(float[] value) {
        this.value = value;
    }
}
