/*
 * Fragment-shader filter for a blocky glitch that flickers over time: strips of the image shift
 * sideways and vertically by pseudo-random amounts and smear into red-to-blue colour fringes. The
 * GLITCH uniform sets how strong this is. All the randomness comes from hashing quantised
 * coordinates and quantised time, so strips stay fixed for short stretches and then jump.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class GlitchEFilter extends ShaderEffectFilter {
    public GlitchEFilter() {
        super(EffectType.EFFECT_TYPE_GLITCHE);
        // mytrunc(x, n) snaps x down to steps of 1/n; for example, mytrunc(0.37, 10) = 0.3. With
        // time wrapped to 0–32 s, rnd0 changes six times a second, and whether it is above or
        // below 0.5 picks the shift direction. r2 is constant within row bands, and r1, which
        // varies between column strips, sets how many row bands there are. r2 scales the sideways
        // offset ofs to at most 0.05*GLITCH, and a per-pixel jitter adds up to half again. r3 lies
        // between -0.1 and 0.1 because rnd3+0.8 is clamped to at most 1, so rows move vertically
        // by at most 0.01*GLITCH. The loop takes ten samples, each further along because coord.x
        // is updated in place. spectrum_offset weights them: t=0 gives (1,0,0), t=0.5 gives
        // (0,1,0) and t=0.9 gives (0,0,1), so the smear starts red and ends blue. Dividing each
        // channel by its weight total keeps the brightness. With GLITCH 0 every sample reads the
        // same pixel, so the output equals the input.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float GLITCH;\n" +
                "\n" +
                "float sat( float t ) {\n" +
                "        return clamp( t, 0.0, 1.0 );\n" +
                "}\n" +
                "\n" +
                "vec2 sat( vec2 t ) {\n" +
                "        return clamp( t, 0.0, 1.0 );\n" +
                "}\n" +
                "\n" +
                "//remaps inteval [a;b] to [0;1]\n" +
                "float remap  ( float t, float a, float b ) {\n" +
                "        return sat( (t - a) / (b - a) );\n" +
                "}\n" +
                "\n" +
                "//note: /\\ t=[0;0.5;1], y=[0;1;0]\n" +
                "float linterp( float t ) {\n" +
                "        return sat( 1.0 - abs( 2.0*t - 1.0 ) );\n" +
                "}\n" +
                "\n" +
                "vec3 spectrum_offset( float t ) {\n" +
                "    float t0 = 3.0 * t - 1.5;\n" +
                "        return clamp( vec3( -t0, 1.0-abs(t0), t0), 0.0, 1.0);\n" +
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
                "vec2 mytrunc( vec2 x, float num_levels )\n" +
                "{\n" +
                "        return floor(x*num_levels) / num_levels;\n" +
                "}\n" +
                "\n" +
                "const int NUM_SAMPLES = 10;\n" +
                "\n" +
                "void main() {\n" +
                "    float aspect = uResolution.x / uResolution.y;\n" +
                "\n" +
                "    float time = mod(uTime, 32.0); // + modelmat[0].x + modelmat[0].z;\n" +
                "\n" +
                "    vec2 coord = textureCoordinate;\n" +
                "        float gnm = sat( GLITCH );\n" +
                "    float rnd0 = rand( mytrunc( vec2(time, time), 6.0 ) );\n" +
                "    float r0 = sat((1.0-gnm)*0.7 + rnd0);\n" +
                "    float rnd1 = rand( vec2(mytrunc( coord.x, 10.0*r0 ), time) ); //horz\n" +
                "    //float r1 = 1.0f - sat( (1.0f-gnm)*0.5f + rnd1 );\n" +
                "    float r1 = 0.5 - 0.5 * gnm + rnd1;\n" +
                "    r1 = 1.0 - max( 0.0, ((r1<1.0) ? r1 : 0.9999999) ); //note: weird ass bug on old drivers\n" +
                "    float rnd2 = rand( vec2(mytrunc( coord.y, 40.0*r1 ), time) ); //vert\n" +
                "    float r2 = sat( rnd2 );\n" +
                "\n" +
                "    float rnd3 = rand( vec2(mytrunc( coord.y, 10.0*r0 ), time) );\n" +
                "    float r3 = (1.0-sat(rnd3+0.8)) - 0.1;\n" +
                "\n" +
                "    float pxrnd = rand( coord + time );\n" +
                "\n" +
                "    float ofs = 0.05 * r2 * GLITCH * ( rnd0 > 0.5 ? 1.0 : -1.0 );\n" +
                "    ofs += 0.5 * pxrnd * ofs;\n" +
                "\n" +
                "    coord.y += 0.1 * r3 * GLITCH;\n" +
                "\n" +
                "    float RCP_NUM_SAMPLES_F = 1.0 / float(NUM_SAMPLES);\n" +
                "\n" +
                "    vec4 sum = vec4(0.0);\n" +
                "    vec3 wsum = vec3(0.0);\n" +
                "    for( int i=0; i<NUM_SAMPLES; ++i )\n" +
                "    {\n" +
                "        float t = float(i) * RCP_NUM_SAMPLES_F;\n" +
                "        coord.x = sat( coord.x + ofs * t );\n" +
                "        vec4 samplecol = texture2D(inputImageTexture, coord);\n" +
                "        vec3 s = spectrum_offset( t );\n" +
                "        samplecol.rgb = samplecol.rgb * s;\n" +
                "        sum += samplecol;\n" +
                "        wsum += s;\n" +
                "    }\n" +
                "    sum.rgb /= wsum;\n" +
                "    sum.a *= RCP_NUM_SAMPLES_F;\n" +
                "\n" +
                "    gl_FragColor.a = sum.a;\n" +
                "    gl_FragColor.rgb = sum.rgb;\n" +
                "}\n");
    }
}
