package com.f100.main.view.navigation;

/**
 * A tab of a detail page's top navigation bar: its shown name and the English name sent in
 * report events.
 */
public class NavigationTab {
    private final String tabName;
    private final String tabNameEng;

    public NavigationTab(String tabName, String tabNameEng) {
        this.tabName = tabName;
        this.tabNameEng = tabNameEng;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabNameEng() {
        return tabNameEng;
    }
}
