/*
 * Supplies a fragment shader that sways the frame with sine and cosine offsets driven by time and
 * the touch point.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class WobbleShaderEffect extends ShaderEffectFilter {
    public WobbleShaderEffect() {
        super(EffectType.EFFECT_TYPE_WOBBLE);
        // Each offset is a sine or cosine divided by 10, so it never exceeds 0.1 of the texture.
        // Touch x sets how fast the horizontal wave moves (50*uTouch.x per time unit) and touch y
        // does the same for the vertical one; a zero touch component freezes that wave in place.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 t = texture2D(inputImageTexture, \n" +
                "    \t\t\t\t\tvec2(textureCoordinate.x+sin(textureCoordinate.y+uTime*50.0*uTouch.x)/10.0,\n" +
                "    \t\t\t\t\t\ttextureCoordinate.y+cos(textureCoordinate.x+uTime*50.0*uTouch.y)/10.0));\n" +
                "    gl_FragColor = vec4(t);\n" +
                "}");
    }
}
