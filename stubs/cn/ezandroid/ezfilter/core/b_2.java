package cn.ezandroid.ezfilter.core;

/**
 * Stand-in for the rendering library's filter base (the library is not served). It keeps the
 * fragment shader source; the pipeline stand-in (e) calls b() once, then b_() and d() each frame,
 * so the subclasses' uniform code runs. No GL program is built: k stays 0.
 */
public class b_2 {

    /** The GL program; 0 here. */
    protected int k;

    private String fragmentShader;
    private boolean initialized;

    /** Sets the fragment shader source. */
    public void b(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    /** Runs a task on the render thread; here at once. */
    public void a(Runnable runnable) {
        runnable.run();
    }

    /** Set-up, once the program exists. */
    protected void b() {
    }

    /** Before each frame. */
    protected void b_() {
    }

    /** Uniforms of a frame. */
    protected void d() {
    }

    /** One frame through this filter. */
    void render() {
        if (!initialized) {
            initialized = true;
            b();
        }
        b_();
        d();
    }
}
