/*
 * Lists the effects in display order and ties each to a supplier of its config object. Ordinals
 * double as positions in EffectListAdapter and as the effect_index extra sent to the manual GIF
 * screen, so reordering constants changes both. Each constant keeps one lazily made config
 * returned by every getConfig call, while createConfig builds a separate one on each call.
 */
package com.brarivio.glitchphoto.videoeffects;

import com.brarivio.glitchphoto.videoeffects.effects.*;

import java.util.function.Supplier;

/**
 * Every effect, in the order of the effect list; the screens pass the ordinal as effect_index.
 * Each names the config class that gives its title, icon and parameters.
 */
public enum EffectType {
    EFFECT_TYPE_NONE(NoneEffect::new),
    EFFECT_TYPE_COLORSHIFT(ColorShiftEffect::new),
    EFFECT_TYPE_RGBSHIFT(RgbShiftSettings::new),
    EFFECT_TYPE_COSSHIFT(CosShiftEffect::new),
    EFFECT_TYPE_SINSHIFT(SineShiftSettings::new),
    EFFECT_TYPE_RGBSCAN(RgbScanEffect::new),
    EFFECT_TYPE_HALFTONECMYK(HalftoneCmykEffect::new),
    EFFECT_TYPE_HALFTONELINESDOTS(LinesAndDotsEffect::new),
    EFFECT_TYPE_PIXELATE(PixelateEffect::new),
    EFFECT_TYPE_STEPCOLOR(StepColorSettings::new),
    EFFECT_TYPE_MONOCOLORPIXELATE(MonoPixelateEffect::new),
    EFFECT_TYPE_MOSAIC(MosaicEffect::new),
    EFFECT_TYPE_PIXELSHINE(PixelShineEffect::new),
    EFFECT_TYPE_HUESATURATION(HueSaturationEffect::new),
    EFFECT_TYPE_RGBSWAP(RgbSwapSettings::new),
    EFFECT_TYPE_RAINBOW(RainbowEffect::new),
    EFFECT_TYPE_COLORIZE(ColorizeEffect::new),
    EFFECT_TYPE_GLITCHE(GlitchEEffect::new),
    EFFECT_TYPE_GLITCHY(GlitchyEffect::new),
    EFFECT_TYPE_GLITCHU(GlitchUEffect::new),
    EFFECT_TYPE_GLITCHI(GlitchIEffect::new),
    EFFECT_TYPE_GLITCHV(GlitchAmountEffect::new),
    EFFECT_TYPE_CRT(CrtDescriptor::new),
    EFFECT_TYPE_EDGE(EdgeDescriptor::new),
    EFFECT_TYPE_EDGEGLOW(EdgeGlowDescriptor::new),
    EFFECT_TYPE_CELSHADING(CelShadingEffect::new),
    EFFECT_TYPE_NOWINCOLOR(NowInColorEffect::new),
    EFFECT_TYPE_EDGECOLOR(EdgeColorDescriptor::new),
    EFFECT_TYPE_DOTSCREEN(DotScreenDescriptor::new),
    EFFECT_TYPE_DOTSGREY(DotsGreyDescriptor::new),
    EFFECT_TYPE_LEDSCREEN(LedScreenEffect::new),
    EFFECT_TYPE_WOBBLER(WobblerEffect::new),
    EFFECT_TYPE_WOBBLE(WobbleEffect::new),
    EFFECT_TYPE_SINEWAVE(SineWaveSettings::new),
    EFFECT_TYPE_MELTY(MeltyEffect::new),
    EFFECT_TYPE_BLUEBERRY(BlueberryEffect::new),
    EFFECT_TYPE_MELTING(MeltingEffect::new),
    EFFECT_TYPE_MELTDOWN(MeltDownEffect::new),
    EFFECT_TYPE_MIRROR(MirrorEffect::new),
    EFFECT_TYPE_QUAD(QuadEffect::new),
    EFFECT_TYPE_LOOP33(Loop33Effect::new),
    EFFECT_TYPE_SQUARES(SquaresSettings::new),
    EFFECT_TYPE_ASCII(AsciiEffect::new),
    EFFECT_TYPE_ASCII2(Ascii2Effect::new),
    EFFECT_TYPE_ASCIISKULL(AsciiSkullEffect::new),
    EFFECT_TYPE_LINOCUT(LinocutEffect::new),
    EFFECT_TYPE_PINCH(PinchEffect::new),
    EFFECT_TYPE_FRESNEL(FresnelEffect::new),
    EFFECT_TYPE_PENCIL(PencilEffect::new),
    EFFECT_TYPE_CROSSHATCH(CrosshatchDescriptor::new),
    EFFECT_TYPE_ULTRASPIDER(UltraSpiderSettings::new),
    EFFECT_TYPE_SLICER(SlicerSettings::new),
    EFFECT_TYPE_KNITTED(KnittedEffect::new);

    /**
     * Constructor reference run by createConfig; each call builds a new object.
     */
    private final Supplier<EffectConfig> factory;
    /**
     * Cached per constant; because each enum constant exists once, every screen that calls
     * getConfig gets this same object.
     */
    private EffectConfig config;

    EffectType(Supplier<EffectConfig> factory) {
        this.factory = factory;
    }

    /**
     * A new config, for a filter to own.
     */
    public EffectConfig createConfig() {
        // Nothing is cached here, so two calls give two separate configs.
        return factory.get();
    }

    /**
     * The one config the screens edit for this effect, made on first use.
     */
    public EffectConfig getConfig() {
        // Made on the first call and reused after, so every later call returns the same instance.
        if (config == null) {
            config = createConfig();
        }
        return config;
    }
}
