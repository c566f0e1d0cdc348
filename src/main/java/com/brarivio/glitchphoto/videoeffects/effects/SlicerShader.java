package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Cuts the image into 8 vertical slices moved up or down, then 12 horizontal slices moved sideways.
 * Offsets are fixed per slice and wrap around the edges.
 */
public class SlicerShader extends ShaderEffectFilter {
    public SlicerShader() {
        super(EffectType.EFFECT_TYPE_SLICER);
        // Each slice gets a pseudo-random offset in -0.5..0.5, times 0.5 * slice1 for the
        // horizontal slices and 0.5 * slice2 for the vertical ones, so 0 disables that set and the
        // default 0.5 moves up to 0.125.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float slice1;\n" +
                        "uniform float slice2;\n" +
                        "\n" +
                        "float rand(float n) {\n" +
                        "    return fract(sin(n * 12.9898) * 43758.5453);\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    float col = floor(uv.x * 8.0);\n" +
                        "    uv.y = fract(uv.y + (rand(col + 3.0) - 0.5) * 0.5 * slice2);\n" +
                        "    float row = floor(uv.y * 12.0);\n" +
                        "    uv.x = fract(uv.x + (rand(row + 11.0) - 0.5) * 0.5 * slice1);\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                        "}");
    }
}
