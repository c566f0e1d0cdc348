/*
 * Fragment shader that tiles the image into a rotated, scaled grid of square copies. One cell edge
 * is the vector from (0.5, 0.5) to uTouch, with y corrected for aspect, and the other edge is that
 * vector rotated 90 degrees. Cramer's rule expresses each pixel's aspect-corrected offset from the
 * centre in that basis. The fractional parts then pick a point inside a centred square crop of the
 * texture.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class SquaresShader extends ShaderEffectFilter {
    public SquaresShader() {
        super(EffectType.EFFECT_TYPE_SQUARES);

        // Example on a square output with uTouch (0.7, 0.5): OX = (0.2, 0), OY = (0, 0.2) and D =
        // 0.04. A pixel at (0.8, 0.5) gives Dx/D = 1.5 and Dy = 0, so it samples (0.5, 0). A touch
        // exactly at (0.5, 0.5) makes D zero, which leaves Dx/D undefined. In portrait, the crop
        // keeps full width and a centred band of height width/height. Landscape does the reverse.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 OX = uTouch - vec2(0.5, 0.5);\n" +
                        "\n" +
                        "    OX.y = OX.y * uResolution.y / uResolution.x;\n" +
                        "    vec2 OY = vec2(-OX.y, OX.x);\n" +
                        "\n" +
                        "    float c, f;\n" +
                        "    c = textureCoordinate.x - 0.5;\n" +
                        "    f = (textureCoordinate.y - 0.5) * uResolution.y / uResolution.x;\n" +
                        "\n" +
                        "    float a = OX.x, b = OY.x;\n" +
                        "    float d = OX.y, e = OY.y;\n" +
                        "\n" +
                        "    float Dx, Dy, D;\n" +
                        "    D = a*e - b*d;\n" +
                        "    Dx = c*e - b*f;\n" +
                        "    Dy = a*f - c*d;\n" +
                        "\n" +
                        "    float x = fract(Dx/D);\n" +
                        "    float y = fract(Dy/D);\n" +
                        "\n" +
                        "    vec2 distCoord;\n" +
                        "\n" +
                        "    if (uResolution.y > uResolution.x) {\n" +
                        "        distCoord.x = x;\n" +
                        "        distCoord.y = (1.0 - uResolution.x/uResolution.y)/2.0 + y * uResolution.x / uResolution.y;\n" +
                        "    } else {\n" +
                        "        distCoord.y = y;\n" +
                        "        distCoord.x = (1.0 - uResolution.y/uResolution.x)/2.0 + x * uResolution.y / uResolution.x;\n" +
                        "    }\n" +
                        "\n" +
                        "    if (textureCoordinate.x < 0.0) {\n" +
                        "        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                        "    } else {\n" +
                        "        gl_FragColor = texture2D(inputImageTexture, (distCoord));\n" +
                        "    }\n" +
                        "}"
        );
    }
}
