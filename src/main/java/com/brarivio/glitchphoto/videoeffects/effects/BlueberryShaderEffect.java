/*
 * Provides a time-animated fragment shader that warps the frame and overlays moving stripes. Four
 * sine waves at different rates set Hermite tangents that bend the texture coordinates, and the
 * frame is sampled at the bent point. A striped gradient that fades toward the horizontal center
 * line is then added to the sampled color. Only uTime and the texture drive it; there are no
 * tunable uniforms.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class BlueberryShaderEffect extends ShaderEffectFilter {
    public BlueberryShaderEffect() {
        super(EffectType.EFFECT_TYPE_BLUEBERRY);
        // With p0 = 0 and p1 = 1 the Hermite curve still maps 0 to 0 and 1 to 1, so frame edges
        // stay put while the interior stretches; tangents of 1 would give the identity, and here
        // they run from 0 to 3 as a..d swing between 0 and 1. u = 8/|y-0.5| + 16t packs stripes
        // tighter toward the center row of the warped coordinate. fade = 2|y-0.5| scales the
        // gradient from 0 there to 1 at top and bottom. Each term is at most 1 and dips slightly
        // below 0 (about -0.07 and -0.15), and the sum is added to all three channels.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "\n" +
                "float h00(float x) { return 2.*x*x*x - 3.*x*x + 1.; }\n" +
                "float h10(float x) { return x*x*x - 2.*x*x + x; }\n" +
                "float h01(float x) { return 3.*x*x - 2.*x*x*x; }\n" +
                "float h11(float x) { return x*x*x - x*x; }\n" +
                "\n" +
                "float Hermite(float p0, float p1, float m0, float m1, float x)\n" +
                "{\n" +
                "    return p0*h00(x) + m0*h10(x) + p1*h01(x) + m1*h11(x);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    float a = sin(uTime * 1.0)*0.5 + 0.5;\n" +
                "    float b = sin(uTime * 1.5)*0.5 + 0.5;\n" +
                "    float c = sin(uTime * 2.0)*0.5 + 0.5;\n" +
                "    float d = sin(uTime * 2.5)*0.5 + 0.5;\n" +
                "\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "\n" +
                "    float y0 = mix(a, b, uv.x);\n" +
                "    float y1 = mix(c, d, uv.x);\n" +
                "    float x0 = mix(a, c, uv.y);\n" +
                "    float x1 = mix(b, d, uv.y);\n" +
                "\n" +
                "    uv.x = Hermite(0., 1., 3.*x0, 3.*x1, uv.x);\n" +
                "    uv.y = Hermite(0., 1., 3.*y0, 3.*y1, uv.y);\n" +
                "\n" +
                "    vec3 color;\n" +
                "     \n" +
                "    vec3 tc=texture2D(inputImageTexture,(uv)).xyz;\n" +
                "   \n" +
                "    float gradient,angle,fade = 0.0;\n" +
                "\n" +
                "    float u,v;\n" +
                "    float z;\n" +
                " \n" +
                "    vec2 coord = mod(uv,1.0);\n" +
                "    \n" +
                "    vec2 centered_coord = coord - vec2(0.5);\n" +
                "\n" +
                "    float dist_from_center = length(centered_coord);\n" +
                "    float angle_from_center = atan(centered_coord.y, centered_coord.x);\n" +
                "    \n" +
                "    \n" +
                "    float dist_from_center_y = length(centered_coord.y);\n" +
                "    u = 8.0/dist_from_center_y + 16.0*uTime;\n" +
                "    v = (16.0/dist_from_center_y)* centered_coord.x + sin(uTime) * 8.0;\n" +
                "\n" +
                "    fade = dist_from_center_y * 2.0;\n" +
                "    gradient = ((1.0 - pow(sin(u) + 1.0, 0.1)) + (1.0 - pow(sin(v) + 1.0, 0.2))) * fade;\n" +
                "    color = vec3(tc+gradient);\n" +
                "    \n" +
                "    \n" +
                "    gl_FragColor = vec4(color,1.0);\n" +
                "}");
    }
}
