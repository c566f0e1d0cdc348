package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Block glitch: random cells of an 8x24 grid are displaced and get their channels swapped, inverted
 * or split. The pattern changes ten times per second.
 */
public class GlitchUShader extends ShaderEffectFilter {
    public GlitchUShader() {
        super(EffectType.EFFECT_TYPE_GLITCHU);
        // A cell glitches when its random value is below 0.4 * strength, so strength 0 leaves the
        // image untouched. Its sample moves by up to ±0.04 * Amount in x and ±0.01 * Amount in y,
        // wrapping at the edges.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float strength;\n" +
                        "uniform float Amount;\n" +
                        "\n" +
                        "float rand(vec2 n) {\n" +
                        "    return fract(sin(dot(n, vec2(12.9898, 78.233))) * 43758.5453);\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    float t = floor(uTime * 10.0);\n" +
                        "    vec2 block = floor(uv * vec2(8.0, 24.0));\n" +
                        "    float r = rand(block + t);\n" +
                        "    vec4 col = texture2D(inputImageTexture, uv);\n" +
                        "    if (r < strength * 0.4) {\n" +
                        "        vec2 d = vec2(rand(block.yx + t) - 0.5, rand(block - t) - 0.5) * vec2(0.08, 0.02) * Amount;\n" +
                        "        vec4 g = texture2D(inputImageTexture, fract(uv + d));\n" +
                        "        float pick = rand(block + t + 7.0);\n" +
                        "        if (pick < 0.33) {\n" +
                        "            col = vec4(g.b, g.g, g.r, 1.0);\n" +
                        "        } else if (pick < 0.66) {\n" +
                        "            col = vec4(1.0 - g.rgb, 1.0);\n" +
                        "        } else {\n" +
                        "            col = vec4(g.r, texture2D(inputImageTexture, fract(uv - d)).g, g.b, 1.0);\n" +
                        "        }\n" +
                        "    }\n" +
                        "    gl_FragColor = vec4(col.rgb, 1.0);\n" +
                        "}");
    }
}
