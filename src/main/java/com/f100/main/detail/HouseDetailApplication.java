package com.f100.main.detail;

import com.bytedance.router.SmartRouter;
import com.bytedance.router.generator.mapping.SmartrouterMapping$$house_detail;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.util.RetrofitUtil;

/**
 * The module's start: registers its route mapping and reads the API server's base address from the
 * setting {@link #API_HOST_PROPERTY} (a system property).
 */
public class HouseDetailApplication extends AbsApplication {
    public static final String API_HOST_PROPERTY = "f100.api.host";

    @Override
    public void onCreate() {
        super.onCreate();
        SmartRouter.addMapping(new SmartrouterMapping$$house_detail());
        SmartRouter.addMapping(new HouseServiceMapping());
        String apiHost = System.getProperty(API_HOST_PROPERTY);
        if (apiHost != null) {
            RetrofitUtil.setBaseUrl(apiHost);
        }
    }
}
