// Stand-in for MPAndroidChart's line data set contract: s() is the entry count and e(int) the entry
// at an index.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int s();

    Entry e(int index);
}
