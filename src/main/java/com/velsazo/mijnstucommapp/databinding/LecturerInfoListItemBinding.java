/*
 * Fills one lecturer list row from a StaffMember. The LecturerInfoHost supplies the badge
 * drawable, the faculty text and whether the faculty line may show. setStaffMember and setRole
 * each mark their own bit and request a rebind. executeBindings then recomputes and writes all
 * four view values whenever any bit is set, so a change of host alone also refreshes the row. No
 * observable is watched, so only the setters trigger updates.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.lecturer.LecturerInfoHost;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

/**
 * Binds lecturer_info_list_item: the staff member (variable 23, the list item) through the screen's LecturerInfoHost
 * (variable 58), which gives the letter badge and the faculty line. Dirty bits: 0x1 staff member, 0x2 host, 0x4 full
 * rebind.
 */
public class LecturerInfoListItemBinding extends StaffMemberBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView faculty;

    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public LecturerInfoListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: the row root at 0, then the badge, name and faculty.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private LecturerInfoListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badge = (ImageView) bindings[1];
        this.badge.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.faculty = (TextView) bindings[3];
        this.faculty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 23 is the staff member and 58 the host; any other id returns false and stores nothing.
        if (23 == variableId) {
            setStaffMember((StaffMember) variable);
        } else if (58 == variableId) {
            setRole((LecturerInfoHost) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setStaffMember(@Nullable StaffMember staffMember) {
        this.staffMember = staffMember;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setRole(@Nullable LecturerInfoHost role) {
        this.role = role;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaffMember staffMember = this.staffMember;
        LecturerInfoHost role = this.role;
        String fullName = null;
        Drawable letterBadge = null;
        String facultyText = null;
        boolean showFaculty = false;

        // 0x7 covers all three bits, so whenever the method does any work, the badge, name and
        // faculty line are rewritten together. Flags of 0 skip everything.
        if ((dirtyFlags & 0x7L) != 0) {
            if (staffMember != null) {
                fullName = staffMember.getFullName();
            }
            // Without both a host and a staff member, the badge and faculty text are set to null
            // and the faculty line is hidden. A staff member alone still sets the name.
            if (role != null && staffMember != null) {
                letterBadge = role.getLetterBadge(staffMember);
                facultyText = role.getFacultyText(staffMember);
                // The faculty line needs the host's setting and a non-empty text, so an empty
                // faculty text hides it even when the host allows it.
                showFaculty = role.shouldShowFaculty() && !facultyText.isEmpty();
            }
            this.badge.setImageDrawable(letterBadge);
            this.name.setText(fullName);
            this.faculty.setText(facultyText);
            BindingAdapters.setVisible(this.faculty, showFaculty);
        }
    }
}
