/*
 * Each method forwards unchanged to one AssociateInfoUtils method. The IM and form getters that
 * return String give that part's JSON text, and getReportFormInfo gives the form object itself.
 */
package com.f100.associate;

/**
 * Short forms of AssociateInfoUtils used by the rent page.
 */
public class AssociateUtil {

    private AssociateUtil() {
    }

    public static String getImAssociateInfo(AssociateInfo info) {
        return AssociateInfoUtils.getImReportInfo(info);
    }

    public static AssociateInfo.ReportFormInfo getReportFormInfo(AssociateInfo info) {
        return AssociateInfoUtils.getFormInfo(info);
    }

    public static String getReportFormLogInfo(AssociateInfo info) {
        return AssociateInfoUtils.getFormReportInfo(info);
    }
}
