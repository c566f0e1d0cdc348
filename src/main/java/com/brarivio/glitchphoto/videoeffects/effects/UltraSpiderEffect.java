/*
 * Supplies a fragment shader that remaps the frame's channels and multiplies them by animated
 * horizontal bands. The bands move with uTime, and their frequencies follow the strength1 and
 * strength2 uniforms.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class UltraSpiderEffect extends ShaderEffectFilter {
    public UltraSpiderEffect() {
        super(EffectType.EFFECT_TYPE_ULTRASPIDER);
        // The channel steps run in order. Red becomes red*green, then blue becomes that product
        // over green, which is the original red wherever green is nonzero, then red is inverted.
        // The band term is one scalar subtracted from the orange base (1, 0.6, 0.2, 1) on all four
        // channels, alpha included, so the output alpha varies too. strength1 sets a 50*strength1
        // band frequency along y, and strength2 a 205*strength2+1 one.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "uniform float strength1;\n" +
                "uniform float strength2;\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 mouse = uTouch;\n" +
                "    vec4 channel0 = texture2D(inputImageTexture, (textureCoordinate));\n" +
                "    \n" +
                "    channel0.r = channel0.r * channel0.g;\n" +
                "    channel0.b = channel0.r / channel0.g;\n" +
                "    \n" +
                "    channel0.r = 1.0 - channel0.r;\n" +
                "    \n" +
                "    vec4 white = vec4(1.0, 0.6, 0.2, 1.0);\n" +
                "    vec4 triangle = white - 0.9 * ((0.05 +(sin(50.0 * strength1 * textureCoordinate.y+ uTime*1.0))/.5) + (0.5 +(cos((strength2 * 205.0 + 1.0) * textureCoordinate.y))/sin(uTime*3.0)-1.0));\n" +
                "    \n" +
                "    vec4 color = channel0 * triangle;\n" +
                "\n" +
                "    gl_FragColor = color;\n" +
                "}");
    }
}
