// Stand-in for the outside host's detail sub-view contract: a named section view of a detail page
// that can be stopped when the page stops.
package com.ss.android.common.view;

import android.view.View;

public interface IDetailSubView {

    String getName();

    View getView();

    void stop();
}
