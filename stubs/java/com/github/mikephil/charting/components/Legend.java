// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), a charting library that no registry here serves:
// only the members the app calls. The app only switches the legend off; the stand-in draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
