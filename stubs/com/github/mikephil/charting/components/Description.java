// Stand-in for MPAndroidChart's chart description text component.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
