/*
 * Turns each frame into a black-and-white halftone. The fragment shader averages a 3x3 block of
 * neighbouring pixels, measures its brightness and cuts that brightness into bands. It then draws
 * a different dot or line grid for each band and rotates the grids over time. The input colour is
 * dropped, so only the grid value reaches the output. Its uniforms uStep, uScale and timeFactor
 * carry the same names that LinesAndDotsEffect registers.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Inside the source, halftoneDots rotates the centred coordinate and splits it into rows cells per
 * unit. It shifts every odd row by half a cell and returns 0 inside a circle of curRadius and 1
 * outside, with a soft edge of uResolution.y * rows * 0.00001 on either side. halftoneLines does
 * the same with bands, comparing each band's distance from its middle with curThickness over an
 * edge of uResolution.y * 0.0003. An invert of 1 flips either result. For a 1080-pixel-high frame
 * with 17.5 rows, the dot edge reaches about 0.19 each way.
 */
public class HalftoneLinesDotsShader extends ShaderEffectFilter {

    /**
     * The shader first maps textureCoordinate to uvDraw, which runs from -1 to 1 vertically with 0
     * at the middle and is stretched horizontally by the aspect ratio, so grid cells stay square
     * on any frame shape. It then samples the pixel and its eight neighbours one pixel apart,
     * using 1 / uResolution as the step. These nine samples are averaged with alpha set to 1,
     * which softens noise before brightness is measured.
     */
    public HalftoneLinesDotsShader() {
        super(EffectType.EFFECT_TYPE_HALFTONELINESDOTS);

        // Brightness uses the weights 0.2125, 0.7154 and 0.0721 and is cut into uStep * 32 + 1
        // bands. lumaIndex picks the pattern, and every index of 7 or more shares the last one.
        // For example, uStep 0.5 gives 17 bands, so a luma of 0.3 gives floor(5.1) = 5 and draws
        // dots with scale * 60 rows at radius 0.34. A uScale of 0.5 gives a scale of 0.35, which
        // makes 21 rows. At uStep 0 there is a single band, so nearly every pixel gets pattern 0.
        // The angles add or subtract uTime * timeFactor, so a timeFactor of 0 freezes the grids.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform float uStep;\n" +
                "uniform float timeFactor;\n" +
                "uniform float uScale;\n" +
                "\n" +
                "float rgbToGray(vec4 rgba) {\n" +
                "    const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "    return dot(rgba.xyz, W);\n" +
                "}\n" +
                "\n" +
                "vec2 rotateCoord(vec2 uv, float rads) {\n" +
                "    uv *= mat2(cos(rads), sin(rads), -sin(rads), cos(rads));\n" +
                "    return uv;\n" +
                "}\n" +
                "\n" +
                "float halftoneDots(vec2 uv, float rows, float curRadius, float curRotation, float invert) {\n" +
                "    // update layout params\n" +
                "    // get original coordinate, translate & rotate\n" +
                "    uv = rotateCoord(uv, curRotation);\n" +
                "    // calc row index to offset x of every other row\n" +
                "    float rowIndex = floor(uv.y * rows);\n" +
                "    float oddEven = mod(rowIndex, 2.);\n" +
                "    // create grid coords\n" +
                "    vec2 uvRepeat = fract(uv * rows) - 0.5;\n" +
                "    if(oddEven == 1.) {                            // offset x by half\n" +
                "        uvRepeat = fract(vec2(0.5, 0.) + uv * rows) - vec2(0.5, 0.5);\n" +
                "    }\n" +
                "    // adaptive antialiasing, draw, invert\n" +
                "    float aa = uResolution.y * rows * 0.00001;\n" +
                "    float col = smoothstep(curRadius - aa, curRadius + aa, length(uvRepeat));\n" +
                "    if(invert == 1.) col = 1. - col;\n" +
                "    return col;\n" +
                "}\n" +
                "\n" +
                "float halftoneLines(vec2 uv, float rows, float curThickness, float curRotation, float invert) {\n" +
                "    // get original coordinate, translate & rotate\n" +
                "    uv = rotateCoord(uv, curRotation);\n" +
                "    // create grid coords\n" +
                "    vec2 uvRepeat = fract(uv * rows);\n" +
                "    // adaptive antialiasing, draw, invert\n" +
                "    float aa = uResolution.y * 0.0003;\n" +
                "    float col = smoothstep(curThickness - aa, curThickness + aa, length(uvRepeat.y - 0.5));\n" +
                "    if(invert == 1.) col = 1. - col;\n" +
                "       return col;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 uvDraw = (2. * textureCoordinate*uResolution - uResolution.xy) / uResolution.y;\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "\n" +
                "    vec4 color = texture2D(inputImageTexture, uv);\n" +
                "\n" +
                "    float stepH = 1.;\n" +
                "    float stepV = 1.;\n" +
                "    vec4 colors[9];\n" +
                "    float stepX = stepH/uResolution.x;\n" +
                "    float stepY = stepV/uResolution.y;\n" +
                "    colors[0] = texture2D(inputImageTexture, uv + vec2(-stepX, stepY));\n" +
                "    colors[1] = texture2D(inputImageTexture, uv + vec2(0, stepY));\n" +
                "    colors[2] = texture2D(inputImageTexture, uv + vec2(stepX, stepY));\n" +
                "    colors[3] = texture2D(inputImageTexture, uv + vec2(-stepX, 0));\n" +
                "    colors[4] = texture2D(inputImageTexture, uv);\n" +
                "    colors[5] = texture2D(inputImageTexture, uv + vec2(stepX, 0));\n" +
                "    colors[6] = texture2D(inputImageTexture, uv + vec2(-stepX, -stepY));\n" +
                "    colors[7] = texture2D(inputImageTexture, uv + vec2(0, -stepY));\n" +
                "    colors[8] = texture2D(inputImageTexture, uv + vec2(stepX, -stepY));\n" +
                "\n" +
                "    // apply color steps to original color\n" +
                "    color = vec4(0.);\n" +
                "    for(int i=0; i < 9; i++) {\n" +
                "        color += colors[i];\n" +
                "    }\n" +
                "    color = vec4((color.rgb / 9.), 1.);\n" +
                "\n" +
                "    float colorSteps = uStep * 32.0 + 1.0;\n" +
                "\n" +
                "    // color = vec4(vec3(1. - uv.x), 1.); // test gradient\n" +
                "    float luma = rgbToGray(color) * 1.;\n" +
                "    float lumaIndex = floor(luma * colorSteps);\n" +
                "       float lumaFloor = lumaIndex / colorSteps;\n" +
                "\n" +
                "    // time\n" +
                "    float time = uTime * timeFactor;\n" +
                "\n" +
                "    float scale = 0.5 * uScale + 0.1;\n" +
                "\n" +
                "    // posterize -> halftone gradient configurations\n" +
                "    float halftoneCol = 0.;\n" +
                "    if(lumaIndex == 0.) {\n" +
                "        halftoneCol = halftoneDots(uvDraw, scale * 50., 0.1, 0.2 + time, 1.);\n" +
                "    } else if(lumaIndex == 1.) {\n" +
                "           halftoneCol = halftoneLines(uvDraw, scale * 84., 0.08, 2. - time, 1.);\n" +
                "    } else if(lumaIndex == 2.) {\n" +
                "        halftoneCol = halftoneDots(uvDraw, scale * 120., 0.45, 0.8 + time, 0.);\n" +
                "    } else if(lumaIndex == 3.) {\n" +
                "        halftoneCol = halftoneDots(uvDraw, scale * 60., 0.37, 0.5 - time, 1.);\n" +
                "      } else if(lumaIndex == 4.) {\n" +
                "        halftoneCol = halftoneLines(uvDraw, scale * 40., 0.18, 2. + time, 0.);\n" +
                "    } else if(lumaIndex == 5.) {\n" +
                "        halftoneCol = halftoneDots(uvDraw, scale * 60., 0.34, 0.5 - time, 0.);\n" +
                "    } else if(lumaIndex == 6.) {\n" +
                "        halftoneCol = halftoneLines(uvDraw, scale * 84., 0.15, 2. + time, 0.);\n" +
                "    } else if(lumaIndex >= 7.) {\n" +
                "        halftoneCol = halftoneDots(uvDraw, scale * 50., 0.1, 0.2 - time, 0.);\n" +
                "    }\n" +
                "    gl_FragColor = vec4(vec3(halftoneCol),1.0);\n" +
                "}\n" +
                "\n");
    }
}
