/*
 * Holds no views. It only declares a staff member and a lecturer-info host as bindable variables,
 * whose setters subclasses must implement.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

public abstract class StaffMemberBinding2 extends ViewDataBinding {

    protected com.velsazo.mijnstucommapp.basescreen.lecturer.LecturerInfoHost role;
    protected StaffMember staffMember;

    protected StaffMemberBinding2(Object component, View view, int localFieldCount
    ) {
        super(component, view, localFieldCount);
    }

    /**
     * Abstract, like setRole, so each concrete binding decides how the value reaches its views.
     */
    public abstract void setStaffMember(StaffMember staffMember);

    public abstract void setRole(com.velsazo.mijnstucommapp.basescreen.lecturer.LecturerInfoHost role);
}
