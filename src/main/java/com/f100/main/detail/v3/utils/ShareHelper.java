/*
 * Opens the share dialog for a detail page and records the click. The IM share option is offered
 * only when the user already has conversations. The share service holds state between calls, so
 * its report bean and IM bean are set before the dialog is shown.
 */
package com.f100.main.detail.v3.utils;

import android.app.Activity;

import com.f100.house_service.service.IShareService;
import com.f100.im_service.service.IConversationManager;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.ss.android.common.util.report.ReportGlobalData;

public class ShareHelper {
    public static void share(Activity activity,
                             CommonShareBean shareInfo,
                             CommonShareBean imShareInfo,
                             ShareReportBean reportBean
    ) {

        // Without share info or report data, the method returns before touching any service, so no
        // dialog is shown and nothing is reported.
        if (shareInfo == null || reportBean == null) {
            return;
        }

        IShareService shareService = ServiceProvider.getShareService();
        if (shareService == null) {
            return;
        }

        shareService.setShareReportBean(reportBean);

        IConversationManager conversationManager = ServiceProvider.getConversationManager();

        // The IM bean is cleared explicitly when there are no conversations, so a bean set by an
        // earlier share is not carried over.
        if (conversationManager != null && conversationManager.getConversationCount() > 0) {
            shareService.setImShareBean(imShareInfo);
        } else {
            shareService.setImShareBean(null);
        }
        shareService.showShareDialog(activity, shareInfo);
        // The report is sent right after the dialog is requested, combining report bean fields
        // with the global origin data.
        HouseDetailUtils.reportShareClick(
                reportBean.getPageType(),
                reportBean.getCardType(),
                reportBean.getEnterFrom(),
                reportBean.getElementFrom(),
                reportBean.getRank(),
                reportBean.getLogPb(),
                ReportGlobalData.getInstance().getOriginFrom(),
                ReportGlobalData.getInstance().getOriginSearchId(),
                reportBean.getItemId());

        // Refreshes the conversation list after sharing whenever the manager exists, whatever the
        // conversation count.
        if (conversationManager != null) {
            conversationManager.refreshConversationList();
        }
    }
}
