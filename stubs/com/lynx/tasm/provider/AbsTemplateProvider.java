// Stand-in for the Lynx engine's template provider base: loads template bytes for a URL.
package com.lynx.tasm.provider;

public abstract class AbsTemplateProvider {

    public interface Callback {
        void onSuccess(byte[] template);

        void onFailed(String msg);
    }

    public abstract void loadTemplate(String url, Callback callback);
}
