package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Pixelates the image and shades every block in four tones of monoColor, like an old handheld
 * screen.
 */
public class MonoColorPixelateShader extends ShaderEffectFilter {
    public MonoColorPixelateShader() {
        super(EffectType.EFFECT_TYPE_MONOCOLORPIXELATE);
        // Block width is 0.1 * scale plus one texel, with the height scaled so blocks are square in
        // pixels, the same as PixelateShader. Each block samples its centre, and its luma is cut to
        // four levels giving 0.2, 0.47, 0.73 or 1.0 times monoColor.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float scale;\n" +
                        "uniform vec3 monoColor;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    float size = 0.1 * scale + 1.0 / uResolution.x;\n" +
                        "    vec2 block = vec2(size, size * uResolution.x / uResolution.y);\n" +
                        "    vec2 coord = (floor(textureCoordinate / block) + 0.5) * block;\n" +
                        "    float lum = dot(texture2D(inputImageTexture, coord).rgb, vec3(0.299, 0.587, 0.114));\n" +
                        "    float level = floor(lum * 3.999) / 3.0;\n" +
                        "    gl_FragColor = vec4(monoColor * (0.2 + 0.8 * level), 1.0);\n" +
                        "}");
    }
}
