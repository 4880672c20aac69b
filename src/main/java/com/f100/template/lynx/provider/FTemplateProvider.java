package com.f100.template.lynx.provider;

import com.lynx.tasm.provider.AbsTemplateProvider;

/**
 * Template provider handed to the Lynx view. No template is downloaded by URL in this build (the
 * pages get theirs from LynxManager), so every load fails; openCache only records whether a local
 * cache may be used.
 */
public class FTemplateProvider extends AbsTemplateProvider {
    private boolean openCache = true;

    public boolean getOpenCache() {
        return openCache;
    }

    public void setOpenCache(boolean openCache) {
        this.openCache = openCache;
    }

    @Override
    public void loadTemplate(String url, Callback callback) {
        if (callback != null) {
            callback.onFailed("no template for " + url);
        }
    }
}
