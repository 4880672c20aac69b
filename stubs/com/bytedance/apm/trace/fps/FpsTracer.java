// Stand-in for the outside APM library's FPS tracer: start/stop only mark the tracer running.
package com.bytedance.apm.trace.fps;

public class FpsTracer extends com.bytedance.apm.trace.a.b {

    public FpsTracer(String scene) {
        super(scene);
    }

    public void start() {
        a();
    }

    public void stop() {
        b();
    }
}
