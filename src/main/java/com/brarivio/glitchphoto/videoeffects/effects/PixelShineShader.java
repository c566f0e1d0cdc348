/*
 * Holds a fragment shader that gives a blocky look with radial streaks and four output colors. It
 * snaps coordinates to blocks, pulls pixels toward the center by a random amount, and thresholds
 * the sampled average brightness into black, red, yellow or white.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class PixelShineShader extends ShaderEffectFilter {
    /**
     * The output alpha is always 1, so any transparency in the input is dropped.
     */
    public PixelShineShader() {
        // For block size, pixelate divides the resolution by 50 * scale + 1: scale 0.5 gives a
        // divisor of 26, so a 1040-wide resolution gives 40 blocks across, while scale 0 keeps a
        // divisor of 1. The random offset lies in [0, 0.5) and is drawn from the unsnapped
        // coordinate, so it varies per pixel even inside a block. Where the block's radius from
        // the center is at least that offset, uv is replaced by the point at that offset along the
        // same angle; otherwise it stays. An average brightness of 0.7 passes the 0.45 and 0.65
        // steps but not 0.85, giving yellow.
        super(EffectType.EFFECT_TYPE_PIXELSHINE);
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
                        "\n" +
                        "const float PI = 3.1416;\n" +
                        "\n" +
                        "vec2 pixelate ( vec2 pixel, vec2 details ) { return floor(pixel * details) / details; }\n" +
                        "float luminance ( vec3 color ) { return (color.r + color.g + color.b) / 3.0; }\n" +
                        "float rand(vec2 co){\n" +
                        "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233))) * 43758.5453);\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    \n" +
                        "    uv = pixelate(uv, uResolution.xy / (50.0 * scale + 1.0));\n" +
                        "\n" +
                        "    // Maths infos about the current pixel position\n" +
                        "    vec2 center = uv - vec2(0.5);\n" +
                        "    float angle = atan(center.y, center.x);\n" +
                        "    float radius = length(center);\n" +
                        "    float ratioAngle = (angle / PI) * 0.5 + 0.5;\n" +
                        "\n" +
                        "    // Displacement from noise\n" +
                        "    vec2 angleUV = mod(abs(vec2(0, angle / PI)), 1.0);\n" +
                        "    float offset = rand(textureCoordinate) * 0.5;\n" +
                        "\n" +
                        "    // Displaced pixel color\n" +
                        "    vec2 p = vec2(cos(angle), sin(angle)) * offset + vec2(0.5);\n" +
                        "\n" +
                        "    // Apply displacement\n" +
                        "    uv = mix(uv, p, step(offset, radius));\n" +
                        "\n" +
                        "    // Get color from texture\n" +
                        "    vec3 color = texture2D(inputImageTexture, uv).rgb;\n" +
                        "\n" +
                        "    // Treshold color from luminance\n" +
                        "    float lum = luminance(color);\n" +
                        "    color = mix(vec3(0), vec3(1,0,0), step(0.45, lum));\n" +
                        "    color = mix(color, vec3(1,1,0), step(0.65, lum));\n" +
                        "    color = mix(color, vec3(1,1,1), step(0.85, lum));\n" +
                        "\n" +
                        "    // Voila\n" +
                        "        gl_FragColor = vec4(color,1.0);\n" +
                        "}\n" +
                        "\n");
    }
}
