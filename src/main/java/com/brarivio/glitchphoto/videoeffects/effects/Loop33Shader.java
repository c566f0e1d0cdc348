/*
 * Shows the frame nine times in a 3x3 grid and tints each copy with its own colour mask.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class Loop33Shader extends ShaderEffectFilter{

    public Loop33Shader() {
        super(EffectType.EFFECT_TYPE_LOOP33);

        // Taking mod one third and multiplying by 3 maps each grid cell back to the full 0 to 1
        // texture range, so every cell holds a whole copy. row and col are the cell indices, and
        // row * 3 + col picks the mask. For example, coordinate (0.5, 0.8) gives col 1 and row 2,
        // which is index 7, so that copy keeps full red, half green and no blue.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 distCoord = mod(textureCoordinate, vec2(1.0/3.0, 1.0/3.0)) * 3.0;\n" +
                "\n" +
                "    vec3 texel = texture2D(inputImageTexture, (distCoord)).rgb;\n" +
                "    int row = int(floor(textureCoordinate.y/(1.0/3.0)));\n" +
                "    int col = int(floor(textureCoordinate.x/(1.0/3.0)));\n" +
                "\n" +
                "    vec3 COLOR_MASKS[9];\n" +
                "    COLOR_MASKS[0] = vec3( 1.0, 1.0, 0.0 );\n" +
                "    COLOR_MASKS[1] = vec3( 1.0, 0.0, 0.0 );\n" +
                "    COLOR_MASKS[2] = vec3( 0.0, 1.0, 0.0 );\n" +
                "    COLOR_MASKS[3] = vec3( 0.0, 0.0, 1.0 );\n" +
                "    COLOR_MASKS[4] = vec3( 1.0, 1.0, 1.0 );\n" +
                "    COLOR_MASKS[5] = vec3( 1.0, 0.0, 1.0 );\n" +
                "    COLOR_MASKS[6] = vec3( 0.0, 1.0, 1.0 );\n" +
                "    COLOR_MASKS[7] = vec3( 1.0, 0.5, 0.0 );\n" +
                "    COLOR_MASKS[8] = vec3( 0.0, 0.5, 1.0 );\n" +
                "\n" +
                "    vec3 finalColor = texel * COLOR_MASKS[row * 3 + col];\n" +
                "    gl_FragColor = vec4(finalColor, 1.0);\n" +
                "}");
    }

}
