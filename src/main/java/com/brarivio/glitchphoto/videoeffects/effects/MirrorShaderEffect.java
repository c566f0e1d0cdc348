package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class MirrorShaderEffect extends ShaderEffectFilter {
    public MirrorShaderEffect() {
        super(EffectType.EFFECT_TYPE_MIRROR);
        // Pixels past the touch line sample their reflection across it, 2*touch - x (or y). With
        // touch x at 0.3, the pixel at x 0.4 shows the source at 0.2, so the picture folds at the
        // line.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform int direction;\n" +
                "\n" +
                "void main() {\n" +
                "\tif (direction == 0) {\n" +
                "\t\tif (textureCoordinate.x > uTouch.x) {\n" +
                "    \t    gl_FragColor = texture2D(inputImageTexture, (vec2(2.0 * uTouch.x - textureCoordinate.x, textureCoordinate.y)));\n" +
                "    \t} else {\n" +
                "    \t    gl_FragColor = texture2D(inputImageTexture, (textureCoordinate));\n" +
                "    \t}\t\n" +
                "\t} else {\n" +
                "    \tif (textureCoordinate.y < uTouch.y) {\n" +
                "    \t    gl_FragColor = texture2D(inputImageTexture, (vec2(textureCoordinate.x, 2.0 * uTouch.y - textureCoordinate.y)));\n" +
                "    \t} else {\n" +
                "    \t    gl_FragColor = texture2D(inputImageTexture, (textureCoordinate));\n" +
                "    \t}\n" +
                "\t}\n" +
                "}");
    }
}
