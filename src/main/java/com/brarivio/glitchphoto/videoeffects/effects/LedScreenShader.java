/*
 * Overlays a grid of round LED cells on the frame and scrolls the grid sideways over time.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class LedScreenShader extends ShaderEffectFilter {

    public LedScreenShader() {
        super(EffectType.EFFECT_TYPE_LEDSCREEN);

        // Cell size in pixels is 50 * uResolution.x / 720 * scale + 1, so a 720-wide frame at
        // scale 0.5 gives 26 pixels. Each cell's mask is 0.5 minus the distance from its centre,
        // times 5 * ledColor, and the grid shifts by uTime / 2 cells along x. Red and green from
        // the mask enter the output with a factor of -4 and blue with +4, and then the texel
        // colour multiplies the result.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float scale;\n" +
                "uniform vec3 ledColor;\n" +
                "\n" +
                "void main() {\n" +
                "    float t=uTime/2.;\n" +
                "\n" +
                "    float maxValue = 50.0 * uResolution.x / 720.0;\n" +
                "    vec2 p = textureCoordinate * uResolution/(maxValue * scale + 1.0) ;\n" +
                "\n" +
                "    vec3 lg = 5.0 * ledColor;\n" +
                " \n" +
                "    lg *= 0.5 - length(fract(p-vec2(t,0.)) - vec2(0.5, 0.5));\n" +
                "\n" +
                "    gl_FragColor = -vec4(lg.r*2.,lg.g*2.0,-lg.b*2., 1.0)*2.0;\n" +
                "\n" +
                "    vec3 tc=texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                "    \n" +
                "    gl_FragColor *= vec4(tc,1.0);\n" +
                "}");
    }
}
