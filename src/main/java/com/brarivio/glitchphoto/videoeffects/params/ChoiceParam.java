package com.brarivio.glitchphoto.videoeffects.params;

import java.util.List;

/**
 * An int uniform chosen from a list of options; the selected index points into that list.
 */
public class ChoiceParam {
    private final String name;
    private final List<ChoiceOption> options;
    private int selectedIndex;

    public ChoiceParam(String name, int selectedIndex, List<ChoiceOption> options) {
        this.name = name;
        this.selectedIndex = selectedIndex;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public List<ChoiceOption> getOptions() {
        return options;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
