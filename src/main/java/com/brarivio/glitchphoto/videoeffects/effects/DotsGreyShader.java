/*
 * Renders a black-and-white halftone. A fragment shader splits the frame into cells eleSize pixels
 * across and draws a white dot in each, sized by the cell's grey level.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class DotsGreyShader extends ShaderEffectFilter {
    public DotsGreyShader() {
        super(EffectType.EFFECT_TYPE_DOTSGREY);
        // d is the pixel's offset from its cell centre, so U - d samples the centre. The radius is
        // grey × cell width × (1 + 0.3*sin(uTime)), which pulses between 0.7 and 1.3. With
        // 20-pixel cells on a 1000-pixel-wide frame the cell is 0.02 wide, so grey 0.5 at pulse 1
        // gives a radius of 0.01, a dot that just reaches the cell sides. vec4 of the comparison
        // puts 1 or 0 in all four channels.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float eleSize;\n" +
                        "\n" +
                        "float greyScale(vec4 col) {\n" +
                        "    return dot( col, vec4( .2126, .7152, .0722, 0) );\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 R = uResolution.xy;\n" +
                        "    vec2 U = textureCoordinate;\n" +
                        "    \n" +
                        "    vec2 uniformEleSize = eleSize / R,\n" +
                        "         d = mod( U, uniformEleSize) - uniformEleSize * .5; \n" +
                        "    \n" +
                        "    float grey = greyScale(texture2D(inputImageTexture, (U - d))),\n" +
                        "          dist = length(d), \n" +
                        "         scale = 1. + .3 * sin(uTime),\n" +
                        "           rad = grey * uniformEleSize.x * scale; \n" +
                        "    \n" +
                        "    gl_FragColor = vec4(dist < rad);\n" +
                        "}"
        );
    }
}
