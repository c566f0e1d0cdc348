/*
 * Base for effect descriptions: subclasses supply the title, icon, dynamic flag and default params
 * and fill paramNames. ShaderEffectFilter looks up a uniform location for each of those names and
 * stores the locations back here, index-aligned with paramNames.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import java.util.ArrayList;

public abstract class EffectConfig {
    
    protected EffectParams params;
    /**
     * Stays null until a ShaderEffectFilter's b() stores locations; entry i belongs to paramNames
     * entry i.
     */
    protected int[] uniformLocations = null;
    protected ArrayList<String> paramNames = null;
    
    // Basic effect metadata
    public abstract boolean isDynamic();
    
    public abstract int getIconResId();
    public abstract String getTitle();
    
    // Parameter management
    public abstract EffectParams getDefaultParams();
    
    public void setParams(EffectParams params) {
        this.params = params;
    }
    
    public void setUniformLocations(int[] uniformLocations) {
        this.uniformLocations = uniformLocations;
    }
    
    public int[] getUniformLocations() {
        return uniformLocations;
    }
    
    public ArrayList<String> getParamNames() {
        return paramNames;
    }
}
