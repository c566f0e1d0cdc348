/*
 * Supplies a fragment shader that turns the frame into a grid of 5x5 bitmap characters. Each cell
 * takes one color from its corner and reduces it to gray with 0.3/0.59/0.11 weights. It then picks
 * a character code from that gray, and the code's bit under the fragment keeps or blacks out the
 * cell color. Cell size follows output height and the scale uniform.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class AsciiSkullShaderEffect extends ShaderEffectFilter {
    public AsciiSkullShaderEffect() {
        super(EffectType.EFFECT_TYPE_ASCIISKULL);
        // pixelSize = height/720*4*(3*scale+1), and a cell spans 2*pixelSize: at 720 pixels high
        // and scale 0.5 that is 10 and 20 pixels, rising to 32 at scale 1. p sweeps from -1 to
        // just under 1 across the cell, and character() maps it into a 5x5 window with
        // floor(p*4+2.5), y flipped. It reads bit x+5*y of n by dividing by a power of two and
        // taking mod 2. After the threshold chain, the last if/else alone sets n: one code above
        // gray 0.5, else 4096.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float scale;\n" +
                "\n" +
                "float character(float n, vec2 p)\n" +
                "{\n" +
                "    p = floor(p*vec2(4.0, -4.0) + 2.5); //[-1,1],[-1,1] => [-4,4],[4,-4] + 2.5\n" +
                "    if (clamp(p.x, 0.0, 4.0) == p.x && clamp(p.y, 0.0, 4.0) == p.y) //Creates a border for each character\n" +
                "    {\n" +
                "    //Read the bitmap, output 1 if there's a pixel...\n" +
                "        if (int(mod(n/exp2(p.x + 5.0*p.y), 2.0)) == 1) return 1.0;\n" +
                "    }\n" +
                "    //Otherwise return 0\n" +
                "    return 0.0;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    float pixelSize = uResolution.y / 720.0 * 4.0 * (3.0 * scale + 1.0);\n" +
                "    vec3 col = texture2D(inputImageTexture, (floor(textureCoordinate*uResolution/2.0/pixelSize)*2.0*pixelSize/uResolution.xy)).rgb;\n" +
                "    float gray = 0.3 * col.r + 0.59 * col.g + 0.11 * col.b; \n" +
                "    \n" +
                "    //Choose ASCII character using gray value and encoded bitmap\n" +
                "    float n =  4096.0;         // .\n" +
                "    if (gray > 0.2) n = 65600.0;    // :\n" +
                "    if (gray > 0.3) n = 332772.0;   // *\n" +
                "    if (gray > 0.4) n = 15255086.0; // o \n" +
                "    if (gray > 0.5) n = 23385164.0; // &\n" +
                "    if (gray > 0.6) n = 15252014.0; // 8\n" +
                "    if (gray > 0.7) n = 13199452.0; // @\n" +
                "    if (gray > 0.8) n = 11512810.0; // #\n" +
                "    \n" +
                "    if (gray > 0.5) n = 11524078.0; //Skull\n" +
                "    else n = 4096.0;\n" +
                "    \n" +
                "    vec2 p = mod(textureCoordinate*uResolution/pixelSize, 2.0) - vec2(1.0); //Every 4 units, sweep from -1.0 to 0.9999\n" +
                "    col = col*character(n, p); \n" +
                "    \n" +
                "    gl_FragColor = vec4(col, 1.0);\n" +
                "}");
    }
}
