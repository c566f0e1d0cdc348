/*
 * Fragment shader that wobbles the image over time. Each enabled axis has its sampling coordinate
 * moved by a sine or cosine of uTime plus the other axis's coordinate. The touch point sets the
 * amplitude on each axis as 2*(uTouch-0.5)*0.2. A touch at the centre gives no movement, and a
 * touch at an edge moves the sample by up to 0.2 of the texture. direction 0 moves both axes, 1
 * moves x and 2 moves y, while any other value leaves sp unchanged.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class SineWaveShader extends ShaderEffectFilter {
    public SineWaveShader() {
        super(EffectType.EFFECT_TYPE_SINEWAVE);

        // Example: with f = 2, uTouch.x = 0.75 and uTime = 0, amp.x is 0.5. At texY 0.125 the sine
        // argument is π/2, so sp.x shifts by 0.5*0.2*1 = 0.1. Samples that land outside 0 to 1
        // follow the texture's wrap mode.
        setShaderSource(

                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "#define PI 3.1415926535\n" +
                        "uniform float f;\n" +
                        "uniform int direction;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    float TWOPI = f * PI;\n" +
                        "    vec2 sp = textureCoordinate;\n" +
                        "    vec2 amp = vec2(2.0 * (uTouch.x - 0.5), 2.0 * (uTouch.y - 0.5));\n" +
                        "    if (direction == 0 || direction == 1) {\n" +
                        "       sp.x = textureCoordinate.x + amp.x * 0.2 * sin( uTime * 1.0 + textureCoordinate.y * TWOPI * 2.0);\n" +
                        "    }\n" +
                        "    if (direction == 0 || direction == 2) {\n" +
                        "       sp.y = textureCoordinate.y + amp.y * 0.2 * cos( uTime * 1.0 + textureCoordinate.x * TWOPI * 2.0);\n" +
                        "    }\n" +
                        "    \n" +
                        "    //\tsample the texture and set pixel color\n" +
                        "    vec4 texture1 = texture2D( inputImageTexture, sp);\n" +
                        "    vec4 pc = texture1;    \n" +
                        "    \n" +
                        "\tgl_FragColor = vec4( pc );\n" +
                        "}"
        );

        setCenterSpeed(0.1f);
    }
}
