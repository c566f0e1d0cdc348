/*
 * Renders a knitted look. The frame is cut into square tiles, and each tile takes one colour
 * sampled at a tile corner. A V-shaped offset and striped shading make the tiles read as stitches.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class KnittedShader extends ShaderEffectFilter{

    public KnittedShader() {
        super(EffectType.EFFECT_TYPE_KNITTED);

        // Where |x - 0.5| + y inside a tile reaches 1, near the sides at large y, the pixel
        // samples the next tile row, which forms chevrons. Brightness is scaled by the fractional
        // part of that same sum times threads, giving four stripes; for example, x 0.5 and y 0.3
        // give fract(1.2) = 0.2. The + 1 keeps the tile size, a divisor, above zero when scale is
        // 0.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "uniform float scale;\n" +
                "\n" +
                "const float threads = 4.0;\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 tileSize = vec2(200.0 * scale + 1.0, 200.0 * scale + 1.0);\n" +
                "    vec2 posInTile = mod(vec2(textureCoordinate*uResolution), tileSize);\n" +
                "    vec2 tileNum = floor(vec2(textureCoordinate*uResolution)/ tileSize);\n" +
                "\n" +
                "    vec2 nrmPosInTile = posInTile / tileSize;\n" +
                "    tileNum.y += floor(abs(nrmPosInTile.x - 0.5) + nrmPosInTile.y);\n" +
                "\n" +
                "    vec2 texCoord = tileNum * tileSize / uResolution.xy;\n" +
                "    //texCoord.y = 1.0 - texCoord.y;\n" +
                "\n" +
                "    vec3 color = texture2D(inputImageTexture, (texCoord)).rgb;\n" +
                "\n" +
                "    color *= fract((nrmPosInTile.y + abs(nrmPosInTile.x - 0.5)) * floor(threads));\n" +
                "\n" +
                "    gl_FragColor = vec4(color, 1.0);\n" +
                "}");
    }

}
