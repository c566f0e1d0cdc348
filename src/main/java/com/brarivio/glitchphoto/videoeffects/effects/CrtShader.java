/*
 * Draws the frame as a CRT-like grid of single-colour phosphor cells in a fragment shader. The
 * constructor only registers the CRT effect type and the shader text.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class CrtShader extends ShaderEffectFilter {
    public CrtShader() {
        super(EffectType.EFFECT_TYPE_CRT);
        // Cells are PIXELSIZE wide and three times as tall, and odd columns are shifted down by
        // half a cell. The step over mod(vec3(0,1,2) + column, 3) keeps one channel per column,
        // cycling blue, green and red for columns 0, 1 and 2. dot then takes that channel from the
        // colour sampled at the cell corner. Only fract values from 0.1 to 0.9 stay lit, which
        // leaves dark gaps, and the result is brightened 1.2 times.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float scale;\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 cor;\n" +
                "\n" +
                "    float PIXELSIZE = 15.0 * scale + 1.0;\n" +
                "    vec2 fragCoord = textureCoordinate * uResolution;\n" +
                "\n" +
                "    cor.x =  fragCoord.x/PIXELSIZE;\n" +
                "    cor.y = (fragCoord.y+PIXELSIZE*1.5*mod(floor(cor.x),2.0))/(PIXELSIZE*3.0);\n" +
                "\n" +
                "    vec2 ico = floor( cor );\n" +
                "    vec2 fco = fract( cor );\n" +
                "\n" +
                "    vec3 pix = step( 1.5, mod( vec3(0.0,1.0,2.0) + ico.x, 3.0 ) );\n" +
                "    vec3 ima = texture2D( inputImageTexture, (PIXELSIZE*ico*vec2(1.0,3.0)/uResolution.xy) ).xyz;\n" +
                "\n" +
                "    vec3 col = pix*dot( pix, ima );\n" +
                "\n" +
                "    col *= step( abs(fco.x-0.5), 0.4 );\n" +
                "    col *= step( abs(fco.y-0.5), 0.4 );\n" +
                "\n" +
                "    col *= 1.2;\n" +
                "    gl_FragColor = vec4( col, 1.0 );\n" +
                "}\n");
    }
}
