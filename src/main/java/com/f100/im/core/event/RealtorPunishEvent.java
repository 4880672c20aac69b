package com.f100.im.core.event;

/**
 * Bus event: the server reports the realtor as punished; tips is the text to show and redirect an
 * optional URL to open.
 */
public class RealtorPunishEvent {
    public final boolean punished;
    public final boolean showTips;
    public final String tips;
    public final String redirect;

    public RealtorPunishEvent(boolean punished, boolean showTips, String tips, String redirect) {
        this.punished = punished;
        this.showTips = showTips;
        this.tips = tips;
        this.redirect = redirect;
    }
}
