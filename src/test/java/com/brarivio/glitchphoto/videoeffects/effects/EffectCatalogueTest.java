/*
 * Robolectric tests for the effect catalogue and ShaderEffectFilter. Each EffectType's filter
 * comes from ShaderFactory and is drawn once on a TextureFitView through the a_2 builder. The test
 * then checks its queued uniform writes, its touch centre, its uniform declarations and that its
 * fragment shader compiles. Rendering relies on e: building the pipeline posts a render whose
 * first pass calls each filter's b(), then b_() and d(), and idling the main looper runs it. Other
 * tests check that EffectParams.copy is independent, what hasSettings reports, how the "dynamic"
 * choice switches autoCenter, and how uniform locations are looked up.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.brarivio.glitchphoto.videoeffects.EffectType;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceOption;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceParam;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class EffectCatalogueTest {

    private TextureFitView view;

    @Before
    public void attachView() {
        // The view goes into a started activity so its posted renders run on the main looper that
        // the tests idle.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TextureFitView(activity, null);
        activity.setContentView(view);
    }

    /** Sets the filter up and draws it once, as the screens do. */
    private ShaderEffectFilter render(ShaderEffectFilter filter) {
        // The 8 by 8 resolution matches the bitmap used as the source.
        filter.setResolution(8, 8);
        // Building e sets the view's renderer and posts the first render; nothing is drawn until
        // the looper is idled.
        cn.ezandroid.ezfilter.a_2.a(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).b(filter).c(view);
        shadowOf(Looper.getMainLooper()).idle();
        return filter;
    }

    /**
     * Counts the uniform writes one parameter set queues: one per float and colour, and one per
     * choice except "dynamic". For example, two floats, one colour and the choices "mode" and
     * "dynamic" give 2 + 1 + 1 = 4.
     */
    private static int uniformWrites(EffectParams p) {
        int writes = p.getFloatParams().size() + p.getColorParams().size();
        for (ChoiceParam c : p.getChoiceParams()) {
            writes += "dynamic".equals(c.getName()) ? 0 : 1;
        }
        return writes;
    }

    @Test
    public void everyEffectHasItsOwnFilterAValidShaderAndItsDefaultsReachIt() throws Exception {
        Set<Class<?>> classes = new HashSet<>();
        for (EffectType type : EffectType.values()) {
            ShaderEffectFilter filter = ShaderFactory.createShader(type);
            // Set.add returns false for a class already seen, so each type must get a class of its
            // own.
            assertTrue(type + " shares " + filter.getClass(), classes.add(filter.getClass()));
            assertSame(type.getConfig().getClass(), filter.config.getClass());

            render(filter);
            // The frame's d() must have drained the writes that set-up queued.
            assertTrue(type + " left writes queued", filter.pendingActions.isEmpty());
            EffectParams defaults = filter.config.getDefaultParams();
            PointF center = defaults.getCenter();
            if (center != null) {
                // Delta 0, so the touch point must equal the default centre exactly.
                assertEquals(type.toString(), center.x, filter.getTouchX(), 0f);
                assertEquals(type.toString(), center.y, filter.getTouchY(), 0f);
            }

            // Set-up queues one uniform write per default float, choice and colour, each to a known name.
            List<String> names = filter.config.getParamNames();
            // Calls set-up directly, without a frame, so only its queued writes are counted.
            filter.b();
            assertEquals(type.toString(), uniformWrites(defaults), filter.pendingActions.size());
            defaults.getFloatParams().forEach(f -> assertTrue(type + " " + f.getName(), names.contains(f.getName())));
            defaults.getColorParams().forEach(c -> assertTrue(type + " " + c.getName(), names.contains(c.getName())));
            defaults.getChoiceParams().forEach(c -> assertTrue(type + " " + c.getName(),
                    "dynamic".equals(c.getName()) || names.contains(c.getName())));
            // A change of parameters is queued too and uploaded on the next frame.
            filter.applyParams(defaults.copy());
            // applyParams queues a second round of the same size on top of set-up's, so the count
            // doubles.
            assertEquals(type.toString(), 2 * uniformWrites(defaults), filter.pendingActions.size());
            view.a();
            shadowOf(Looper.getMainLooper()).idle();
            // view.a() posts a render; after idling, the queued writes must all be uploaded.
            assertTrue(type + " left writes queued", filter.pendingActions.isEmpty());

            String source = filter.getFragmentShader();
            for (String name : names) {
                assertTrue(type + " lacks uniform " + name,
                        Pattern.compile("uniform\\s+\\w+\\s+" + name + "\\s*;").matcher(source).find());
            }
            File frag = File.createTempFile(type.name(), ".frag");
            // The version line makes the validator treat the source as GLSL ES 1.00; the .frag
            // suffix selects the fragment stage.
            Files.write(frag.toPath(), ("#version 100\n" + source).getBytes(StandardCharsets.UTF_8));
            // Needs glslangValidator on the PATH; errors are merged into the output so a failure
            // shows them.
            Process p = new ProcessBuilder("glslangValidator", frag.getPath()).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(type + ":\n" + out, 0, p.waitFor());
            frag.delete();
        }
        // Together with the distinct-class check, this means there are 53 effect types, each with
        // its own filter class.
        assertEquals(53, classes.size());
        assertSame(NoneShader.class, ShaderFactory.createShader(EffectType.EFFECT_TYPE_NONE).getClass());
    }

    @Test
    public void copiedParamsKeepTheirValuesAndSettingsNeedAParameter() {
        EffectParams original = new EffectParams();
        original.addRange("amount", 0, 1, 0.25);
        original.addChoice("mode", 0, Arrays.asList(new ChoiceOption("A", 0), new ChoiceOption("B", 1)));
        original.addColor("tint", new float[]{0.1f, 0.2f, 0.3f});
        original.setCenter(new PointF(0.3f, 0.4f));
        // Copied before the original is changed, so the checks below show that no float, colour
        // array or centre point is shared.
        EffectParams copy = original.copy();

        original.getFloatParams().get(0).setValue(0.75);
        original.getChoiceParams().get(0).setSelectedIndex(1);
        original.getColorParams().get(0).getValue()[0] = 0.9f;
        original.getCenter().set(0.8f, 0.9f);

        assertEquals(0.25, copy.getFloatParams().get(0).getValue(), 0);
        assertEquals(0, copy.getChoiceParams().get(0).getSelectedIndex());
        assertEquals(0.1f, copy.getColorParams().get(0).getValue()[0], 0f);
        assertEquals(new PointF(0.3f, 0.4f), copy.getCenter());

        // The "none" effect has nothing to set; a single float, choice or colour is enough to have
        // settings.
        assertFalse(EffectType.EFFECT_TYPE_NONE.createConfig().getDefaultParams().hasSettings());
        EffectParams floats = new EffectParams(), choices = new EffectParams(), colours = new EffectParams();
        floats.addRange("amount", 0, 1, 0.5);
        choices.addChoice("mode", 0, Arrays.asList(new ChoiceOption("A", 0)));
        colours.addColor("tint", new float[3]);
        assertTrue(floats.hasSettings() && choices.hasSettings() && colours.hasSettings());
    }

    @Test
    public void theDynamicChoiceTurnsAutoCentering() {
        // Rendered first so set-up has already run.
        ShaderEffectFilter filter = render(ShaderFactory.createShader(EffectType.EFFECT_TYPE_RGBSCAN));
        List<ChoiceOption> offOn = Arrays.asList(new ChoiceOption("Off", 0), new ChoiceOption("On", 1));
        EffectParams dynamic = new EffectParams();
        dynamic.addChoice("dynamic", 1, offOn);

        filter.setTouch(0.9f, 0.1f);
        filter.applyParams(dynamic);
        // Selected index 1 ("On") turns auto-centring on.
        assertTrue(filter.autoCenter);
        view.a();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.88f, filter.getTouchX(), 1e-5f);
        // One frame moves each coordinate 0.02 nearer the middle, 0.9 to 0.88 and 0.1 to 0.12.
        assertEquals(0.12f, filter.getTouchY(), 1e-5f);

        dynamic.getChoiceParams().get(0).setSelectedIndex(0);
        filter.applyParams(dynamic);
        assertFalse(filter.autoCenter);
        view.a();
        shadowOf(Looper.getMainLooper()).idle();
        // With index 0, auto-centring is off and the next frame leaves the touch point at 0.88.
        assertEquals(0.88f, filter.getTouchX(), 1e-5f);
    }

    @Test
    public void uniformLocationsAreFoundByNameOnceSetUp() {
        ShaderEffectFilter filter = ShaderFactory.createShader(EffectType.EFFECT_TYPE_RGBSCAN);
        List<String> names = filter.config.getParamNames();
        // Before any render no locations have been found, so the lookup gives -1.
        assertEquals(-1, filter.findUniformLocation(names.get(1)));

        render(filter);
        // One location per parameter name, in the same order as the names.
        int[] locations = filter.config.getUniformLocations();
        assertEquals(names.size(), locations.length);
        for (int i = 0; i < names.size(); i++) {
            assertEquals(locations[i], filter.findUniformLocation(names.get(i)));
        }
        // A name that is not a parameter also gives -1.
        assertEquals(-1, filter.findUniformLocation("noSuchUniform"));
    }
}
