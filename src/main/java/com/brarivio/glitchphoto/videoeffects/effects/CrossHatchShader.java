/*
 * Turns a frame into black-on-white cross-hatching. The constructor registers the crosshatch
 * effect type with ShaderEffectFilter and supplies a fragment shader that decides, per pixel,
 * whether it lies on a pen line. The pixel's luma picks how many of four line layers apply.
 * hatch() marks a pixel as ink when its diagonal coordinate modulo the spacing falls within the
 * line thickness.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Pen cross-hatching: darker areas get more layers of diagonal lines, drawn black on white.
 */
public class CrossHatchShader extends ShaderEffectFilter {
    public CrossHatchShader() {
        // Layers are combined with max, so where lines cross the pixel stays plain black and ink
        // never builds up. Layers three and four reuse the first two diagonals shifted by half the
        // spacing, which fills the gaps between the existing lines. A luma of 0.3, for example,
        // passes the 0.8, 0.6 and 0.4 tests and so gets three layers.
        super(EffectType.EFFECT_TYPE_CROSSHATCH);
        // Line spacing is 4 + 40 / density pixels (12 at density 5) and line thickness is 0.4 *
        // width pixels, capped at half the spacing. New layers start below luma 0.8, 0.6, 0.4 and
        // 0.2.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float width;\n" +
                        "uniform float density;\n" +
                        "\n" +
                        "float hatch(float v, float spacing, float w) {\n" +
                        "    return step(mod(v, spacing), w);\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 p = textureCoordinate * uResolution;\n" +
                        "    float lum = dot(texture2D(inputImageTexture, textureCoordinate).rgb, vec3(0.2126, 0.7152, 0.0722));\n" +
                        "    float spacing = 4.0 + 40.0 / density;\n" +
                        "    float w = min(width * 0.4, spacing * 0.5);\n" +
                        "    float ink = 0.0;\n" +
                        "    if (lum < 0.8) ink = max(ink, hatch(p.x + p.y, spacing, w));\n" +
                        "    if (lum < 0.6) ink = max(ink, hatch(p.x - p.y, spacing, w));\n" +
                        "    if (lum < 0.4) ink = max(ink, hatch(p.x + p.y + spacing * 0.5, spacing, w));\n" +
                        "    if (lum < 0.2) ink = max(ink, hatch(p.x - p.y + spacing * 0.5, spacing, w));\n" +
                        "    gl_FragColor = vec4(vec3(1.0 - ink), 1.0);\n" +
                        "}");
    }
}
