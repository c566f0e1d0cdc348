/*
 * Supplies a fragment shader that adds edge highlights to the frame. It reads luma at the eight
 * neighbors of each fragment, runs a Sobel-style 3x3 kernel over them, and adds the gradient
 * length to the original pixel.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class CelShadingShaderEffect extends ShaderEffectFilter {
    public CelShadingShaderEffect() {
        super(EffectType.EFFECT_TYPE_CELSHADING);
        // Neighbors sit 0.02*amount of the texture away in x, and that times height/width in y: at
        // amount 1 on 1280x720 the steps are 0.02 and 0.01125. The kernel does not use the center
        // sample. Flat areas give a zero gradient and pass through unchanged. Edges add the same
        // value to red, green, blue and alpha, so strong edges push toward white. With amount 0
        // every neighbor equals the center, so output equals input.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float amount;\n" +
                "\n" +
                "float lum(vec4 c) \n" +
                "{\n" +
                "        return dot(c.rgb, vec3(0.3, 0.59, 0.11));\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 imageIncrement = vec2(0.02 * amount, 0.02 * uResolution.y/uResolution.x * amount);\n" +
                "    \n" +
                "    float t00 = lum(texture2D(inputImageTexture, textureCoordinate + imageIncrement * vec2(-1.0, -1.0)));\n" +
                "    float t10 = lum(texture2D(inputImageTexture, textureCoordinate + imageIncrement * vec2( 0.0, -1.0)));\n" +
                "    float t20 = lum(texture2D(inputImageTexture, textureCoordinate + imageIncrement * vec2( 1.0, -1.0)));\n" +
                "    float t01 = lum(texture2D(inputImageTexture, textureCoordinate + imageIncrement * vec2(-1.0,  0.0)));\n" +
                "    float t21 = lum(texture2D(inputImageTexture, textureCoordinate + imageIncrement * vec2( 1.0,  0.0)));\n" +
                "    float t02 = lum(texture2D(inputImageTexture, textureCoordinate + imageIncrement * vec2(-1.0,  1.0)));\n" +
                "    float t12 = lum(texture2D(inputImageTexture, textureCoordinate + imageIncrement * vec2( 0.0,  1.0)));\n" +
                "    float t22 = lum(texture2D(inputImageTexture, textureCoordinate + imageIncrement * vec2( 1.0,  1.0)));\n" +
                "    \n" +
                "    vec2 grad;\n" +
                "    grad.x = t00 + 2.0 * t01 + t02 - t20 - 2.0 * t21 - t22;\n" +
                "    grad.y = t00 + 2.0 * t10 + t20 - t02 - 2.0 * t12 - t22;\n" +
                "    \n" +
                "    float len = length(grad);\n" +
                "    gl_FragColor =  vec4( len, len, len, len) + texture2D(inputImageTexture, textureCoordinate);\n" +
                "}");
    }
}
