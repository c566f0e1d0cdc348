/*
 * Fragment shader that replaces the picture with its edges, colored by edge direction. Two kernels
 * measure gray-level change at neighbouring pixels. The length of the two results gives
 * brightness, and their angle picks a hue from three Gaussian bumps. main then raises each channel
 * to the power amount.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class NowInColorShaderEffect extends ShaderEffectFilter {
    public NowInColorShaderEffect() {
        // In the source set below, toGrayScale averages red, green and blue. vertSobel subtracts
        // the left column from the right column, with the middle row weighted 2, so it responds to
        // change along x. horizSobel weights the pixel above by -2, the pixel below by +2, both
        // left diagonals by -1 and both right diagonals by +1. Each kernel divides its sum by six
        // and returns 0 for coordinates that lie exactly on the tested texture borders.
        super(EffectType.EFFECT_TYPE_NOWINCOLOR);
        // getCol takes theta = atan(vert / horiz), which lies in (-pi/2, pi/2). Zero horiz maps to
        // ±pi/2, or to 0 when vert is also 0, since sign(0) is 0. Red peaks at -pi/4, green at 0
        // and blue at pi/4, each as exp(-4 d²). Worked case: helper (0.2, 0) gives theta 0 and
        // color (0.085, 1, 0.085). Times shade 0.2 this is (0.017, 0.2, 0.017), and with amount
        // 0.5 the output is about (0.13, 0.45, 0.13).
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float amount;\n" +
                "\n" +
                "vec4 toGrayScale(vec4 col){\n" +
                "    float result = (col.x + col.y + col.z) / 3.0;\n" +
                "    return vec4(result);\n" +
                "}\n" +
                "\n" +
                "float vertSobel(vec2 coords){\n" +
                "    if(coords.x == 0.0 || coords.x == 1.0 || coords.y == 0.0 || coords.y == 1.0){\n" +
                "        return 0.0;\n" +
                "    }\n" +
                "    else {\n" +
                "       float upLeft = -toGrayScale(texture2D(inputImageTexture, (vec2(coords.x - 1.0/uResolution.x, coords.y + 1.0/uResolution.y)))).x;\n" +
                "        float left = -2.0 * toGrayScale(texture2D(inputImageTexture, (vec2(coords.x - 1.0/uResolution.x, coords.y)))).x;\n" +
                "        float bLeft = -toGrayScale(texture2D(inputImageTexture, (vec2(coords.x - 1.0/uResolution.x, coords.y - 1.0/uResolution.y)))).x;\n" +
                "        float upRight = toGrayScale(texture2D(inputImageTexture, (vec2(coords.x + 1.0/uResolution.x, coords.y + 1.0/uResolution.y)))).x;\n" +
                "        float right = 2.0 * toGrayScale(texture2D(inputImageTexture, (vec2(coords.x + 1.0/uResolution.x, coords.y)))).x;\n" +
                "        float bRight = toGrayScale(texture2D(inputImageTexture, (vec2(coords.x + 1.0/uResolution.x, coords.y - 1.0/uResolution.y)))).x;\n" +
                "        float total = (upLeft + left + bLeft + upRight + right + bRight) / 6.0;\n" +
                "        return total;\n" +
                "    }\n" +
                "}\n" +
                "\n" +
                "float horizSobel(vec2 coords){\n" +
                "    if(coords.x == 1.0 || coords.x == 1.0 || coords.y == 0.0 || coords.y == 1.0){\n" +
                "        return 0.0;\n" +
                "    }\n" +
                "    \n" +
                "    else {\n" +
                "       float upLeft = -toGrayScale(texture2D(inputImageTexture, (vec2(coords.x - 1.0/uResolution.x, coords.y + 1.0/uResolution.y)))).x;\n" +
                "        float up = -2.0 * toGrayScale(texture2D(inputImageTexture, (vec2(coords.x, coords.y + 1.0/uResolution.y)))).x;\n" +
                "        float bLeft = -toGrayScale(texture2D(inputImageTexture, (vec2(coords.x - 1.0/uResolution.x, coords.y - 1.0/uResolution.y)))).x;\n" +
                "        float upRight = toGrayScale(texture2D(inputImageTexture, (vec2(coords.x + 1.0/uResolution.x, coords.y + 1.0/uResolution.y)))).x;\n" +
                "        float b = 2.0 * toGrayScale(texture2D(inputImageTexture, (vec2(coords.x, coords.y - 1.0/uResolution.y)))).x;\n" +
                "        float bRight = toGrayScale(texture2D(inputImageTexture, (vec2(coords.x + 1.0/uResolution.x, coords.y - 1.0/uResolution.y)))).x;\n" +
                "        float total = (upLeft + up + bLeft + upRight + b + bRight) / 6.0;\n" +
                "        return total;\n" +
                "    }\n" +
                "}\n" +
                "\n" +
                "const float pi = 3.14159;\n" +
                "\n" +
                "vec3 getCol(vec2 v){\n" +
                "    vec3 result;\n" +
                "    float theta = v.x == 0.0 ? sign(v.y) * pi / 2.0 : atan(v.y / v.x);\n" +
                "    result.x = exp(-(theta + pi / 4.0) * (theta + pi / 4.0) * 4.0);\n" +
                "    result.y = exp(-theta * theta * 4.0);\n" +
                "    result.z = exp(-(theta - pi / 4.0) * (theta - pi / 4.0) * 4.0);\n" +
                "    return result;\n" +
                "}\n" +
                "\n" +
                "vec3 sobel(vec2 coords){\n" +
                "    vec2 helper;\n" +
                "    helper.x = horizSobel(coords);\n" +
                "    helper.y = vertSobel(coords);\n" +
                "    float shade = length(helper);\n" +
                "    vec3 col = getCol(helper);\n" +
                "    return shade * col;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "        vec3 col = sobel(textureCoordinate);\n" +
                "        float A = amount;\n" +
                "    gl_FragColor = vec4(pow(col.x, A),pow(col.y,A),pow(col.z,A), 1.0);\n" +
                "}");
    }
}
