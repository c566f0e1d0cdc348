/*
 * Fragment-shader filter that paints detected edges in one flat colour and leaves every other
 * pixel as it was. For each pixel it sums a 3x3 neighbourhood weighted by a kernel scaled by
 * amount, and treats the pixel as an edge when the length of that sum exceeds 0.2. Edge pixels get
 * the colour built from hue and saturation at full brightness. The constructor hands the shader
 * source to the base class, and amount, hue and saturation arrive as uniforms.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class EdgeGlowFilter extends ShaderEffectFilter {
    public EdgeGlowFilter() {
        // The type decides which EffectConfig supplies this filter's uniform names and defaults,
        // through createConfig in the ShaderEffectFilter constructor.
        super(EffectType.EFFECT_TYPE_EDGEGLOW);
        // The centre weight of 8 and the eight weights of -1 sum to zero, so an evenly coloured
        // neighbourhood gives a zero sum and is never an edge. Raising amount scales the sum and
        // lets weaker contrasts pass the 0.2 test, while amount 0 marks nothing. Kernel entry x +
        // 3y belongs to column x, row y. In hsv2rgb, hue 0 and saturation 1 give p = (3,1,1) and
        // clamp(p - 1) = (1,0,0), so edges turn pure red; saturation 0 gives white.
        setShaderSource(
                "precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float hue;\n" +
                "uniform float saturation;\n" +
                "uniform float amount;\n" +
                "\n" +
                "const float kernelWidth = 3.;\n" +
                "const float kernelHeight = 3.;\n" +
                "const float kernelSize = kernelWidth * kernelHeight;\n" +
                "\n" +
                "bool isEdgeFragment(vec2 fragCoord) {\n" +
                "        float kernel[(int(kernelWidth * kernelHeight))];\n" +
                "        kernel[0] = -1. * amount;\n" +
                "        kernel[1] = -1. * amount;\n" +
                "        kernel[2] = -1. * amount;\n" +
                "        kernel[3] = -1. * amount;\n" +
                "        kernel[4] =  8. * amount;\n" +
                "        kernel[5] = -1. * amount;\n" +
                "        kernel[6] = -1. * amount;\n" +
                "        kernel[7] = -1. * amount;\n" +
                "        kernel[8] = -1. * amount;\n" +
                "        \n" +
                "        vec4 result = vec4(0.);\n" +
                "        \n" +
                "        for(float y = 0.; y < kernelHeight; ++y) {\n" +
                "                for(float x = 0.; x < kernelWidth; ++x) {\n" +
                "                        result += texture2D(inputImageTexture, (vec2(fragCoord.x/uResolution.x + (float(int(x - kernelWidth / 2.)) / uResolution.x),\n" +
                "                                                                                                fragCoord.y/uResolution.y + (float(int(y - kernelHeight / 2.)) / uResolution.y))))\n" +
                "                                                                                   * kernel[int(x + (y * kernelWidth))];\n" +
                "                }\n" +
                "        }\n" +
                "        \n" +
                "        return ((length(result) > 0.2) ? true : false);\n" +
                "}\n" +
                "\n" +
                "vec3 hsv2rgb(vec3 c) {\n" +
                "  vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                "  vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                "  return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "        vec4 actualColor = texture2D(inputImageTexture, (textureCoordinate));\n" +
                "\n" +
                "        if(!isEdgeFragment(uResolution * textureCoordinate)) {\n" +
                "                gl_FragColor = actualColor;\n" +
                "        } else {\n" +
                "                vec3 hsvColor = vec3(hue, saturation, 1.0);\n" +
                "                vec3 rgbColor = hsv2rgb(hsvColor);\n" +
                "                gl_FragColor = vec4(rgbColor, 1.);\n" +
                "    }\n" +
                "}\n"
        );
    }
}
