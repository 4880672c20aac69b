// Stand-in for the outside plugin framework's plugin attributes: the lifecycle states.
package com.bytedance.frameworks.plugin.dependency;

public class PluginAttribute {

    public enum LifeCycle {
        NONE(-1), INSTALLED(1), RESOLVED(2), ACTIVED(3);

        private final int index;

        LifeCycle(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
