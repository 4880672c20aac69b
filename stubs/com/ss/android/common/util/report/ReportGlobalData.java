// Stand-in for the outside tracking library's global report fields: page-independent values (where
// the user came from) that events read when they are sent.
package com.ss.android.common.util.report;

public class ReportGlobalData {
    private static final ReportGlobalData INSTANCE = new ReportGlobalData();

    private String originFrom = "be_null";
    private String originSearchId = "be_null";
    private String maintabEntrance = "be_null";
    private String iconType = "be_null";
    private String operationName = "be_null";
    private String maintabSearch = "be_null";

    public static ReportGlobalData getInstance() {
        return INSTANCE;
    }

    public String getOriginFrom() {
        return originFrom;
    }

    public void setOriginFrom(String originFrom) {
        this.originFrom = originFrom;
    }

    public String getOriginSearchId() {
        return originSearchId;
    }

    public String getMaintabEntrance() {
        return maintabEntrance;
    }

    public String getIconType() {
        return iconType;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getMaintabSearch() {
        return maintabSearch;
    }
}
