/*
 * Supplies a fragment shader that splits color channels apart. The integer mode uniform picks one
 * channel to read at the fragment's own coordinate. The other two channels are read at a point
 * offset by the touch position, giving a two-color fringe.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class ColorShiftShaderEffect extends ShaderEffectFilter {
    public ColorShiftShaderEffect() {
        super(EffectType.EFFECT_TYPE_COLORSHIFT);
        // shift = 0.3*(uTouch-0.5) per axis, so a touch within 0 to 1 moves the two channels up to
        // 0.15 of the texture either way, and a touch at the exact middle leaves the frame
        // unchanged. mode 0 keeps red and 1 keeps green; every other value falls through to
        // keeping blue. Alpha is fixed at 1.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "uniform int mode;\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 shift = vec2(0.3*(uTouch.x-0.5), 0.3*(uTouch.y-0.5));\n" +
                "    if (mode == 0) {\n" +
                "        gl_FragColor = vec4(texture2D(inputImageTexture, vec2(textureCoordinate.x, textureCoordinate.y)).r,\n" +
                "            texture2D(inputImageTexture, vec2(textureCoordinate.x - shift.x, textureCoordinate.y - shift.y)).g,\n" +
                "            texture2D(inputImageTexture, vec2(textureCoordinate.x - shift.x, textureCoordinate.y - shift.y)).b,\n" +
                "            1.0);\n" +
                "    } else if (mode == 1) {\n" +
                "        gl_FragColor = vec4(texture2D(inputImageTexture, vec2(textureCoordinate.x - shift.x, textureCoordinate.y - shift.y)).r,\n" +
                "            texture2D(inputImageTexture, vec2(textureCoordinate.x, textureCoordinate.y)).g,\n" +
                "            texture2D(inputImageTexture, vec2(textureCoordinate.x - shift.x, textureCoordinate.y - shift.y)).b,\n" +
                "            1.0);\n" +
                "    } else {\n" +
                "        gl_FragColor = vec4(texture2D(inputImageTexture, vec2(textureCoordinate.x - shift.x, textureCoordinate.y - shift.y)).r,\n" +
                "            texture2D(inputImageTexture, vec2(textureCoordinate.x - shift.x, textureCoordinate.y - shift.y)).g,\n" +
                "            texture2D(inputImageTexture, vec2(textureCoordinate.x, textureCoordinate.y)).b,\n" +
                "            1.0);\n" +
                "    }\n" +
                "}\n\n\n");
        
        setCenterSpeed(0.05f);
    }
}
