// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), a charting library that no registry here serves:
// only the members the app calls. The app only clears the description; the stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
