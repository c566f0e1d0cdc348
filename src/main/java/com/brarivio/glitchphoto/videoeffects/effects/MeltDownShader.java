/*
 * Smears the frame from a split line at uTouch. Past that line in the chosen direction, every
 * pixel repeats the pixel of its own row or column that lies on the line.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class MeltDownShader extends ShaderEffectFilter{

    public MeltDownShader() {
        super(EffectType.EFFECT_TYPE_MELTDOWN);

        // Only one coordinate is clamped and the other keeps its value, so each pixel copies the
        // one on the split line in its own row or column. For example, with uTouch (0.5, 0.5) and
        // direction 0, a pixel at (0.2, 0.9) samples (0.2, 0.5). Any direction other than 0, 1 or
        // 2 falls to the last branch, which clamps smaller x.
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
                "    vec2 distCoord = textureCoordinate;\n" +
                "\n" +
                "    if (direction == 0) {\n" +
                "        if (textureCoordinate.y > uTouch.y) {\n" +
                "            distCoord.y = uTouch.y;\n" +
                "        }\n" +
                "    } else if (direction == 1) {\n" +
                "    if (textureCoordinate.y < uTouch.y) {\n" +
                "            distCoord.y = uTouch.y;\n" +
                "        }\n" +
                "    } else if (direction == 2) {\n" +
                "        if (textureCoordinate.x > uTouch.x) {\n" +
                "            distCoord.x = uTouch.x;\n" +
                "        }\n" +
                "    } else {\n" +
                "        if (textureCoordinate.x < uTouch.x) {\n" +
                "            distCoord.x = uTouch.x;\n" +
                "        }\n" +
                "    }\n" +
                "\n" +
                "    gl_FragColor = texture2D(inputImageTexture, (distCoord));\n" +
                "}  ");
    }

}
