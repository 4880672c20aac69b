package com.f100.main.detail.services;

import android.app.Activity;

import com.f100.house_service.service.IShareService;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.ss.android.article.base.feature.share.SharePanel;

/**
 * The share provider ({@code //bt.provider/house/share}): hands the page's share info to the host's
 * share panel. The IM bean set beforehand becomes the panel's IM target (none when null); the report
 * bean names the page for the panel's reports.
 */
public class ShareServiceImpl implements IShareService {
    private ShareReportBean reportBean;
    private CommonShareBean imShareBean;

    @Override
    public void setShareReportBean(ShareReportBean reportBean) {
        this.reportBean = reportBean;
    }

    @Override
    public void setImShareBean(CommonShareBean imShareBean) {
        this.imShareBean = imShareBean;
    }

    @Override
    public void showShareDialog(Activity activity, CommonShareBean shareBean) {
        if (activity == null || shareBean == null) {
            return;
        }
        SharePanel.show(activity, content(shareBean), imShareBean == null ? null : content(imShareBean),
                reportBean == null ? null : reportBean.getPageType());
    }

    private static SharePanel.Content content(CommonShareBean bean) {
        return new SharePanel.Content(bean.getTitle(), bean.getDescription(), bean.getCoverImage(), bean.getShareUrl());
    }
}
