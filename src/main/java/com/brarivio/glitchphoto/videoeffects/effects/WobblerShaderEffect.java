/*
 * Supplies a fragment shader that swings the frame back and forth, with the swing size set by how
 * far the touch point is from the middle.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class WobblerShaderEffect extends ShaderEffectFilter {
    public WobblerShaderEffect() {
        super(EffectType.EFFECT_TYPE_WOBBLER);
        // Amplitude is 0.3*(uTouch-0.5): touch 0.5 gives no motion, and touch 1 gives 0.15 of the
        // texture. The cosine phase advances 10 radians per time unit and drifts by 0.4*PI across
        // the frame, so rows (for x) and columns (for y) move slightly out of step. mod(...,1.0)
        // wraps coordinates pushed off one edge back in from the opposite edge.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "#define PI 3.1415926535\n" +
                "#define TWOPI 2.0 * PI\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 oneInc = vec2(1.0/uResolution.x, 1.0/uResolution.y);\n" +
                "\n" +
                "    float xSync = mod(textureCoordinate.x - 0.3 * (uTouch.x-0.5) * cos( uTime * 10.0 + textureCoordinate.y * TWOPI * 0.2 ), 1.0);\n" +
                "    float ySync = mod(textureCoordinate.y - 0.3 * (uTouch.y-0.5) * cos( uTime * 10.0 + textureCoordinate.x * TWOPI * 0.2 ), 1.0);\n" +
                "\n" +
                "    vec2 sp = vec2( xSync, ySync );\n" +
                "    vec4 texture1 = texture2D( inputImageTexture, sp);\n" +
                "    vec4 pc = texture1;\n" +
                "\n" +
                "    gl_FragColor = vec4( pc );\n" +
                "}");
    }
}
