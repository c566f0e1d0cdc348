/*
 * Produces a black-and-white linocut by thresholding each pixel's brightness against a wavy stripe
 * pattern, which gives carved-looking lines. The image itself is sampled unwarped.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class LinocutShader extends ShaderEffectFilter {

    public LinocutShader() {
        super(EffectType.EFFECT_TYPE_LINOCUT);

        // r is the pixel's distance from the frame centre divided by uResolution.x + 10 *
        // uResolution.y * large, and the angle is twisted by scale * (radius - r) / radius. The
        // twisted point uvt only drives c = 0.75 + 0.25 * sin(uvt.x * 1000), a threshold between
        // 0.5 and 1. Luma, using the weights 0.299, 0.587 and 0.114, passes a smoothstep from 0.5c
        // to c and then another from 0 to 0.5, which hardens the edges. For example, a 1080 by
        // 1920 frame with large 0.5 divides by 10680, so a pixel 534 pixels out has r 0.05.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float scale;\n" +
                "uniform float radius;\n" +
                "uniform float large;\n" +
                "\n" +
                "float luma(vec3 color) {\n" +
                "  return dot(color, vec3(0.299, 0.587, 0.114));\n" +
                "}\n" +
                "\n" +
                "float luma(vec4 color) {\n" +
                "  return dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 center = vec2(uResolution.x/2., uResolution.y/2.);\n" +
                "    vec2 uv = textureCoordinate * uResolution;\n" +
                "    \n" +
                "    vec2 d = uv - center;\n" +
                "    float bias = uResolution.x;\n" +
                "    float mul = 10.0 * uResolution.y;\n" +
                "    float r = length(d)/(bias + mul * large);\n" +
                "    float a = atan(d.y,d.x) + scale*(radius-r)/radius;\n" +
                "    //a += .1 * iTime;\n" +
                "    vec2 uvt = center+r*vec2(cos(a),sin(a));\n" +
                "    \n" +
                "    vec2 uv2 = textureCoordinate;\n" +
                "    float c = ( .75 + .25 * sin( uvt.x * 1000. ) );\n" +
                "    vec4 color = texture2D( inputImageTexture, (uv2));\n" +
                "    float l = luma( color );\n" +
                "    float f = smoothstep( .5 * c, c, l );\n" +
                "        f = smoothstep( 0., .5, f );\n" +
                "\n" +
                "    gl_FragColor = vec4( vec3( f ),1.0);\n" +
                "}");
    }
}
