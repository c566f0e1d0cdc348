/*
 * Maps each effect type to a newly built fragment-shader filter, so callers get a fresh
 * ShaderEffectFilter for each request. NONE and any type without its own case both fall back to
 * NoneShader.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import com.brarivio.glitchphoto.videoeffects.EffectType;

/**
 * Keeps no state; its one static method is its only entry point.
 */
public class ShaderFactory {

    /**
     * Every call constructs a new instance, so two calls for the same type never share a filter
     * object, and each class returned here must extend ShaderEffectFilter for the method to
     * compile. A null effectType makes the enum switch throw NullPointerException before any case
     * runs.
     */
    public static ShaderEffectFilter createShader(EffectType effectType) {
        // Case labels use bare constant names, as Java requires inside a switch on an enum.
        switch (effectType) {
            case EFFECT_TYPE_NONE:
                return new NoneShader();
            case EFFECT_TYPE_COLORSHIFT:
                return new ColorShiftShaderEffect();
            case EFFECT_TYPE_RGBSHIFT:
                return new RgbShiftShader();
            // CosShiftShader reads colorMode and direction, the choices that CosShiftEffect
            // registers.
            case EFFECT_TYPE_COSSHIFT:
                return new CosShiftShader();
            case EFFECT_TYPE_SINSHIFT:
                return new SineShiftShader();
            case EFFECT_TYPE_RGBSCAN:
                return new RgbScanShader();
            case EFFECT_TYPE_HALFTONECMYK:
                return new HalftoneCmykShader();
            case EFFECT_TYPE_HALFTONELINESDOTS:
                return new HalftoneLinesDotsShader();
            // PixelateShader reads scale and colorCount, matching the two ranges in
            // PixelateEffect.
            case EFFECT_TYPE_PIXELATE:
                return new PixelateShader();
            case EFFECT_TYPE_STEPCOLOR:
                return new StepColorShader();
            case EFFECT_TYPE_MONOCOLORPIXELATE:
                return new MonoColorPixelateShader();
            case EFFECT_TYPE_MOSAIC:
                return new MosaicShaderEffect();
            // Among the effect parameters, PixelShineShader reads only scale.
            case EFFECT_TYPE_PIXELSHINE:
                return new PixelShineShader();
            case EFFECT_TYPE_HUESATURATION:
                return new HueSaturationShader();
            case EFFECT_TYPE_RGBSWAP:
                return new RgbSwapShader();
            // RainbowShader reads BW, posterSteps, lumaMult and timeMult, the keys that
            // RainbowEffect lists.
            case EFFECT_TYPE_RAINBOW:
                return new RainbowShader();
            case EFFECT_TYPE_COLORIZE:
                return new ColorizeShader();
            case EFFECT_TYPE_GLITCHE:
                return new GlitchEFilter();
            case EFFECT_TYPE_GLITCHY:
                return new GlitchYShader();
            case EFFECT_TYPE_GLITCHU:
                return new GlitchUShader();
            case EFFECT_TYPE_GLITCHI:
                return new GlitchIFilter();
            case EFFECT_TYPE_GLITCHV:
                return new GlitchVShader();
            case EFFECT_TYPE_CRT:
                return new CrtShader();
            case EFFECT_TYPE_EDGE:
                return new EdgeShader();
            case EFFECT_TYPE_EDGEGLOW:
                return new EdgeGlowFilter();
            case EFFECT_TYPE_CELSHADING:
                return new CelShadingShaderEffect();
            case EFFECT_TYPE_NOWINCOLOR:
                return new NowInColorShaderEffect();
            case EFFECT_TYPE_EDGECOLOR:
                return new EdgeColorShader();
            case EFFECT_TYPE_DOTSCREEN:
                return new DotScreenShader();
            case EFFECT_TYPE_DOTSGREY:
                return new DotsGreyShader();
            case EFFECT_TYPE_LEDSCREEN:
                return new LedScreenShader();
            case EFFECT_TYPE_WOBBLER:
                return new WobblerShaderEffect();
            case EFFECT_TYPE_WOBBLE:
                return new WobbleShaderEffect();
            case EFFECT_TYPE_SINEWAVE:
                return new SineWaveShader();
            case EFFECT_TYPE_MELTY:
                return new MeltyShaderEffect();
            case EFFECT_TYPE_BLUEBERRY:
                return new BlueberryShaderEffect();
            case EFFECT_TYPE_MELTING:
                return new MeltingShaderEffect();
            case EFFECT_TYPE_MELTDOWN:
                return new MeltDownShader();
            case EFFECT_TYPE_MIRROR:
                return new MirrorShaderEffect();
            // QuadShader reads flip, the choice that QuadEffect registers, and splits the frame at
            // uTouch.
            case EFFECT_TYPE_QUAD:
                return new QuadShader();
            case EFFECT_TYPE_LOOP33:
                return new Loop33Shader();
            case EFFECT_TYPE_SQUARES:
                return new SquaresShader();
            case EFFECT_TYPE_ASCII:
                return new AsciiShader();
            case EFFECT_TYPE_ASCII2:
                return new AsciiGreenEffect();
            case EFFECT_TYPE_ASCIISKULL:
                return new AsciiSkullShaderEffect();
            case EFFECT_TYPE_LINOCUT:
                return new LinocutShader();
            case EFFECT_TYPE_PINCH:
                return new PinchShaderEffect();
            case EFFECT_TYPE_FRESNEL:
                return new FresnelFilter();
            case EFFECT_TYPE_PENCIL:
                return new PencilShaderEffect();
            case EFFECT_TYPE_CROSSHATCH:
                return new CrossHatchShader();
            case EFFECT_TYPE_ULTRASPIDER:
                return new UltraSpiderEffect();
            case EFFECT_TYPE_SLICER:
                return new SlicerShader();
            case EFFECT_TYPE_KNITTED:
                return new KnittedShader();
            // Reached by any constant without its own case, this returns the same NoneShader that
            // NONE gets, so an unlisted type never yields null.
            default:
                return new NoneShader();
        }
    }
}
