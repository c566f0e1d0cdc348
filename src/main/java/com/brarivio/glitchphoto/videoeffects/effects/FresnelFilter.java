/*
 * Fragment-shader filter that draws rings of zoom centred on the touch point, drifting outward
 * over time.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class FresnelFilter extends ShaderEffectFilter {
    public FresnelFilter() {
        super(EffectType.EFFECT_TYPE_FRESNEL);
        // The distance r from uTouch is corrected for aspect so the rings are circular, then
        // reduced by uTime*0.05 so the pattern moves outward. fract(r*ring)/div makes a sawtooth
        // that repeats ring times per unit of distance and runs from 0 to 1/div. Texture
        // coordinates are then scaled about the image centre by that value. For example, ring 5
        // and div 0.5 at distance 0.3 and time 0 give fract(1.5)/0.5 = 1, so the pixel samples
        // itself; values below 1 magnify and values above 1 shrink.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float ring;\n" +
                "uniform float div;\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 res = uResolution.xy;\n" +
                "    float aspect = res.x / res.y;\n" +
                "    float t = uTime * 0.05;\n" +
                "\n" +
                "    vec2 p = vec2(textureCoordinate.x * aspect, textureCoordinate.y);\n" +
                "\n" +
                "    vec2 iMouse = vec2(uTouch.x * uResolution.x, uTouch.y * uResolution.y);\n" +
                "    float r = distance(p, vec2(iMouse.x / res.x * aspect, iMouse.y / res.y));\n" +
                "    r -= t;\n" +
                "    r = fract(r*ring)/div;\n" +
                "\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    uv = -1.0 + 2.0 * uv;\n" +
                "    uv *=  r;\n" +
                "    uv = uv * 0.5 + 0.5;\n" +
                "\n" +
                "    if (textureCoordinate.x < 0.0) {\n" +
                "       gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);\n" +
                "    } else {\n" +
                "       gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "    }\n" +
                "}" );
    }
}
