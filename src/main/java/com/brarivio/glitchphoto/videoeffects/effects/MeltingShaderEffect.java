/*
 * Fragment shader that moves each pixel's sample along one axis by a pseudo-random amount, scaled
 * by how far the touch point sits from the middle. With direction 0, y shifts by a value that
 * depends only on x, so each column slides by its own amount; otherwise x shifts per row.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class MeltingShaderEffect extends ShaderEffectFilter {
    public MeltingShaderEffect() {
        super(EffectType.EFFECT_TYPE_MELTING);
        // With touch y at 0.7, the shift is -0.2 times a fract value in [0,1), so each column
        // moves by between 0 and -0.2 of the texture height. A touch at 0.5 gives no shift.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "uniform int direction;\n" +
                "\n" +
                "void main() {\n" +
                "   vec2 p = textureCoordinate;\n" +
                "   if (direction == 0) {\n" +
                "       p.y += -(uTouch.y - 0.5) * 1.0 * fract(sin(dot(vec2(p.x), vec2(12.9, 78.2)))* 437.5);\n" +
                "   } else {\n" +
                "       p.x += -(uTouch.x - 0.5) * 1.0 * fract(sin(dot(vec2(p.y), vec2(12.9, 78.2)))* 437.5);\n" +
                "   }\n" +

                "\n" +
                "    gl_FragColor = texture2D(inputImageTexture, (p));\n" +
                "}");
        setCenterSpeed(0.1f);
    }

}
