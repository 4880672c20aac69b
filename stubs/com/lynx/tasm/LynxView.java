// Stand-in for the Lynx engine's view: an empty FrameLayout that renders nothing and keeps the
// builder, clients, template and data it is given, and whether it is in the foreground.
package com.lynx.tasm;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LynxView extends FrameLayout {
    private final LynxViewBuilder builder;
    private final List<LynxViewClient> clients = new ArrayList<>();
    private byte[] template;
    private String templateData;
    private String baseUrl;
    private boolean foreground = true;

    public LynxView(Context context, LynxViewBuilder builder) {
        super(context);
        this.builder = builder;
    }

    public void addLynxViewClient(LynxViewClient client) {
        if (client != null) {
            clients.add(client);
        }
    }

    public void renderTemplateWithBaseUrl(byte[] template, String templateData, String baseUrl) {
        this.template = template;
        this.templateData = templateData;
        this.baseUrl = baseUrl;
    }

    public byte[] getTemplate() {
        return template;
    }

    public String getTemplateData() {
        return templateData;
    }

    public void updateData(String templateData) {
        this.templateData = templateData;
    }

    public void onEnterForeground() {
        foreground = true;
    }

    public void onEnterBackground() {
        foreground = false;
    }
}
