/*
 * Fragment shader that bends the image along one cosine period and splits colour channels along
 * the bend. direction 0 displaces pixels horizontally, with the wave running down the y axis. Any
 * other value displaces vertically, with the wave running along x. The amplitude A comes from how
 * far the touch coordinate on the displaced axis lies from 0.5, and the other touch coordinate
 * sets the phase. In each colorMode one channel is read unshifted, one is shifted by the full
 * offset and one by half of it.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class SineShiftShader extends ShaderEffectFilter {
    public SineShiftShader() {
        super(EffectType.EFFECT_TYPE_SINSHIFT);

        // With T = 1.0 the wave spans exactly one period across the texture. Example, with
        // direction 0 and uTouch (0.75, 0.75): A = 0.125, and dist.x = 0.125*cos(2π(texY-1.25)),
        // which is 0.125 at texY 0.25. rate = |dist|/|A| runs from 0 at zero crossings to 1 at
        // peaks, and mix weights the unshifted read by 1-rate. When A is 0, rate is set to 0
        // instead of dividing by zero. colorMode 0 holds green, 1 holds blue and any other value
        // holds red.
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
                        "\n" +
                        "    float x = (direction == 0 ? (uTouch.x - 0.5) : uTouch.x);\n" +
                        "    float y = (direction == 0 ? uTouch.y : (uTouch.y - 0.5));\n" +
                        "\n" +
                        "    float A = ((direction == 0 ? uTouch.x : uTouch.y) - 0.5) * 0.5;\n" +
                        "\n" +
                        "    if (direction == 0) {\n" +
                        "        dist.x = A * cos(2.0 * PI / T * textureCoordinate.y - (y+0.5)/T * 2.0 * PI);\n" +
                        "    } else {\n" +
                        "        dist.y = A * cos(2.0 * PI / T * textureCoordinate.x - (x+0.5)/T * 2.0 * PI);\n" +
                        "    }\n" +
                        "\n" +
                        "    vec3 col;\n" +
                        "    float rate =  A == 0.0 ? 0.0 : (direction == 0 ? abs(dist.x)/abs(A) : abs(dist.y)/abs(A));\n" +
                        "    if (colorMode == 0) {\n" +
                        "        col.r = mix(texture2D( inputImageTexture, textureCoordinate + dist).r, texture2D( inputImageTexture, textureCoordinate).r, 1.0- rate);\n" +
                        "        col.g = texture2D( inputImageTexture, textureCoordinate).g;\n" +
                        "        col.b = mix(texture2D( inputImageTexture, textureCoordinate + dist*0.5).b, texture2D( inputImageTexture, textureCoordinate).b, 1.0 - rate);\n" +
                        "    } else if (colorMode == 1) {\n" +
                        "        col.g = mix(texture2D( inputImageTexture, textureCoordinate + dist).g, texture2D( inputImageTexture, textureCoordinate).g, 1.0- rate);\n" +
                        "        col.b = texture2D( inputImageTexture, textureCoordinate).b;\n" +
                        "        col.r = mix(texture2D( inputImageTexture, textureCoordinate + dist*0.5).r, texture2D( inputImageTexture, textureCoordinate).r, 1.0 - rate);\n" +
                        "    } else {\n" +
                        "        col.b = mix(texture2D( inputImageTexture, textureCoordinate + dist).b, texture2D( inputImageTexture, textureCoordinate).b, 1.0- rate);\n" +
                        "        col.r = texture2D( inputImageTexture, textureCoordinate).r;\n" +
                        "        col.g = mix(texture2D( inputImageTexture, textureCoordinate + dist*0.5).g, texture2D( inputImageTexture, textureCoordinate).g, 1.0 - rate);\n" +
                        "    }\n" +
                        "\n" +
                        "    gl_FragColor = vec4(col,1.0);\n" +
                        "}\n" +
                        "\n"
        );
    }
}
