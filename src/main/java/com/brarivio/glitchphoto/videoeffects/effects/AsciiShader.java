/*
 * Renders a frame as a mosaic of procedurally drawn glyphs. The constructor passes the ASCII
 * effect type to ShaderEffectFilter and gives it a fragment shader that does all the per-pixel
 * work. Each pixel finds its cell and samples the image once at the cell centre. It then turns
 * that colour into Rec. 709 luma and draws the matching glyph in the cell's colour on black.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Draws the frame as a grid of ASCII-like glyphs chosen by luminance, each tinted with its cell
 * colour. Glyphs are drawn procedurally, so no font texture is needed.
 */
public class AsciiShader extends ShaderEffectFilter {
    /**
     * The shader reads the scale uniform together with inputImageTexture, textureCoordinate and
     * uResolution. Sampling at the cell centre gives every pixel of a cell the same colour and
     * luma, so a whole cell always shows one glyph.
     */
    public AsciiShader() {
        // In main, fract(pos) - 0.5 places each pixel in the range -0.5..0.5 of its cell, the
        // space the glyph shapes are defined in. Luma is multiplied by 7.999 rather than 8 so pure
        // white floors to level 7 (hash) and not 8. A mid grey of 0.5 gives 3.9995, which floors
        // to level 3, the dash. Ink is always 0 or 1, so glyph pixels take the cell colour and all
        // others are black, with alpha fixed at 1.
        super(EffectType.EFFECT_TYPE_ASCII);
        // Cells are 6 + 18 * scale pixels (15 at scale 0.5). Luma picks one of eight glyphs from
        // empty through . : - + x o to #, darkest first.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float scale;\n" +
                        "\n" +
                        "float box(vec2 p, vec2 h) {\n" +
                        "    vec2 d = abs(p) - h;\n" +
                        "    return step(max(d.x, d.y), 0.0);\n" +
                        "}\n" +
                        "\n" +
                        "float glyph(float level, vec2 p) {\n" +
                        "    float dot1 = step(length(p - vec2(0.0, -0.25)), 0.09);\n" +
                        "    float dot2 = step(length(p - vec2(0.0, 0.2)), 0.09);\n" +
                        "    float dash = box(p, vec2(0.3, 0.06));\n" +
                        "    float bar = box(p, vec2(0.06, 0.3));\n" +
                        "    float xmark = box(p, vec2(0.32)) * step(abs(abs(p.x) - abs(p.y)), 0.07);\n" +
                        "    float ring = step(abs(length(p) - 0.27), 0.07);\n" +
                        "    float hash = box(p, vec2(0.36)) * max(step(abs(abs(p.x) - 0.14), 0.05), step(abs(abs(p.y) - 0.14), 0.05));\n" +
                        "    if (level < 1.0) return 0.0;\n" +
                        "    if (level < 2.0) return dot1;\n" +
                        "    if (level < 3.0) return max(dot1, dot2);\n" +
                        "    if (level < 4.0) return dash;\n" +
                        "    if (level < 5.0) return max(dash, bar);\n" +
                        "    if (level < 6.0) return xmark;\n" +
                        "    if (level < 7.0) return ring;\n" +
                        "    return hash;\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    float cell = 6.0 + 18.0 * scale;\n" +
                        "    vec2 pos = textureCoordinate * uResolution / cell;\n" +
                        "    vec2 centre = (floor(pos) + 0.5) * cell / uResolution;\n" +
                        "    vec3 col = texture2D(inputImageTexture, centre).rgb;\n" +
                        "    float lum = dot(col, vec3(0.2126, 0.7152, 0.0722));\n" +
                        "    float ink = glyph(floor(lum * 7.999), fract(pos) - 0.5);\n" +
                        "    gl_FragColor = vec4(col * ink, 1.0);\n" +
                        "}");
    }
}
