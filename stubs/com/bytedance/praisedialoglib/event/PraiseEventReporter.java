// Stand-in for the outside praise-dialog library's event reporter: sends nothing.
package com.bytedance.praisedialoglib.event;

public class PraiseEventReporter {

    public static void report(String event, String pageType) {
    }
}
