/*
 * Fragment shader that multiplies each texture coordinate by its distance from the touch point.
 * Pixels near the touch therefore sample near the texture origin, and farther pixels sample
 * proportionally farther out. With a centered touch on a square frame, the pixel at (1, 1) lies
 * about 0.707 away and samples (0.707, 0.707).
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class PinchShaderEffect extends ShaderEffectFilter {
    public PinchShaderEffect() {
        super(EffectType.EFFECT_TYPE_PINCH);

        // The x distance is multiplied by width over height so that distances are measured evenly
        // in pixels. If both touch coordinates are at or below 0, the shader falls back to the
        // center (0.5, 0.5).
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "vec4 pinch(vec2 coord )\n" +
                "{\n" +
                "    vec2 uv = coord;\n" +
                "    vec2 m = vec2(uTouch.x, uTouch.y);\n" +
                "    if( m.x <= 0.0 && m.y <= 0.0)\n" +
                "        m = vec2(0.5);\n" +
                "    vec2 direction = uv;\n" +
                "    direction.x -= m.x;\n" +
                "    direction.y -= m.y;\n" +
                "    direction.x *= uResolution.x / uResolution.y;\n" +
                "    uv *= length(direction);\n" +
                "    vec4 color = texture2D(inputImageTexture, uv);\n" +
                "    return vec4(color.rgb, 1.0);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    gl_FragColor = pinch(textureCoordinate);\n" +
                "}");
    }
}
