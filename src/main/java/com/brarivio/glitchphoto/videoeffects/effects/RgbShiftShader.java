/*
 * Fragment shader that pulls the colour planes apart. One channel samples at the pixel, one at the
 * pixel minus a shift and one at the pixel plus it. The shift is 0.3 times the distance of uTouch
 * from (0.5, 0.5), so a touch at the centre leaves the image unchanged. colorMode chooses which
 * channel stays in place, and any value other than 0 or 1 takes the third arrangement. Output
 * alpha is fixed at 1.0.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class RgbShiftShader extends ShaderEffectFilter {
    public RgbShiftShader() {
        super(EffectType.EFFECT_TYPE_RGBSHIFT);

        // Example: uTouch (0.55, 0.55) gives a shift of (0.015, 0.015). In mode 0, red is read at
        // the pixel, green at (x-0.015, y-0.015) and blue at (x+0.015, y+0.015). Mode 1 keeps blue
        // fixed, with red at minus and green at plus the shift. Mode 2 keeps green fixed, with red
        // at plus and blue at minus the shift.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform int colorMode;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 shift = vec2(0.3*(uTouch.x-0.5), 0.3*(uTouch.y-0.5));\n" +
                        "    if (colorMode == 0) {\n" +
                        "        gl_FragColor = vec4(texture2D(inputImageTexture, vec2(textureCoordinate.x, textureCoordinate.y)).r,\n" +
                        "                            texture2D(inputImageTexture, vec2(textureCoordinate.x-shift.x, textureCoordinate.y-shift.y)).g,\n" +
                        "                            texture2D(inputImageTexture, vec2(textureCoordinate.x+shift.x, textureCoordinate.y+shift.y)).b,\n" +
                        "                            1.0);\n" +
                        "    } else if (colorMode == 1) {\n" +
                        "        gl_FragColor = vec4(texture2D(inputImageTexture, vec2(textureCoordinate.x-shift.x, textureCoordinate.y-shift.y)).r,\n" +
                        "                            texture2D(inputImageTexture, vec2(textureCoordinate.x+shift.x, textureCoordinate.y+shift.y)).g,\n" +
                        "                            texture2D(inputImageTexture, vec2(textureCoordinate.x, textureCoordinate.y)).b,\n" +
                        "                            1.0);\n" +
                        "    } else {\n" +
                        "        gl_FragColor = vec4(texture2D(inputImageTexture, vec2(textureCoordinate.x+shift.x, textureCoordinate.y+shift.y)).r,\n" +
                        "                            texture2D(inputImageTexture, vec2(textureCoordinate.x, textureCoordinate.y)).g,\n" +
                        "                            texture2D(inputImageTexture, vec2(textureCoordinate.x-shift.x, textureCoordinate.y-shift.y)).b,\n" +
                        "                            1.0);\n" +
                        "    }\n" +
                        "}\n"
        );
    }
}
