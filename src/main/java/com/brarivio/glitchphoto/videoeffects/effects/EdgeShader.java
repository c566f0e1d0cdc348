package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Sobel edge detection on each colour channel, drawn as coloured edges on black.
 */
public class EdgeShader extends ShaderEffectFilter {
    public EdgeShader() {
        super(EffectType.EFFECT_TYPE_EDGE);
        // The 3x3 kernel steps one pixel through uResolution. The gradient length per channel is
        // multiplied by 2 * amount and clamped, so the default 0.5 shows it unscaled and a hard
        // black-to-white step (gradient 4) saturates.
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
                        "vec3 px(float dx, float dy) {\n" +
                        "    return texture2D(inputImageTexture, textureCoordinate + vec2(dx, dy) / uResolution).rgb;\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec3 tl = px(-1.0, 1.0);\n" +
                        "    vec3 t = px(0.0, 1.0);\n" +
                        "    vec3 tr = px(1.0, 1.0);\n" +
                        "    vec3 l = px(-1.0, 0.0);\n" +
                        "    vec3 r = px(1.0, 0.0);\n" +
                        "    vec3 bl = px(-1.0, -1.0);\n" +
                        "    vec3 b = px(0.0, -1.0);\n" +
                        "    vec3 br = px(1.0, -1.0);\n" +
                        "    vec3 gx = tr + 2.0 * r + br - tl - 2.0 * l - bl;\n" +
                        "    vec3 gy = tl + 2.0 * t + tr - bl - 2.0 * b - br;\n" +
                        "    vec3 edge = sqrt(gx * gx + gy * gy);\n" +
                        "    gl_FragColor = vec4(clamp(edge * amount * 2.0, 0.0, 1.0), 1.0);\n" +
                        "}");
    }
}
