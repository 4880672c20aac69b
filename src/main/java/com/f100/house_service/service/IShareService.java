package com.f100.house_service.service;

import android.app.Activity;

import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;

/**
 * Shows the share panel. Provider route: {@code //bt.provider/house/share}. The report bean and
 * the IM bean set beforehand apply to the next {@link #showShareDialog}; a null IM bean leaves the
 * IM target out.
 */
public interface IShareService {

    void setShareReportBean(ShareReportBean reportBean);

    void setImShareBean(CommonShareBean imShareBean);

    void showShareDialog(Activity activity, CommonShareBean shareBean);
}
