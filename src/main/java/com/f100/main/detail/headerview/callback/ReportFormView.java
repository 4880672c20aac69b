/*
 * Contract for a detail-page report form. It is configured with trace data, form info, a success
 * toast and callbacks. It submits a name, phone and content, and can be reset for reuse.
 */
package com.f100.main.detail.headerview.callback;

import com.f100.associate.AssociateInfo;
import com.f100.house_service.service.FormActionListener;
import com.ss.android.common.view.IDetailSubView;

import org.json.JSONObject;

public interface ReportFormView extends IDetailSubView {

    public void setBizTrace(JSONObject biz_trace);

    public void setReportFormInfo(AssociateInfo.ReportFormInfo form_info);

    public void submitReport(String name, String phone, String reportContent);

    public void setSubmitCallback(SubmitListener submitCallback);

    public void setSucceedToastText(String toast);

    public void resetForm();

    public void setVerifyCallback(FormActionListener verifyCallback);
}
