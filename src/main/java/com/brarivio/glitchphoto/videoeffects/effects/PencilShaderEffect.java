/*
 * Fragment shader that draws a gray sketch by comparing each pixel with a sample taken from a
 * slightly jittered position. It divides the pixel's red value, spread to gray, by the length of
 * the per-channel ratio difference. Equal colors give a zero length and push the division toward
 * white, while larger differences give a larger length and a darker stroke.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class PencilShaderEffect extends ShaderEffectFilter {
    public PencilShaderEffect() {
        super(EffectType.EFFECT_TYPE_PENCIL);
        // With vibrate 1, time is uTime floored to steps of 1/16, so the jitter pattern changes 16
        // times per time unit; uTime 0.30 becomes 0.25. With 0, time stays 0 and the pattern is
        // fixed. The offset in each axis adds a triangle wave in (-0.015, 0.015) and a
        // position-based rand term in [0, 0.01).
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform int vibrate;\n" +
                "\n" +
                "float rand(float x)\n" +
                "{\n" +
                "    return fract(sin(x) * 43758.5453);\n" +
                "}\n" +
                "\n" +
                "float triangle(float x)\n" +
                "{\n" +
                "    return abs(1.0 - mod(abs(x), 2.0)) * 2.0 - 1.0;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "\tfloat time = 0.0;\n" +
                "\t\n" +
                "\tif (vibrate == 1) {\n" +
                "    \ttime = floor(uTime * 16.0) / 16.0;\n" +
                "\t}\n" +
                "   \n" +
                "    vec2 p = textureCoordinate;\n" +
                "    p += vec2(triangle(p.y * rand(time) * 4.0) * rand(time * 1.9) * 0.015,\n" +
                "            triangle(p.x * rand(time * 3.4) * 4.0) * rand(time * 2.1) * 0.015);\n" +
                "    p += vec2(rand(p.x * 3.1 + p.y * 8.7) * 0.01,\n" +
                "              rand(p.x * 1.1 + p.y * 6.7) * 0.01);\n" +
                "\n" +
                "    vec4 baseColor = vec4(texture2D(inputImageTexture, (textureCoordinate)).rgb,1.);\n" +
                "\n" +
                "    vec4 edges = 1.0 - (baseColor / vec4(texture2D(inputImageTexture, (p)).rgb, 1.));\n" +
                "\n" +
                "    baseColor.rgb = vec3(baseColor.r);    \n" +
                "    gl_FragColor = baseColor / vec4(length(edges));\n" +
                "}");
    }
}
