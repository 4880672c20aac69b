// Stand-in for the outside MVP framework's view marker interface.
package com.bytedance.frameworks.base.mvp;

public interface MvpView {
}
