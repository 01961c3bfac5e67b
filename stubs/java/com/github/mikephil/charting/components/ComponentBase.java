// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), a charting library that no registry here serves:
// only the members the app calls.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
