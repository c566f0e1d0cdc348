package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * CMYK halftone: each ink is printed as round dots on its own rotated grid (C 15, M 75, Y 0 and K
 * 45 degrees), and the inks are multiplied together on white paper.
 */
public class HalftoneCmykShader extends ShaderEffectFilter {
    public HalftoneCmykShader() {
        super(EffectType.EFFECT_TYPE_HALFTONECMYK);
        // Cells are 4 + 16 * scale pixels (12 at scale 0.5) and the grids are anchored at uTouch.
        // Each dot samples the image at its cell centre and its radius grows with the square root
        // of that ink, so full ink (radius 0.71 cell) covers the cell.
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
                        "vec4 toCmyk(vec3 c) {\n" +
                        "    float k = 1.0 - max(max(c.r, c.g), c.b);\n" +
                        "    return vec4((1.0 - c - k) / max(1.0 - k, 0.0001), k);\n" +
                        "}\n" +
                        "\n" +
                        "float halftone(vec2 px, float ang, float cell, vec4 mask) {\n" +
                        "    float s = sin(ang);\n" +
                        "    float c = cos(ang);\n" +
                        "    mat2 rot = mat2(c, -s, s, c);\n" +
                        "    vec2 p = rot * px;\n" +
                        "    vec2 centre = (floor(p / cell) + 0.5) * cell;\n" +
                        "    vec2 uv = (centre * rot) / uResolution + uTouch;\n" +
                        "    float v = dot(toCmyk(texture2D(inputImageTexture, uv).rgb), mask);\n" +
                        "    float r = sqrt(v) * cell * 0.71;\n" +
                        "    return 1.0 - smoothstep(r - 1.0, r, length(p - centre));\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    float cell = 4.0 + 16.0 * scale;\n" +
                        "    vec2 px = (textureCoordinate - uTouch) * uResolution;\n" +
                        "    float c = halftone(px, 0.2618, cell, vec4(1.0, 0.0, 0.0, 0.0));\n" +
                        "    float m = halftone(px, 1.3090, cell, vec4(0.0, 1.0, 0.0, 0.0));\n" +
                        "    float y = halftone(px, 0.0, cell, vec4(0.0, 0.0, 1.0, 0.0));\n" +
                        "    float k = halftone(px, 0.7854, cell, vec4(0.0, 0.0, 0.0, 1.0));\n" +
                        "    gl_FragColor = vec4((1.0 - vec3(c, m, y)) * (1.0 - k), 1.0);\n" +
                        "}");
    }
}
