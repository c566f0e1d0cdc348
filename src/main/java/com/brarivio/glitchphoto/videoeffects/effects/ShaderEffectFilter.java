/*
 * Runs one effect's fragment shader and feeds it uniforms. Every filter shader receives uTime
 * (seconds since construction), uResolution and uTouch, plus the uniforms named by the effect's
 * config; b() looks up their locations and stores them in that config. Uniform setters never call
 * GL directly: they queue Runnables through a(). d() uploads time and touch, then drains that
 * queue, so values set between frames reach the shader on the next d(). b() queues the config's
 * defaults unless markParamsOverridden was called, and with autoCenter on, d() also eases the
 * touch point toward the frame centre.
 */
package com.brarivio.glitchphoto.videoeffects.effects;

import android.graphics.PointF;
import android.opengl.GLES20;

import cn.ezandroid.ezfilter.core.b_2;

import com.brarivio.glitchphoto.videoeffects.EffectType;
import com.brarivio.glitchphoto.videoeffects.params.ChoiceParam;
import com.brarivio.glitchphoto.videoeffects.params.ColorParam;
import com.brarivio.glitchphoto.videoeffects.params.EffectParams;
import com.brarivio.glitchphoto.videoeffects.params.FloatParam;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShaderEffectFilter extends b_2 {

    protected int resolutionLocation;
    protected int timeLocation;
    /**
     * Seconds since construction, recomputed in b_() and uploaded as uTime in d(); for example,
     * 2,500 ms after startTimeMillis gives 2.5.
     */
    protected float elapsedSeconds;
    protected long startTimeMillis;

    /**
     * Touch point in 0–1 units, where (0.5, 0.5) is the centre. setTouch writes it directly
     * without queuing, and d() uploads it on every frame.
     */
    protected float touchX;
    protected float touchY;
    protected int touchLocation;

    /**
     * Checked in b(): when true, applyDefaults is skipped so default values are not queued over
     * ones the caller supplied.
     */
    private boolean paramsOverridden;
    /**
     * Uniform writes waiting for d(); every access locks on the list itself.
     */
    protected final LinkedList<Runnable> pendingActions;
    protected boolean autoCenter    = false; // modo dinámico ON/OFF
    protected float   centerSpeed   = 0.05f;  // cuán rápido “persigue” al centro
    /**
     * Supplies the parameter names and defaults, and receives the uniform locations that b()
     * finds.
     */
    protected EffectConfig config;

    public float getTouchY() {
        return touchY;
    }
    
    /**
     * Takes effect the next time b() runs, since that is the only place the flag is read.
     */
    public void markParamsOverridden() {
        paramsOverridden = true;
    }
    
    /** Permite ajustar la velocidad de animación hacia el centro. */
    public void setCenterSpeed(float speed) {
        // The fraction of the remaining distance to the centre that d() covers each frame: 0
        // freezes the point and 1 jumps straight to the centre.
        this.centerSpeed = speed;
    }

    public void setResolution(float width, float height) {
        // The runnable reads resolutionLocation when d() runs it, so the location found by b() is
        // used even if this was queued earlier.
        a(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(resolutionLocation, 1, FloatBuffer.wrap(new float[] { width, height }));
            }
        });
    }

    // Set a float uniform
    public void setFloatUniform(final int location, final float value) {
        // Location and value are captured now; the GL call happens only when d() drains the queue.
        a(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    // Set an integer uniform
    public void setIntUniform(final int location, final int value) {
        a(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, value);
            }
        });
    }

    // Set a vec3 uniform (could be a color or other 3-component vector)
    public void setVec3Uniform(final int location, final float[] values) {
        a(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(values));
            }
        });
    }

    public void applyConfig(EffectConfig effectConfig) {
        // Takes the given config's defaults, but names are still resolved against this filter's
        // own config, so only names that config lists get a real location.
        applyParams(effectConfig.getDefaultParams());
    }

    public void applyParams(EffectParams params) {
        // Unlike applyDefaults, this never moves the touch point to the params' centre. Each value
        // becomes a queued uniform write, and a name with no stored location resolves to -1, which
        // glUniform calls ignore.
        if (params == null) return;
        
        // Apply float parameters
        List<FloatParam> floatParams = params.getFloatParams();
        if (!floatParams.isEmpty()) {
            for (FloatParam param : floatParams) {
                setFloatUniform(param.getName(), param.getValue().floatValue());
            }
        }
        
        // Apply choice parameters
        List<ChoiceParam> choiceParams = params.getChoiceParams();
        if (!choiceParams.isEmpty()) {
            for (ChoiceParam param : choiceParams) {
                // A choice named dynamic drives the centring animation rather than a uniform: an
                // option value of 1 turns autoCenter on, and any other value turns it off.
                if (param.getName() == "dynamic") {
                    // Handle dynamic specially
                    int selectedIndex = param.getSelectedIndex();
                    boolean isDynamic = param.getOptions().get(selectedIndex).getValue() == 1;
                    setAutoCenter(isDynamic);
                } else {
                    // Set int uniform for other choice params
                    setIntUniform(param.getName(), param.getOptions().get(param.getSelectedIndex()).getValue());
                }
            }
        }
        
        // Apply color parameters
        List<ColorParam> colorParams = params.getColorParams();
        if (!colorParams.isEmpty()) {
            for (ColorParam param : colorParams) {
                setVec3Uniform(param.getName(), param.getValue());
            }
        }
    }

    public void setTouch(float x, float y) {
        this.touchX = x;
        this.touchY = y;
    }

    @Override
    public void a(Runnable runnable) {
        synchronized (this.pendingActions) {
            this.pendingActions.addLast(runnable);
        }
    }

    public void setFloatUniform(String paramName, float value) {
        // The location is resolved at call time, not when the write runs, so the name only takes
        // effect once b() has stored its location.
        setFloatUniform(findUniformLocation(paramName), value);
    }

    public void setIntUniform(String paramName, int value) {
        setIntUniform(findUniformLocation(paramName), value);
    }

    public void setVec3Uniform(String paramName, float[] values) {
        setVec3Uniform(findUniformLocation(paramName), values);
    }

    public void setAutoCenter(boolean on) {
        this.autoCenter = on;
    }

    public ShaderEffectFilter(EffectType type) {
        this.config = type.createConfig();
        this.pendingActions = new LinkedList<>();
        // The start time is taken here, so uTime counts from construction, not from the first
        // frame.
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void b() {
        super.b();
        // Queried on this.k after super.b(); all the filter shaders declare uTime, uResolution and
        // uTouch.
        this.timeLocation = GLES20.glGetUniformLocation(this.k, "uTime");
        this.resolutionLocation = GLES20.glGetUniformLocation(this.k, "uResolution");
        this.touchLocation = GLES20.glGetUniformLocation(this.k, "uTouch");

        // Initialize uniform locations for any custom parameters
        ArrayList<String> paramNames = config.getParamNames();
        if (paramNames != null) {
            // Filled in paramNames order so findUniformLocation can map a name to its index; a
            // name the shader lacks gets -1 from glGetUniformLocation.
            int[] uniformLocations = new int[paramNames.size()];

            int i = 0;
            for (String paramName : paramNames) {
                uniformLocations[i++] = GLES20.glGetUniformLocation(this.k, paramName);
            }

            config.setUniformLocations(uniformLocations);
        }

        // Apply default parameters (only if not yet marked as overridden)
        if (!this.paramsOverridden) {
            applyDefaults();
        }
    }

    @Override
    protected void b_() {
        super.b_();
        // Calculate elapsed time using startTimeMillis
        this.elapsedSeconds = (System.currentTimeMillis() - startTimeMillis) / 1000.0F;
    }

    /**
     * Applies the same conversions as applyParams and also moves the touch point to the defaults'
     * centre when one is set. Uniform writes are queued and reach the shader on the next d(); the
     * touch change is immediate.
     */
    protected void applyDefaults() {
        EffectParams defaultParams = config.getDefaultParams();
        if (defaultParams == null) return;
        
        // Apply float parameters
        List<FloatParam> floatParams = defaultParams.getFloatParams();
        if (!floatParams.isEmpty()) {
            for (FloatParam param : floatParams) {
                setFloatUniform(param.getName(), param.getValue().floatValue());
            }
        }
        
        // Apply choice parameters
        List<ChoiceParam> choiceParams = defaultParams.getChoiceParams();
        if (!choiceParams.isEmpty()) {
            for (ChoiceParam param : choiceParams) {
                if (param.getName() == "dynamic") {
                    // Handle dynamic specially
                    int selectedIndex = param.getSelectedIndex();
                    boolean isDynamic = param.getOptions().get(selectedIndex).getValue() == 1;
                    setAutoCenter(isDynamic);
                } else {
                    // Set int uniform for other choice params
                    setIntUniform(param.getName(), param.getOptions().get(param.getSelectedIndex()).getValue());
                }
            }
        }
        
        // Apply color parameters
        List<ColorParam> colorParams = defaultParams.getColorParams();
        if (!colorParams.isEmpty()) {
            for (ColorParam param : colorParams) {
                setVec3Uniform(param.getName(), param.getValue());
            }
        }
        
        // Set center position if defined
        PointF center = defaultParams.getCenter();
        if (center != null) {
            setTouch(center.x, center.y);
        }
    }

    /**
     * Linear search of paramNames that returns -1 when there are no names, no stored locations yet
     * or no match; with duplicate names the first one wins. For FRESNEL, div is entry 1, so its
     * location is uniformLocations[1].
     */
    protected int findUniformLocation(String paramName) {
        ArrayList<String> paramNames = config.getParamNames();
        if (paramNames == null) {
            return -1;
        }

        int[] uniformLocations = config.getUniformLocations();
        if (uniformLocations == null) {
            return -1;
        }

        for (int i = 0; i < paramNames.size(); i++) {
            if (paramNames.get(i).equals(paramName)) {
                return uniformLocations[i];
            }
        }

        return -1;
    }

    @Override
    protected void d() {
        super.d();
        // Uploaded on every frame from the value b_() last computed, so time-driven shaders
        // animate without any queued action.
        GLES20.glUniform1f(this.timeLocation, this.elapsedSeconds);

        // actualizá touchX/Y levemente hacia 0.5,0.5
        if (autoCenter) {
            // Each frame moves the point by centerSpeed times its distance to the centre: touchX
            // 0.9 at speed 0.05 gives dx 0.4 and becomes 0.88. Easing continues while either axis
            // is more than 0.001 away, and then both snap to exactly 0.5.
            float targetX = 0.5f, targetY = 0.5f;
            float dx = touchX - targetX, dy = touchY - targetY;
            // si estamos muy cerca, lo consideramos “listo”
            if (Math.abs(dx) > 0.001f || Math.abs(dy) > 0.001f) {
                touchX -= dx * centerSpeed;
                touchY -= dy * centerSpeed;
            } else {
                touchX = targetX;
                touchY = targetY;
            }
        }
        // Sent after the easing step so the shader sees this frame's position.
        GLES20.glUniform2fv(this.touchLocation, 1,
                FloatBuffer.wrap(new float[]{ touchX, touchY }));
        
        // Run any pending operations that need to be done each frame
        runPendingActions();
    }

    /**
     * Runs queued actions in insertion order while holding the lock; Java monitors are reentrant,
     * so an action that queues another has it run in this same drain.
     */
    protected void runPendingActions() {
        synchronized (this.pendingActions) {
            while (!this.pendingActions.isEmpty())
                this.pendingActions.removeFirst().run();
        }
    }

    public float getTouchX() {
        return touchX;
    }

    // The filters set their fragment shader through the renderer's b(String).
    protected void setShaderSource(String source) { b(source); }

}
