/*
 * Holds the melty effect's settings: no named parameters, a non-dynamic flag and a default touch
 * center of (0.7, 0.7). The parameter set is created on the first getDefaultParams call and reused
 * afterwards.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class MeltyShaderEffect extends ShaderEffectFilter {
    public MeltyShaderEffect() {
        super(EffectType.EFFECT_TYPE_MELTY);
        // The shader wobbles the image with smooth one-dimensional value noise: x shifts by noise
        // taken along y, and y by noise taken along x. The touch is remapped from [0,1] to [-1,1]
        // and sets both the phase and the amplitude. sin(0.0 * SPEED) is 0, so each amplitude
        // reduces to 0.25 times the remapped touch; touch x 0.7 gives uMouse.x 0.4 and ampX 0.1. A
        // centered touch gives zero amplitude and an unchanged picture. noise blends linearly
        // between rand at neighbouring integers, and the clamp keeps sampling inside the texture.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "\n" +
                "#define SPEED 1.5\n" +
                "\n" +
                "float rand(float n){\n" +
                "    return fract(sin(n) * 43758.5453123);\n" +
                "}\n" +
                "\n" +
                "float noise(float p){\n" +
                "    float fl = floor(p);\n" +
                "    float fc = fract(p);\n" +
                "    return mix(rand(fl), rand(fl + 1.0), fc);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 uMouse = vec2(2.0 * (uTouch.x - 0.5), 2.0 * (uTouch.y - 0.5));\n" +
                "    float ampX = (1.0 + sin(0.0 * SPEED)) * .5 * 0.5 * (uMouse.x);\n" +
                "    float ampY = (1.0 + sin(0.0 * SPEED)) * .5 * 0.5 * (uMouse.y);\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    uv.x += noise(0.0 + uv.y * 50. + 25. * uMouse.y) * ampX;\n" +
                "    uv.y += noise(0.0 + uv.x * 50. + 25. * uMouse.x) * ampY;\n" +
                "\n" +
                "    uv = clamp(uv, 0., 1.);\n" +
                "\n" +
                "    if (textureCoordinate.x < 0.0) {\n" +
                "       gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);\n" +
                "    } else {\n" +
                "       gl_FragColor = texture2D(inputImageTexture, (uv));\n" +
                "    }\n" +
                "}");
        setCenterSpeed(0.07f);
    }

}
