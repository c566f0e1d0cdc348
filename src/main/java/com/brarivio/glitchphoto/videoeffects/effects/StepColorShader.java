/*
 * Fragment shader that pixelates the image and reduces each block to pure channel values. Blocks
 * grow with scale, and each block reads the texel at its lower corner. Each of red, green and blue
 * becomes 1.0 when the sampled value is at or below its threshold, and 0.0 when it is above.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class StepColorShader extends ShaderEffectFilter {
    public StepColorShader() {
        super(EffectType.EFFECT_TYPE_STEPCOLOR);

        // Block width is 0.1*scale plus one pixel, and height is divided by the aspect so blocks
        // are square on screen. Example at 1000x2000 with scale 0.5: dx = 0.051 and dy = 0.0255,
        // and a pixel at x 0.12 reads column 0.051*floor(2.35) = 0.102. Red 0.2 with stepR 0.3
        // outputs 1.0, because step(0.2, 0.3) is 1.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float scale;\n" +
                        "uniform float stepR;\n" +
                        "uniform float stepG;\n" +
                        "uniform float stepB;\n" +
                        "\n" +
                        "vec4 stepped(vec4 p, vec4 t)\n" +
                        "{\n" +
                        "    return vec4(step(p.r, t.r), step(p.g, t.g), step(p.b, t.b), 1.0);\n" +
                        "}\n" +
                        "\n" +
                        "vec4 steppedColor()\n" +
                        "{\n" +
                        "    vec2 coord = vec2(0.,0.);\n" +
                        "    float aspect = uResolution.y/uResolution.x;\n" +
                        "    float dx = 0.1 * scale + 1.0/uResolution.x;\n" +
                        "    float dy = 0.1 * scale / aspect + 1.0/uResolution.y;\n" +
                        "\n" +
                        "    coord = vec2(dx*floor(textureCoordinate.x/dx), dy*floor(textureCoordinate.y/dy));\n" +
                        "\n" +
                        "    vec4 pix = texture2D(inputImageTexture, coord);\n" +
                        "    return stepped(pix, vec4(stepR, stepG, stepB, 0.0));\n" +
                        "}\n" +
                        "\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_FragColor = steppedColor();\n" +
                        "}\n" +
                        "\n"
        );
    }
}
