package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

public class DotScreenShader extends ShaderEffectFilter {
    public DotScreenShader() {
        super(EffectType.EFFECT_TYPE_DOTSCREEN);
        // The image is cut into tiles = 10 + 100*(1 - scale) squares per axis, 60 at scale 0.5.
        // Every pixel in a tile samples the same point through uvsample, the corner at the floored
        // coordinate. toYCbCr works on a 0 to 255 scale and toRGB divides by 255, so the round
        // trip returns a colour in 0 to 1. luma is the tile's Y, also scaled to 0 to 1. coord
        // is the position inside the tile from 0 to 1. A pixel is lit when its distance from the
        // tile centre is at most luma, so a value of 0.3 draws a dot of radius 0.3 tile and 0
        // draws nothing. Lit pixels take the tile's colour from justcolor.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float scale;\n" +
                        "\n" +
                        "vec4 toYCbCr(vec4 rgb)\n" +
                        "{\n" +
                        "    rgb = rgb * 255.;\n" +
                        "    float r = rgb.r;\n" +
                        "    float g = rgb.g;\n" +
                        "    float b = rgb.b;  \n" +
                        "        return vec4(0.299*r+0.587*g+0.114*b,\n" +
                        "               128.-0.168736*r-0.331264*g+0.5*b,\n" +
                        "               128.+0.5*r-0.418688*g-0.081312*b,\n" +
                        "               1.);\n" +
                        "}\n" +
                        "    \n" +
                        "\n" +
                        "vec4 toRGB(vec4 ybr)\n" +
                        "{\n" +
                        "    float y = ybr.x;\n" +
                        "    float b = ybr.y;\n" +
                        "    float r = ybr.z;  \n" +
                        "        return vec4(y+1.402*(r-128.),\n" +
                        "               y-0.344136*(b-128.)-0.714136*(r-128.),\n" +
                        "               y+1.772*(b-128.),\n" +
                        "               1.)\n" +
                        "                        /255.;\n" +
                        "}\n" +
                        "\n" +
                        "float desaturate(vec4 tex, vec2 uv)\n" +
                        "{\n" +
                        "        vec3 col = texture2D(inputImageTexture, uv).xyz;\n" +
                        "        return dot(col, vec3(0.3,0.6,0.1));   \n" +
                        "}\n" +
                        "\n" +
                        "float greyScale(vec4 col) {\n" +
                        "    return dot( col, vec4( .2126, .7152, .0722, 0) );\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    float tiles = 10.0 + 100.0*(1.0 - scale);\n" +
                        "    \n" +
                        "    vec2 uvsample = floor(textureCoordinate*tiles)/tiles;\n" +
                        "    \n" +
                        "    float luma;// = desaturate(texture(iChannel0, uvsample),uv); //deaturate\n" +
                        "    luma = toYCbCr(texture2D(inputImageTexture, (uvsample))).x / 255.;//Y from YCbCr\n" +
                        "\t\n" +
                        "    vec2 coord = fract(textureCoordinate*tiles);///tiles;\n" +
                        "    \n" +
                        "    vec4 justcolor = toRGB(vec4(toYCbCr(vec4(texture2D(inputImageTexture, (uvsample)).xyz,1.)).xyz,1.));\n" +
                        "    \n" +
                        "    \n" +
                        "    float a;\n" +
                        "    vec2 coord2 = coord* 2. - 1.;\n" +
                        "    a = coord2.x*coord2.x+coord2.y*coord2.y;\n" +
                        "    \n" +
                        "    float final = distance(0.5, coord.x)+distance(0.5, coord.y);\n" +
                        "    final = 1.-length(0.5 - coord);\n" +
                        "    final = floor(final+luma);\n" +
                        "    gl_FragColor = vec4(final)*justcolor;\n" +
                        "}"
        );
    }
}
