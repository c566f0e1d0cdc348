package com.brarivio.glitchphoto.videoeffects.params;

/**
 * One option of a choice: the label the user sees and the int the shader gets.
 */
public class ChoiceOption {
    private final String label;
    private final int value;

    public ChoiceOption(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
