// Stand-in for MPAndroidChart's ILineDataSet (not served here): type of the sets a LineData holds.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
