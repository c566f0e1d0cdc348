package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Splits the colour channels along scan lines three pixels thick, inside a band centred on uTouch.y
 * (direction 0, horizontal) or uTouch.x (direction 1, vertical).
 */
public class RgbScanShader extends ShaderEffectFilter {
    public RgbScanShader() {
        super(EffectType.EFFECT_TYPE_RGBSCAN);
        // The shift is A = (touch on the shift axis - 0.5) * 0.2, so 0.6 gives 0.02. The band
        // half-width is 0.05 + 0.45 * scan and its outer half fades to no shift. Alternate lines
        // move by (0.5 ± 0.5 * scan) * A, so a larger scan makes the lines differ more. One channel
        // moves by +shift, one by -shift and one stays; colorMode picks which.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float scan;\n" +
                        "uniform int colorMode;\n" +
                        "uniform int direction;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    float pos = (direction == 0 ? uv.y : uv.x);\n" +
                        "    float centre = (direction == 0 ? uTouch.y : uTouch.x);\n" +
                        "    float A = ((direction == 0 ? uTouch.x : uTouch.y) - 0.5) * 0.2;\n" +
                        "    float res = (direction == 0 ? uResolution.y : uResolution.x);\n" +
                        "    float line = floor(pos * res / 3.0);\n" +
                        "    float parity = mod(line, 2.0) * 2.0 - 1.0;\n" +
                        "    float band = 0.05 + 0.45 * scan;\n" +
                        "    float fade = 1.0 - smoothstep(band * 0.5, band, abs(pos - centre));\n" +
                        "    float amt = A * fade * (0.5 + 0.5 * parity * scan);\n" +
                        "    vec2 off = (direction == 0 ? vec2(amt, 0.0) : vec2(0.0, amt));\n" +
                        "    vec4 a = texture2D(inputImageTexture, uv + off);\n" +
                        "    vec4 b = texture2D(inputImageTexture, uv);\n" +
                        "    vec4 c = texture2D(inputImageTexture, uv - off);\n" +
                        "    vec3 col;\n" +
                        "    if (colorMode == 0) {\n" +
                        "        col = vec3(a.r, b.g, c.b);\n" +
                        "    } else if (colorMode == 1) {\n" +
                        "        col = vec3(c.r, a.g, b.b);\n" +
                        "    } else {\n" +
                        "        col = vec3(b.r, c.g, a.b);\n" +
                        "    }\n" +
                        "    gl_FragColor = vec4(col, 1.0);\n" +
                        "}");
    }
}
