/*
 * Fragment shader that reorders the colour channels of each pixel without moving it. It reads one
 * texel and writes its r, g and b into the output slots chosen by the integer mode uniform. Values
 * 0 to 4 each have their own branch. Every other value, including 5 and any out-of-range integer,
 * falls through to the final (b, g, r) order. Source alpha is dropped and output alpha is 1.0.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class RgbSwapShader extends ShaderEffectFilter {
    public RgbSwapShader() {
        super(EffectType.EFFECT_TYPE_RGBSWAP);

        // Example: a texel of (0.9, 0.2, 0.1) in mode 3 outputs (0.2, 0.1, 0.9), because that
        // branch writes g into red, b into green and r into blue. Mode 0 returns the pixel
        // unchanged apart from alpha.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform int mode;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    // rgb rbg brg bgr grb gbr\n" +
                        "    vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    float r = texel.r;\n" +
                        "    float g = texel.g;\n" +
                        "    float b = texel.b;\n" +
                        "\n" +
                        "    if (mode == 0) {\n" +
                        "        gl_FragColor = vec4(r, g, b, 1.0);\n" +
                        "    } else if (mode == 1) {\n" +
                        "        gl_FragColor = vec4(r, b, g, 1.0);\n" +
                        "    } else if (mode == 2) {\n" +
                        "        gl_FragColor = vec4(b, r, g, 1.0);\n" +
                        "    } else if (mode == 3) {\n" +
                        "        gl_FragColor = vec4(g, b, r, 1.0);\n" +
                        "    } else if (mode == 4) {\n" +
                        "        gl_FragColor = vec4(g, r, b, 1.0);\n" +
                        "    } else {\n" +
                        "        gl_FragColor = vec4(b, g, r, 1.0);\n" +
                        "    }\n" +
                        "}\n" +
                        "\n"
        );
    }
}
