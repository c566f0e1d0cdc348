package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Tears the frame into horizontal bands that jump sideways, with red and blue split apart. The
 * pattern changes eight times per second.
 */
public class GlitchYShader extends ShaderEffectFilter {
    public GlitchYShader() {
        super(EffectType.EFFECT_TYPE_GLITCHY);
        // Each of the 24 bands is shifted with probability 0.4 * |amount| by up to ±0.1 * amount,
        // and small blocks jump a further 0.05 * amount. The sign of amount flips the red/blue
        // split of 0.01 * amount.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float amount;\n" +
                        "\n" +
                        "float rand(vec2 n) {\n" +
                        "    return fract(sin(dot(n, vec2(12.9898, 78.233))) * 43758.5453);\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    float t = floor(uTime * 8.0);\n" +
                        "    float power = abs(amount);\n" +
                        "    float band = floor(uv.y * 24.0);\n" +
                        "    float shift = 0.0;\n" +
                        "    if (rand(vec2(band, t)) > 1.0 - 0.4 * power) {\n" +
                        "        shift = (rand(vec2(t, band)) - 0.5) * 0.2 * amount;\n" +
                        "    }\n" +
                        "    if (rand(floor(uv * vec2(8.0, 40.0)) + t) > 1.0 - 0.06 * power) {\n" +
                        "        shift += 0.05 * amount;\n" +
                        "    }\n" +
                        "    uv.x = fract(uv.x + shift);\n" +
                        "    vec2 split = vec2(0.01 * amount, 0.0);\n" +
                        "    vec4 col = texture2D(inputImageTexture, uv);\n" +
                        "    col.r = texture2D(inputImageTexture, uv + split).r;\n" +
                        "    col.b = texture2D(inputImageTexture, uv - split).b;\n" +
                        "    gl_FragColor = vec4(col.rgb, 1.0);\n" +
                        "}");
    }
}
