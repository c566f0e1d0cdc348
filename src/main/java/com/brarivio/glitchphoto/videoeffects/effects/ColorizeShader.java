/*
 * Recolours each frame as a two-colour duotone. A fragment shader turns each pixel into luminance,
 * posterizes it into posterSteps levels, and tints it with color1 or color2 depending on threshold
 * T.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class ColorizeShader extends ShaderEffectFilter {
    public ColorizeShader() {
        super(EffectType.EFFECT_TYPE_COLORIZE);
        // With posterSteps 4, luma 0.6 becomes floor(2.4)/4 = 0.5. Below T the output is color2
        // scaled by 1 - 2*luma, which reaches black at 0.5. Otherwise it is color1 scaled by
        // 2*luma - 0.5, which is black at 0.25 and 1.5 times color1 at luma 1.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float T;\n" +
                "\n" +
                "uniform float posterSteps;\n" +
                "uniform vec3 color1;\n" +
                "uniform vec3 color2;\n" +
                "\n" +
                "float rgbToGray(vec4 rgba) {\n" +
                "        const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "    return dot(rgba.xyz, W);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float luma = rgbToGray(color);\n" +
                "    luma = floor(luma * posterSteps) / posterSteps;     // posterize    \n" +
                "    \n" +
                "    if(luma < T) {\n" +
                "        gl_FragColor = vec4(color2 * (1. - luma * 2.), 1.);\n" +
                "    } else {\n" +
                "        gl_FragColor = vec4(color1 * (-0.5 + luma * 2.), 1.0);\n" +
                "    }\n" +
                "}\n");
    }
}
