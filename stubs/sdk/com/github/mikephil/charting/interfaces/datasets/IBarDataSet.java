// Stand-in for MPAndroidChart's IBarDataSet (not served here): type of the sets a BarData holds.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
