/*
 * Builds a fragment shader that redraws the video as a grid of 5x5 bitmap glyphs tinted by the
 * sampled color. Each fragment snaps to its cell and samples one color there. Colors close to pure
 * green are blacked out, and the rest have their contrast-boosted luma turned into one of sixteen
 * glyph codes. The glyph bit under the fragment then masks a square-rooted copy of the color. Cell
 * size is proportional to output height and grows with the scale uniform, so the number of rows
 * stays the same at any resolution.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * The class adds no fields or methods; the effect is defined entirely by the GLSL text set in the
 * constructor, which reads only the scale, uResolution and inputImageTexture uniforms.
 */
public class AsciiGreenEffect extends ShaderEffectFilter {
    /**
     * The shader sizes cells with zoom = 4*scale + 1 and baseSize = height/720*8, so one glyph
     * cell is baseSize*zoom pixels. At 720 pixels high with scale 0.5 that is 8*3 = 24 pixels;
     * scale 0 gives 8 and scale 1 gives 40. Each fragment samples the color at its cell's
     * lower-left corner plus half a pixel, so every fragment in a cell shares one color.
     */
    public AsciiGreenEffect() {
        super(EffectType.EFFECT_TYPE_ASCII2);
        // Colors whose weighted distance from pure green is 0.35 or less become black before luma
        // is taken with Rec. 709 weights and passed through smoothstep. The comparisons against
        // k/16 form a binary search over sixteen codes: gray 0.3 passes 8/16, fails 4/16, then
        // passes 6/16 and 5/16, giving 330. character() maps the cell fraction onto an 8x8 grid,
        // keeps its 5x5 window and tests bit 5*row+column of the code, with a negative code also
        // lighting bit 0. The final mix weight is scale over width, e.g. 0.5/1280, so the tinted
        // glyph dominates.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float scale;\n" +
                "\n" +
                "float ldexp (float mantissa, float exponent)\n" +
                "{\n" +
                "    return exp2(exponent) * mantissa;\n" +
                "}\n" +
                "\n" +
                "float frexp (float f, out float exponent)\n" +
                "{\n" +
                "    exponent = ceil(log2(f));\n" +
                "    float mantissa = exp2(-exponent) * f;\n" +
                "    return mantissa;\n" +
                "}\n" +
                "\n" +
                "float character(float n, vec2 p) // some compilers have the word \"char\" reserved\n" +
                "{\n" +
                "    p = floor(p * vec2(8.0,-8.0) + (vec2(-4.0,4.0) + vec2(1.0)) );\n" +
                "\n" +
                "    if (clamp(p.x, 0.0, 4.0) == p.x && clamp(p.y, 0.0, 4.0) == p.y)\n" +
                "    { \n" +
                "    //p = floor(p);\n" +
                "    float x = (5.0 * p.y + p.x);\n" +
                "    //x = floor(x);\n" +
                "    \n" +
                "\n" +
                "    \n" +
                "    float signbit = (n < 0.0)\n" +
                "      ? 1.0 \n" +
                "      : 0.0 ;\n" +
                "    \n" +
                "    signbit = (x == 0.0) \n" +
                "      ? signbit\n" +
                "      : 0.0 ;\n" +
                "\n" +
                "    return ( fract( abs( n*exp2(-x-1.0))) >= 0.5) ? 1.0 : signbit; //works on AMD and intel\n" +
                "    \n" +
                "    }       \n" +
                "    \n" +
                "    return 0.0;\n" +
                "    \n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    float zoom = 4.0 * scale + 1.0;\n" +
                "    float baseSize = uResolution.y/720.0*8.0;\n" +
                "    vec2 cursor_position = (floor(textureCoordinate*uResolution/baseSize/zoom)*baseSize*zoom+0.5)/uResolution.xy; //slight blur\n" +
                "    vec3 col = texture2D(inputImageTexture, (cursor_position)).rgb;\n" +
                "\n" +
                "    vec3 colortarget = vec3(0.,255.,0.)/255.0;\n" +
                "    vec3 diff = col - colortarget;\n" +
                "    vec3 square_diff = diff * diff;\n" +
                "    vec3 distance_coefs = vec3((0.5 * diff.r + 2.0), 4.0, (-0.5 * diff.r + 3.0));\n" +
                "\n" +
                "    float colordistance = 0.28 * sqrt( dot(square_diff,distance_coefs) );\n" +
                "\n" +
                "    col = (colordistance > 0.35 ) ? col : vec3(0.0);\n" +
                "    float luma = dot(col,vec3(0.2126, 0.7152, 0.0722));\n" +
                "    \n" +
                "    float gray = smoothstep(0.0,1.0,luma); //increase contrast\n" +
                " \n" +
                "    float num_of_chars = 16. ;\n" +
                "    \n" +
                "    float n12   = (gray < (1./num_of_chars))  ? 0.    : 4194304. ; //   or .\n" +
                "    float n34   = (gray < (3./num_of_chars))  ? 131200.   : 324.     ; // : or ^\n" +
                "    float n56   = (gray < (5./num_of_chars))  ? 330.      : 283712.  ; // \" or ~\n" +
                "    float n78   = (gray < (7./num_of_chars))  ? 12650880. : 4532768. ; // c or v\n" +
                "    float n910  = (gray < (9./num_of_chars))  ? 13191552. : 10648704.; // o or *\n" +
                "    float n1112 = (gray < (11./num_of_chars)) ? 11195936. : 15218734.; // w or S\n" +
                "    float n1314 = (gray < (13./num_of_chars)) ? 15255086. : 15252014.; // O or 8 \n" +
                "    float n1516 = (gray < (15./num_of_chars)) ? 15324974. : 11512810.; // 0 or # //forgot about Q\n" +
                "    \n" +
                "    float n1234     = (gray < (2./num_of_chars))  ? n12   : n34;\n" +
                "    float n5678     = (gray < (6./num_of_chars))  ? n56   : n78;\n" +
                "    float n9101112  = (gray < (10./num_of_chars)) ? n910  : n1112;\n" +
                "    float n13141516 = (gray < (14./num_of_chars)) ? n1314 : n1516;\n" +
                "    \n" +
                "    float n12345678 = (gray < (4./num_of_chars)) ? n1234 : n5678;\n" +
                "    float n910111213141516 = (gray < (12./num_of_chars)) ? n9101112 : n13141516;\n" +
                "    \n" +
                "    float n = (gray < (8./num_of_chars)) ? n12345678 : n910111213141516;\n" +
                "\n" +
                "    vec2 p = fract(textureCoordinate*uResolution/baseSize/zoom);\n" +
                "    \n" +
                "\n" +
                "    col = pow(col,vec3(0.5));\n" +
                "    col = col*character(n, p);\n" +
                "    \n" +
                "    col = mix(vec3(character(n, p)),col,scale / uResolution.x);\n" +
                "\n" +
                "    gl_FragColor = vec4(col,1.0);\n" +
                "}");
    }
}
