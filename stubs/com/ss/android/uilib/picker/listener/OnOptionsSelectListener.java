// Stand-in for the outside UI library's options picker callback: the chosen index of each column.
package com.ss.android.uilib.picker.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View view);
}
