/*
 * Holds the fragment shader for the cosine shift. Inside a horizontal or vertical band around the
 * touch point, it displaces one or two color channels by a cosine-shaped offset that is strongest
 * on the touch line and fades to nothing at the band edges. The size of the shift comes from how
 * far the touch sits from the middle, and the shifted channels are blended back toward the
 * original by the same fade.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class CosShiftShader extends ShaderEffectFilter {

    public CosShiftShader() {
        // Registers under EFFECT_TYPE_COSSHIFT, the type ShaderFactory maps to this class, before
        // the fragment source is set.
        super(EffectType.EFFECT_TYPE_COSSHIFT);

        // Take direction 0 and touch (0.75, 0.75): A is 0.125, the band holds y between 0.5 and
        // 1.0 because T/4 is 0.25, and dist.x equals -A times cos of 2π(y - 0.75), which gives
        // -0.125 on the touch row and 0 at both edges. rate, which is |dist.x| over |A|, falls
        // from 1 to 0 across that span, so each mix yields the shifted sample on the touch row and
        // the original at the edges. The A == 0 test keeps a touch at 0.5 from dividing by zero.
        // One channel moves by dist, another by half of it, and the third stays put.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform int colorMode;\n" +
                        "uniform int direction;\n" +
                        "\n" +
                        "const float PI = 3.1416;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    float T = 1.0;\n" +
                        "    vec2 dist = vec2(0.0, 0.0);\n" +
                        "    \n" +
                        "    float x = (direction == 0 ? (uTouch.x - 0.5) : uTouch.x);\n" +
                        "    float y = (direction == 0 ? uTouch.y : (uTouch.y - 0.5));\n" +
                        "    \n" +
                        "    float A = ((direction == 0 ? uTouch.x : uTouch.y) - 0.5) * 0.5;\n" +
                        "\n" +
                        "    if (direction == 0) {\n" +
                        "        if (textureCoordinate.y > y - T/4.0 && textureCoordinate.y < y + T/4.0) {\n" +
                        "            dist.x = A * cos(2.0 * PI / T * textureCoordinate.y - (y+0.5)/T * 2.0 * PI);\n" +
                        "        }\n" +
                        "    } else {\n" +
                        "    if (textureCoordinate.x > x - T/4.0 && textureCoordinate.x < x + T/4.0) {\n" +
                        "            dist.y = A * cos(2.0 * PI / T * textureCoordinate.x - (x+0.5)/T * 2.0 * PI);\n" +
                        "        }\n" +
                        "    }\n" +
                        "\n" +
                        "    vec3 col;\n" +
                        "    float rate =  A == 0.0 ? 0.0 : (direction == 0 ? abs(dist.x)/abs(A) : abs(dist.y)/abs(A));\n" +
                        "    if (colorMode == 0) {\n" +
                        "    \tcol.r = mix(texture2D( inputImageTexture, vec2(textureCoordinate.x+dist.x,textureCoordinate.y+dist.y)).r, texture2D( inputImageTexture, textureCoordinate).r, 1.0- rate);\n" +
                        "    \tcol.g = texture2D( inputImageTexture, textureCoordinate).g;\n" +
                        "    \tcol.b = mix(texture2D( inputImageTexture, vec2(textureCoordinate.x+dist.x*0.5,textureCoordinate.y+dist.y*0.5)).b, texture2D( inputImageTexture, textureCoordinate).b, 1.0 - rate);\n" +
                        "    } else if (colorMode == 1) {\n" +
                        "    \tcol.g = mix(texture2D( inputImageTexture, vec2(textureCoordinate.x+dist.x,textureCoordinate.y+dist.y)).g, texture2D( inputImageTexture, textureCoordinate).g, 1.0- rate);\n" +
                        "    \tcol.b = texture2D( inputImageTexture, textureCoordinate).b;\n" +
                        "    \tcol.r = mix(texture2D( inputImageTexture, vec2(textureCoordinate.x+dist.x*0.5,textureCoordinate.y+dist.y*0.5)).r, texture2D( inputImageTexture, textureCoordinate).r, 1.0 - rate);\n" +
                        "    } else {\n" +
                        "    \tcol.b = mix(texture2D( inputImageTexture, vec2(textureCoordinate.x+dist.x,textureCoordinate.y+dist.y)).b, texture2D( inputImageTexture, textureCoordinate).b, 1.0- rate);\n" +
                        "    \tcol.r = texture2D( inputImageTexture, textureCoordinate).r;\n" +
                        "    \tcol.g = mix(texture2D( inputImageTexture, vec2(textureCoordinate.x+dist.x*0.5,textureCoordinate.y+dist.y*0.5)).g, texture2D( inputImageTexture, textureCoordinate).g, 1.0 - rate);\n" +
                        "    }\n" +
                        "\n" +
                        "    gl_FragColor = vec4(col,1.0);\n" +
                        "}");
    }
}
