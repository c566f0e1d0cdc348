/*
 * Fragment-shader filter that tears the image into horizontal bands which jump up or down, shift
 * in colour and now and then flip left to right; a higher THRESHOLD makes all of this happen more
 * often. All the randomness comes from hashing quantised texture y and quantised time, so bands
 * hold still briefly and then change.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class GlitchIFilter extends ShaderEffectFilter {
    public GlitchIFilter() {
        super(EffectType.EFFECT_TYPE_GLITCHI);
        // Time wraps every 32 s. Each of 16 row bands draws change_rnd from the current
        // quarter-second step, and this sets how often that band's displacement updates, up to 16
        // times a second. vt_rnd averages hashes over 11 and 7 row bands, maps the result to
        // -1..1, then keeps only the part whose size exceeds 1 - THRESHOLD, rescaled to 0..1 with
        // its sign. At THRESHOLD 0.5, a value of 0.75 becomes (0.75-0.5)/0.5 = 0.5, and any value
        // smaller than 0.5 in size becomes 0. The band then samples up to 0.1*vt_rnd away
        // vertically. The whole frame mirrors when an eighth-second hash exceeds mix(1, 0.975,
        // THRESHOLD). At THRESHOLD 1 only hashes above 0.975 mirror, and at 0 none do, since fract
        // keeps the hash below 1. In YUV, U is divided by 1 - 3|vt|*sat(0.5 - vt) (0.82 for vt
        // 0.2), and V is raised only once vt passes 0.5. A band with vt 0 gets no U or V change,
        // and alpha passes through unchanged.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "\n" +
                "uniform float THRESHOLD;\n" +
                "\n" +
                "float sat( float t ) {\n" +
                "        return clamp( t, 0.0, 1.0 );\n" +
                "}\n" +
                "vec2 sat( vec2 t ) {\n" +
                "        return clamp( t, 0.0, 1.0 );\n" +
                "}\n" +
                "// vec3 sat( vec3 v ) {\n" +
                "        // return clamp( v, 0.0f, 1.0f );\n" +
                "// }\n" +
                "\n" +
                "//remaps inteval [a;b] to [0;1]\n" +
                "float remap( float t, float a, float b ) {\n" +
                "        return sat( (t - a) / (b - a) );\n" +
                "}\n" +
                "\n" +
                "//note: /\\ t=[0;0.5;1], y=[0;1;0]\n" +
                "float linterp( float t ) {\n" +
                "        return sat( 1.0 - abs( 2.0*t - 1.0 ) );\n" +
                "}\n" +
                "\n" +
                "//note: [0;1]\n" +
                "float rand( vec2 n ) {\n" +
                "  return fract(sin(dot(n.xy, vec2(12.9898, 78.233)))* 43758.5453);\n" +
                "}\n" +
                "\n" +
                "//note: [-1;1]\n" +
                "float srand( vec2 n ) {\n" +
                "        return rand(n) * 2.0 - 1.0;\n" +
                "}\n" +
                "\n" +
                "float mytrunc( float x, float num_levels )\n" +
                "{\n" +
                "        return floor(x*num_levels) / num_levels;\n" +
                "}\n" +
                "vec2 mytrunc( vec2 x, vec2 num_levels )\n" +
                "{\n" +
                "        return floor(x*num_levels) / num_levels;\n" +
                "}\n" +
                "\n" +
                "vec3 rgb2yuv( vec3 rgb )\n" +
                "{\n" +
                "        vec3 yuv;\n" +
                "        yuv.x = dot( rgb, vec3(0.299,0.587,0.114) );\n" +
                "        yuv.y = dot( rgb, vec3(-0.14713, -0.28886, 0.436) );\n" +
                "        yuv.z = dot( rgb, vec3(0.615, -0.51499, -0.10001) );\n" +
                "        return yuv;\n" +
                " }\n" +
                " vec3 yuv2rgb( vec3 yuv )\n" +
                " {\n" +
                "        vec3 rgb;\n" +
                "        rgb.r = yuv.x + yuv.z * 1.13983;\n" +
                "        rgb.g = yuv.x + dot( vec2(-0.39465, -0.58060), yuv.yz );\n" +
                "        rgb.b = yuv.x + yuv.y * 2.03211;\n" +
                "        return rgb;\n" +
                " }\n" +
                "\n" +
                "void main() {\n" +
                "        float time_s = mod( uTime, 32.0 );\n" +
                "\n" +
                "        float glitch_threshold = 1.0 - THRESHOLD;\n" +
                "        const float max_ofs_siz = 0.1; //TOOD: input\n" +
                "        const float yuv_threshold = 0.5; //TODO: input, >1.0f == no distort\n" +
                "        const float time_frq = 16.0;\n" +
                "\n" +
                "        const float min_change_frq = 4.0;\n" +
                "        float ct = mytrunc( time_s, min_change_frq );\n" +
                "        float change_rnd = rand( mytrunc(textureCoordinate.yy,vec2(16)) + 150.0 * ct );\n" +
                "\n" +
                "        float tf = time_frq*change_rnd;\n" +
                "\n" +
                "        float t = 5.0 * mytrunc( time_s, tf );\n" +
                "        float vt_rnd = 0.5*rand( mytrunc(textureCoordinate.yy + t, vec2(11)) );\n" +
                "        vt_rnd += 0.5 * rand(mytrunc(textureCoordinate.yy + t, vec2(7)));\n" +
                "        vt_rnd = vt_rnd*2.0 - 1.0;\n" +
                "        vt_rnd = sign(vt_rnd) * sat( ( abs(vt_rnd) - glitch_threshold) / (1.0-glitch_threshold) );\n" +
                "\n" +
                "        vec2 uv_nm = textureCoordinate;\n" +
                "        uv_nm = sat( uv_nm + vec2(0, max_ofs_siz*vt_rnd) );\n" +
                "\n" +
                "        float rnd = rand( vec2( mytrunc( time_s, 8.0 )) );\n" +
                "        uv_nm.x = (rnd>mix(1.0, 0.975, sat(THRESHOLD))) ? 1.0-uv_nm.x : uv_nm.x;\n" +
                "\n" +
                "        vec4 smpl = texture2D( inputImageTexture, (uv_nm));\n" +
                "        vec3 smpl_yuv = rgb2yuv( smpl.rgb );\n" +
                "        smpl_yuv.y /= 1.0-3.0*abs(vt_rnd) * sat( yuv_threshold - vt_rnd );\n" +
                "        smpl_yuv.z += 0.125 * vt_rnd * sat( vt_rnd - yuv_threshold );\n" +
                "        gl_FragColor = vec4( yuv2rgb(smpl_yuv), smpl.a );\n" +
                "}\n");
    }
}
