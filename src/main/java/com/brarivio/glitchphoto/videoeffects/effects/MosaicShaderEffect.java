/*
 * Fragment shader that splits the frame into square tiles of whole pixels and fills each tile with
 * the average of a 3 by 3 grid of samples taken inside it. It also darkens a band along the tile
 * edges. Tile size comes from scale and border width from borderSize, and uResolution converts
 * between texture coordinates and pixels.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class MosaicShaderEffect extends ShaderEffectFilter {
    public MosaicShaderEffect() {
        super(EffectType.EFFECT_TYPE_MOSAIC);
        // Worked tile size: scale 0.5 gives tmpVal 0.175 and time = 2 sin(0.525) ≈ 1.002, so the
        // size is 1 + floor(1.002 * 31) = 32, which is even and stays 32. An odd size gets 1
        // added. Samples are clamped 0.005 inside the texture edge. In border pixels pixelBorder
        // is 1, so the color is multiplied by itself, squaring and darkening each channel.
        // Elsewhere pow returns 1 and the color is kept. Borders appear only when the tile is at
        // least 2 * borderSize + 1 pixels wide.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float scale;\n" +
                "uniform float borderSize;\n" +
                "\n" +
                "const float minTileSize = 1.0;\n" +
                "const float maxTileSize = 32.0;\n" +
                "const float textureSamplesCount = 3.0;\n" +
                "const float textureEdgeOffset = 0.005;\n" +
                "const float speed = 3.0;\n" +
                "\n" +
                "void main() {\n" +
                "    float tmpVal = 0.35 * scale;\n" +
                "\n" +
                "    float time = 2.0 * sin(tmpVal * speed);\n" +
                "\n" +
                "    float tileSize = minTileSize + floor(time * (maxTileSize - minTileSize));\n" +
                "    tileSize += mod(tileSize, 2.0);\n" +
                "    vec2 tileNumber = floor(textureCoordinate * uResolution / tileSize);\n" +
                "\n" +
                "    vec4 accumulator = vec4(0.0);\n" +
                "    for (float y = 0.0; y < textureSamplesCount; ++y)\n" +
                "    {\n" +
                "        for (float x = 0.0; x < textureSamplesCount; ++x)\n" +
                "        {\n" +
                "            vec2 textureCoordinates = (tileNumber + vec2((x + 0.5)/textureSamplesCount, (y + 0.5)/textureSamplesCount)) * tileSize / uResolution.xy;\n" +
                "            textureCoordinates = clamp(textureCoordinates, 0.0 + textureEdgeOffset, 1.0 - textureEdgeOffset);\n" +
                "            accumulator += texture2D(inputImageTexture, textureCoordinates);\n" +
                "        }\n" +
                "    }\n" +
                "\n" +
                "    gl_FragColor = accumulator / vec4(textureSamplesCount * textureSamplesCount);\n" +
                "\n" +
                "    vec2 pixelNumber = floor(textureCoordinate * uResolution - (tileNumber * tileSize));\n" +
                "    pixelNumber = mod(pixelNumber + borderSize, tileSize);\n" +
                "\n" +
                "    float pixelBorder = step(min(pixelNumber.x, pixelNumber.y), borderSize) * step(borderSize * 2.0 + 1.0, tileSize);\n" +
                "\n" +
                "    gl_FragColor *= pow(gl_FragColor, vec4(pixelBorder));\n" +
                "}\n" +
                "\n");
    }
}
