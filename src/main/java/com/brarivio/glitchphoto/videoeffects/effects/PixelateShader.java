/*
 * Holds a fragment shader that pixelates and posterizes. Each fragment samples the texture at its
 * block's corner and rounds every channel, alpha included, down to 2^colorCount levels.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class PixelateShader extends ShaderEffectFilter {
    public PixelateShader() {
        // With scale 0.5 and a 1000-pixel width, the block width is 0.05 + 0.001 = 0.051 of the
        // texture. The height is scaled by width over height so blocks stay square in pixels, and
        // the 1/width term keeps blocks at least one pixel wide at scale 0. colorCount 1 maps each
        // channel to 0, 0.5 or 1, and negative x coordinates come out solid red.
        super(EffectType.EFFECT_TYPE_PIXELATE);
        // Set fragment shader
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n"+
                        "varying vec2 textureCoordinate;\n"+
                        "uniform vec2 uTouch;\n"+
                        "uniform float uTime;\n"+
                        "uniform vec2 uResolution;\n"+
                        "\n" +
                        "uniform float scale;\n" +
                        "uniform float colorCount;\n" +
                        "\n"+
                        "void main() {\n" +
                        "   float tmpVal = 0.1 * scale + 1.0/uResolution.x;\n" +
                        "   float colorFactor = pow(2.0, colorCount);\n"+
                        "\n" +
                        "   if (textureCoordinate.x < 0.0) {\n" +
                        "       gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);\n" +
                        "   } else {\n" +
                        "       vec2 pixel_size = vec2(tmpVal, tmpVal * uResolution.x/uResolution.y);\n" +
                        "       vec2 coord = vec2(floor(textureCoordinate.x/pixel_size.x) * pixel_size.x, floor(textureCoordinate.y/pixel_size.y) * pixel_size.y);\n"+
                        "       vec4 color = floor(texture2D(inputImageTexture, coord)*colorFactor)/colorFactor;\n" +
                        "       gl_FragColor =color;\n"+
                        "   }\n" +
                        "}\n" +
                        "\n");
    }
}
