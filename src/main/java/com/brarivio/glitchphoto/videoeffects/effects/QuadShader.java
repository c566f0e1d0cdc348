/*
 * Holds a fragment shader that splits the frame at the touch point into four rectangles and
 * stretches a full copy of the image into each. It can also mirror the copies on the low side of
 * each split line, so that they meet the high-side copies edge to edge at the touch point.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class QuadShader extends ShaderEffectFilter {
    /**
     * Both flip branches compute the high side the same way; only the low side differs.
     */
    public QuadShader() {
        // On each axis, a coordinate below the touch value is divided by the touch value, and one
        // above it has the remainder divided by one minus the touch value, so each side spans 0 to
        // 1. With touch 0.5, x = 0.25 and x = 0.75 both map to 0.5; with flip, x = 0.1 becomes 1 -
        // 0.2 = 0.8 on the low side. Both divisors stay nonzero only while the touch lies strictly
        // between 0 and 1, and negative x coordinates are painted black.
        super(EffectType.EFFECT_TYPE_QUAD);
        // Set fragment shader
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n"+
                        "varying vec2 textureCoordinate;\n"+
                        "uniform vec2 uTouch;\n"+
                        "uniform float uTime;\n"+
                        "uniform vec2 uResolution;\n"+
                        "\n" +
                        "uniform int flip;\n"+
                        "\n" +
                        "void main() {\n" +
                        "    vec2 distCoord;\n" +
                        "\n" +
                        "    if (flip == 0) {\n" +
                        "        if (textureCoordinate.x < uTouch.x) {\n" +
                        "            distCoord.x = textureCoordinate.x * 1.0 / uTouch.x;\n" +
                        "        } else {\n" +
                        "            distCoord.x = (textureCoordinate.x - uTouch.x) * 1.0 / (1.0 - uTouch.x);\n" +
                        "        }\n" +
                        "\n" +
                        "        if (textureCoordinate.y < uTouch.y) {\n" +
                        "            distCoord.y = textureCoordinate.y * 1.0 / uTouch.y;\n" +
                        "        } else {\n" +
                        "            distCoord.y = (textureCoordinate.y - uTouch.y) * 1.0 / (1.0 - uTouch.y);\n" +
                        "        }\n" +
                        "\n" +
                        "        if (textureCoordinate.x < 0.0) {\n" +
                        "            gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                        "        } else {\n" +
                        "            gl_FragColor = texture2D(inputImageTexture, (distCoord));\n" +
                        "        }\n" +
                        "    } else {\n" +

                        "        if (textureCoordinate.x < uTouch.x) {\n" +
                        "            distCoord.x = 1.0 - textureCoordinate.x * 1.0 / uTouch.x;\n" +
                        "        } else {\n" +
                        "            distCoord.x = (textureCoordinate.x - uTouch.x) * 1.0 / (1.0 - uTouch.x);\n" +
                        "        }\n" +
                        "        \n" +
                        "        if (textureCoordinate.y < uTouch.y) {\n" +
                        "            distCoord.y = 1.0 - textureCoordinate.y * 1.0 / uTouch.y;\n" +
                        "        } else {\n" +
                        "            distCoord.y = (textureCoordinate.y - uTouch.y) * 1.0 / (1.0 - uTouch.y);\n" +
                        "        }\n" +
                        "        \n" +
                        "        if (textureCoordinate.x < 0.0) {\n" +
                        "            gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                        "        } else {\n" +
                        "            gl_FragColor = texture2D(inputImageTexture, (distCoord));\n" +
                        "        }\n" +
                        "    }\n" +
                        "}");
    }
}
