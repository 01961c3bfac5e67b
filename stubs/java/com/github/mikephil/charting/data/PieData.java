// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), a charting library that no registry here serves:
// only the members the app calls.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
