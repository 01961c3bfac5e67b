/*
 * Declares the ten nullable attendance values and the setters a concrete binding must implement;
 * the fields are protected so subclass setters can write them and its bind pass can read them. It
 * holds no logic itself: storing, dirty tracking and rebinding all happen in the subclass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AttendanceStatsBinding extends ViewDataBinding {

    /**
     * All ten values start as null until their setter runs; the bind pass reads them through
     * safeUnbox.
     */
    protected Double latePercentage;

    protected Integer excusedCount;

    protected Double excusedPercentage;

    protected Double totalPercentage;

    protected Boolean highlighted;

    protected Integer presentCount;

    protected Double presentPercentage;

    protected Integer absentCount;

    protected Double absentPercentage;

    protected Integer lateCount;

    protected AttendanceStatsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAbsentCount(Integer absentCount);

    public abstract void setPresentCount(Integer presentCount);

    public abstract void setAbsentPercentage(Double absentPercentage);

    public abstract void setExcusedPercentage(Double excusedPercentage);

    public abstract void setLatePercentage(Double latePercentage);

    public abstract void setExcusedCount(Integer excusedCount);

    public abstract void setLateCount(Integer lateCount);

    public abstract void setHighlighted(Boolean highlighted);

    public abstract void setTotalPercentage(Double totalPercentage);

    public abstract void setPresentPercentage(Double presentPercentage);

}
