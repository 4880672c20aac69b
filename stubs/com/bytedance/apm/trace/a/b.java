// Stand-in for the outside APM library's (obfuscated) page scroll tracer: a() starts and b() stops
// tracing. This stand-in only remembers whether it is running.
package com.bytedance.apm.trace.a;

public class b {
    private final String scene;
    private boolean running;

    public b(String scene) {
        this.scene = scene;
    }

    public void a() {
        running = true;
    }

    public void b() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public String getScene() {
        return scene;
    }
}
