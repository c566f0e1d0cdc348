package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Rotates hue and scales saturation in YIQ space. Both parameters leave the image unchanged at 0.5.
 */
public class HueSaturationShader extends ShaderEffectFilter {
    public HueSaturationShader() {
        super(EffectType.EFFECT_TYPE_HUESATURATION);
        // hue turns the IQ chroma plane by (hue - 0.5) * 360 degrees. saturation scales IQ by 2 *
        // saturation, so 0 is grey and 1 doubles the chroma. The result is clamped to 0..1 and
        // alpha is kept.
        setShaderSource(
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform vec2 uTouch;\n" +
                        "uniform float uTime;\n" +
                        "uniform vec2 uResolution;\n" +
                        "\n" +
                        "uniform float hue;\n" +
                        "uniform float saturation;\n" +
                        "\n" +
                        "const mat3 toYiq = mat3(0.299, 0.596, 0.211,\n" +
                        "                        0.587, -0.274, -0.523,\n" +
                        "                        0.114, -0.322, 0.312);\n" +
                        "const mat3 toRgb = mat3(1.0, 1.0, 1.0,\n" +
                        "                        0.956, -0.272, -1.106,\n" +
                        "                        0.621, -0.647, 1.703);\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    vec3 yiq = toYiq * color.rgb;\n" +
                        "    float ang = (hue - 0.5) * 6.2832;\n" +
                        "    float s = sin(ang);\n" +
                        "    float c = cos(ang);\n" +
                        "    vec2 iq = vec2(c * yiq.y - s * yiq.z, s * yiq.y + c * yiq.z) * (saturation * 2.0);\n" +
                        "    gl_FragColor = vec4(clamp(toRgb * vec3(yiq.x, iq), 0.0, 1.0), color.a);\n" +
                        "}");
    }
}
