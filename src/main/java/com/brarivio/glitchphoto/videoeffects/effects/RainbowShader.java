/*
 * Holds a fragment shader that maps each pixel's weighted brightness into hue bands. Brightness
 * picks the hue, the position within a band sets the value, uTime scrolls the hue, and BW can
 * collapse the result to gray.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class RainbowShader extends ShaderEffectFilter {
    /**
     * The BW output is the weighted gray of the generated color, not of the source pixel.
     */
    public RainbowShader() {
        // Take brightness 0.8, lumaMult 0.5 and posterSteps 4: luma is 0.4, lumaIndex is
        // floor(1.6) = 1, lumaFloor is 0.25, and lumaRemainder is 0.6, left unflipped because the
        // index is odd. Flipping on even indices makes the value reach the same level from both
        // sides of every band boundary, so bands join without a jump. The hue is luma plus uTime *
        // timeMult, wrapped into 0..1, which hsv2rgb turns into a fully saturated color.
        super(EffectType.EFFECT_TYPE_RAINBOW);
        // Set fragment shader
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float posterSteps;\n" +
                        "uniform float lumaMult;\n" +
                        "uniform float timeMult;\n" +
                        "uniform int BW;\n" +
                        "\n" +
                        "float rgbToGray(vec4 rgba) {\n" +
                        "        const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                        "    return dot(rgba.xyz, W);\n" +
                        "}\n" +
                        "\n" +
                        "vec3 hsv2rgb(vec3 c) {\n" +
                        "    vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                        "    vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                        "    return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                        "}\n" +
                        "\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    float luma = rgbToGray(color) * lumaMult;\n" +
                        "    float lumaIndex = floor(luma * posterSteps);\n" +
                        "        float lumaFloor = lumaIndex / posterSteps;\n" +
                        "    float lumaRemainder = (luma - lumaFloor) * posterSteps;\n" +
                        "    if(mod(lumaIndex, 2.) == 0.) lumaRemainder = 1.0 - lumaRemainder; // flip luma remainder for smooth color transitions\n" +
                        "    float timeInc = uTime * timeMult;\n" +
                        "    float lumaCycle = mod(luma + timeInc, 1.);\n" +
                        "    vec3 roygbiv = hsv2rgb(vec3(lumaCycle, 1., lumaRemainder));\n" +
                        "    if(BW == 1) {\n" +
                        "        float bw = rgbToGray(vec4(roygbiv, 1.));\n" +
                        "        gl_FragColor = vec4(vec3(bw), 1.0);\n" +
                        "    } else {\n" +
                        "        gl_FragColor = vec4(roygbiv, 1.0);\n" +
                        "    }\n" +
                        "}\n");
    }
}
