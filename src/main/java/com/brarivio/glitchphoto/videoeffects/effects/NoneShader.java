/*
 * Supplies the no-effect entry among the effect filters. The constructor tags ShaderEffectFilter
 * with EFFECT_TYPE_NONE and gives it a shader that copies each sample unchanged.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Plain pass-through: every pixel is the input texel, alpha included.
 */
public class NoneShader extends ShaderEffectFilter {
    public NoneShader() {
        super(EffectType.EFFECT_TYPE_NONE);
        // The shader still declares uTouch, uTime and uResolution, matching the uniform set the
        // other effect shaders declare.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
    }
}
