package com.f100.associate;

/**
 * Picks the part of an AssociateInfo that a form, a chat URL, a phone request or a report needs.
 * Form parts come back as ReportFormInfo, chat parts as IMInfo, and report and phone parts as JSON
 * text. A null info or a missing part gives null.
 */
public class AssociateInfoUtils {

    private AssociateInfoUtils() {
    }

    // ---- form info (sent back with a lead form)

    public static AssociateInfo.ReportFormInfo getFormInfo(AssociateInfo info) {
        return info != null ? info.getReportFormInfo() : null;
    }

    public static AssociateInfo.ReportFormInfo toFormInfo(AssociateInfo info) {
        return getFormInfo(info);
    }

    public static AssociateInfo.ReportFormInfo toFormAssociateInfo(AssociateInfo info) {
        return getFormInfo(info);
    }

    public static AssociateInfo.ReportFormInfo getAssociateInfo(AssociateInfo info) {
        return getFormInfo(info);
    }

    public static AssociateInfo.ReportFormInfo buildReportFormInfo(AssociateInfo info) {
        return getFormInfo(info);
    }

    public static AssociateInfo.ReportFormInfo reportFormInfo(AssociateInfo info) {
        return getFormInfo(info);
    }

    // ---- IM info (added to a chat URL)

    public static AssociateInfo.IMInfo getImInfo(AssociateInfo info) {
        return info != null ? info.getImInfo() : null;
    }

    public static AssociateInfo.IMInfo parseImInfo(AssociateInfo info) {
        return getImInfo(info);
    }

    public static AssociateInfo.IMInfo getUrlInfo(AssociateInfo info) {
        return getImInfo(info);
    }

    public static AssociateInfo.IMInfo toUrlAssociateInfo(AssociateInfo info) {
        return getImInfo(info);
    }

    public static AssociateInfo.IMInfo toChatInfo(AssociateInfo info) {
        return getImInfo(info);
    }

    public static AssociateInfo.IMInfo toUrlParam(AssociateInfo info) {
        return getImInfo(info);
    }

    public static AssociateInfo.IMInfo toUrlParams(AssociateInfo info) {
        return getImInfo(info);
    }

    public static AssociateInfo.IMInfo buildChatParams(AssociateInfo info) {
        return getImInfo(info);
    }

    public static AssociateInfo.IMInfo imOpenInfo(AssociateInfo info) {
        return getImInfo(info);
    }

    // ---- JSON text of the whole info, for report events

    public static String getReportInfo(AssociateInfo info) {
        return info != null ? info.toJson() : null;
    }

    public static String toReportInfo(AssociateInfo info) {
        return getReportInfo(info);
    }

    public static String buildReportInfo(AssociateInfo info) {
        return getReportInfo(info);
    }

    public static String getReportParams(AssociateInfo info) {
        return getReportInfo(info);
    }

    public static String getReportParamsString(AssociateInfo info) {
        return getReportInfo(info);
    }

    public static String toReportParams(AssociateInfo info) {
        return getReportInfo(info);
    }

    public static String toReportParam(AssociateInfo info) {
        return getReportInfo(info);
    }

    public static String buildReportParams(AssociateInfo info) {
        return getReportInfo(info);
    }

    public static String toReportAssociateInfo(AssociateInfo info) {
        return getReportInfo(info);
    }

    // ---- JSON text of the form part, for form report events

    public static String getFormReportInfo(AssociateInfo info) {
        AssociateInfo.ReportFormInfo form = getFormInfo(info);
        return form != null ? form.toJson() : null;
    }

    public static String formAssociate(AssociateInfo info) {
        return getFormReportInfo(info);
    }

    public static String getAssociateLogInfo(AssociateInfo info) {
        return getFormReportInfo(info);
    }

    public static String getAssociateInfoString(AssociateInfo info) {
        return getFormReportInfo(info);
    }

    // ---- JSON text of the IM part, for chat report events

    public static String getImReportInfo(AssociateInfo info) {
        AssociateInfo.IMInfo im = getImInfo(info);
        return im != null ? im.toJson() : null;
    }

    public static String imAssociate(AssociateInfo info) {
        return getImReportInfo(info);
    }

    public static String toImReportAssociateInfo(AssociateInfo info) {
        return getImReportInfo(info);
    }

    // ---- JSON text of the phone part, for phone requests and call events

    public static String getPhoneInfo(AssociateInfo info) {
        return info != null && info.getPhoneInfo() != null ? info.getPhoneInfo().toJson() : null;
    }

    public static String phoneInfo(AssociateInfo info) {
        return getPhoneInfo(info);
    }

    public static String toCallInfo(AssociateInfo info) {
        return getPhoneInfo(info);
    }

    public static String buildParams(AssociateInfo info) {
        return getPhoneInfo(info);
    }
}
