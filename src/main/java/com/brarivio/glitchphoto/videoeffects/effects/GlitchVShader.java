/*
 * Produces a VHS-style distortion per pixel. The constructor registers the GLITCHV effect type
 * with ShaderEffectFilter and supplies a fragment shader driven by uTime, uResolution and
 * GlitchAmount. The shader first displaces the texture coordinate with line jitter, band wobble
 * and a vertical jump. It then samples red, green and blue at split positions, and finally adds
 * noise and darkens odd rows.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * VHS-style tape glitch: per-line jitter, a rolling tracking band, occasional vertical jumps, a
 * red/blue split, noise and dark scan lines.
 */
public class GlitchVShader extends ShaderEffectFilter {
    public GlitchVShader() {
        // Rows are two pixels tall, and the jitter gets a new random value 30 times a second. The
        // tracking band travels from y = 1 to y = 0 once every five seconds, because bandPos falls
        // as fract(uTime * 0.2) rises. A vertical jump is decided three times a second and fires
        // only when rand exceeds 0.97; fract wraps the shifted y back into range. At GlitchAmount
        // 2, g is 0.4, so odd rows are darkened by 0.15 * 0.4 = 6 percent.
        super(EffectType.EFFECT_TYPE_GLITCHV);
        // g = GlitchAmount / 5 scales jitter (±0.005 * g), the band wobble (0.04 * g), the jump
        // (0.1 * g), noise and scan-line darkening. The red/blue split is 0.006 * GlitchAmount,
        // 0.012 at the default 2.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float GlitchAmount;\n" +
                        "\n" +
                        "float rand(vec2 n) {\n" +
                        "    return fract(sin(dot(n, vec2(12.9898, 78.233))) * 43758.5453);\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    float g = GlitchAmount / 5.0;\n" +
                        "    float bandPos = 1.0 - fract(uTime * 0.2);\n" +
                        "    float band = 1.0 - smoothstep(0.0, 0.04, abs(uv.y - bandPos));\n" +
                        "    float row = floor(uv.y * uResolution.y / 2.0);\n" +
                        "    float jitter = (rand(vec2(row, floor(uTime * 30.0))) - 0.5) * 0.01 * g;\n" +
                        "    uv.x += jitter + band * 0.04 * g * sin(uv.y * 300.0);\n" +
                        "    uv.y = fract(uv.y + step(0.97, rand(vec2(floor(uTime * 3.0), 1.0))) * 0.1 * g);\n" +
                        "    vec2 split = vec2(0.006 * GlitchAmount, 0.0);\n" +
                        "    vec3 col;\n" +
                        "    col.r = texture2D(inputImageTexture, uv + split).r;\n" +
                        "    col.g = texture2D(inputImageTexture, uv).g;\n" +
                        "    col.b = texture2D(inputImageTexture, uv - split).b;\n" +
                        "    col += (rand(uv + fract(uTime)) - 0.5) * 0.15 * g;\n" +
                        "    col *= 1.0 - 0.15 * g * mod(row, 2.0);\n" +
                        "    gl_FragColor = vec4(col, 1.0);\n" +
                        "}");
    }
}
