/*
 * Highlights edges in a chosen colour. A fragment shader measures Sobel edge strength from the
 * channel-average brightness of each pixel's 3x3 neighbourhood, then mixes edgeColor into the
 * output according to mode. The constructor registers the edge colour effect type and hands the
 * shader text to ShaderEffectFilter.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class EdgeColorShader extends ShaderEffectFilter {
    public EdgeColorShader() {
        super(EffectType.EFFECT_TYPE_EDGECOLOR);
        // pixelIntensity divides the offset by uResolution, so neighbours are one pixel apart.
        // sobel stores neighbour (x, y) at pixel[x+1][y+1], and convolv sums the element products.
        // GLSL fills mat3 column by column, so gx weights the x = -1 column +1, +2, +1 and the x =
        // +1 column negatively, and gy takes the y = +1 row minus the y = -1 row. On a flat area s
        // is 0. Across a sharp white-to-black vertical step, x = 4, so s reaches 4 rather than
        // staying within 1, and mode 2's 1 - s goes negative.
        setShaderSource("precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 uTouch;\n" +
                "uniform float uTime;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "uniform int mode;\n" +
                "uniform vec3 edgeColor;\n" +
                "\n" +
                "const mat3 gx = mat3(\n" +
                "         1.0,  2.0,  1.0,\n" +
                "         0.0,  0.0,  0.0,\n" +
                "        -1.0, -2.0, -1.0\n" +
                ");\n" +
                "\n" +
                "const mat3 gy = mat3(\n" +
                "        -1.0, 0.0, 1.0,\n" +
                "        -2.0, 0.0, 2.0,\n" +
                "        -1.0, 0.0, 1.0\n" +
                ");\n" +
                "\n" +
                "// const vec3 edgeColor = vec3(1.0, 0.5, 0.75);\n" +
                "\n" +
                "float intensity(vec3 pixel) {\n" +
                "    return (pixel.r + pixel.g + pixel.b) / 3.0;\n" +
                "}\n" +
                "\n" +
                "float pixelIntensity(vec2 uv, vec2 d) {\n" +
                "    vec3 pix = texture2D(inputImageTexture, uv + d / uResolution.xy).rgb;\n" +
                "    return intensity(pix);\n" +
                "}\n" +
                "\n" +
                "float convolv(mat3 a, mat3 b) {\n" +
                "    float result = 0.0;\n" +
                "\n" +
                "    for (int i=0; i<3; i++) {\n" +
                "            for (int j=0; j<3; j++) {\n" +
                "                    result += a[i][j] * b[i][j];\n" +
                "            }\n" +
                "    }\n" +
                "\n" +
                "    return result;\n" +
                "}\n" +
                "\n" +
                "float sobel(vec2 uv) {\n" +
                "    mat3 pixel = mat3(0.0);\n" +
                "\n" +
                "    for (int x=-1; x<2; x++) {\n" +
                "            for (int y=-1; y<2; y++) {\n" +
                "                    pixel[x+1][y+1] = pixelIntensity(uv, vec2(float(x), float(y)));\n" +
                "            }\n" +
                "    }\n" +
                "\n" +
                "    float x = convolv(gx, pixel);\n" +
                "    float y = convolv(gy, pixel);\n" +
                "\n" +
                "    return sqrt(x * x + y * y);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    float x = uTouch.x;\n" +
                "    float y = uTouch.y;\n" +
                "\n" +
                "    vec3 color = texture2D(inputImageTexture, (textureCoordinate)).rgb;\n" +
                "    float s = sobel((textureCoordinate));\n" +
                "\n" +
                "    // Top left\n" +
                "    if (mode == 0) {\n" +
                "            color += edgeColor * s;\n" +
                "    } else if (mode == 1) {\n" +
                "            color = edgeColor * s;\n" +
                "    } else {\n" +
                "            color = edgeColor * (1.0 - s);\n" +
                "    }\n" +
                "    \n" +
                "    gl_FragColor = vec4(color, 1.0);\n" +
                "}");
    }
}
