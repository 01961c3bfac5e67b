/*
 * Binds one staff-member row by combining the StaffMember data with display switches from a
 * LecturerInfoHost. Each view's text comes from the staff member, and its visibility comes from
 * the host together with whether the text is empty. The whole row is recomputed together whenever
 * either variable changes or a full rebind is requested. A click listener created in the
 * constructor routes card clicks to handleClick, which asks the host to open the staff member only
 * when the host is selectable.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.lecturer.LecturerInfoHost;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

/**
 * Binds lecturer_overview_list_item: the staff member (variable 23) through the screen's LecturerInfoHost
 * (variable 58): the letter badge when the host shows images, the name, the abbreviation when the host is expanded,
 * the faculties when the host shows them and the absence reason when the host shows details. A click on a selectable
 * host opens the staff member. Dirty bits: 0x1 staff member, 0x2 host, 0x4 full rebind.
 */
public class LecturerOverviewListItemBinding extends StaffMemberBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    public final ImageView badge;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView abbreviation;
    @NonNull
    public final TextView faculty;
    @NonNull
    public final TextView statusReason;

    /**
     * The listener is built once with id 1 and attached to the card only on a full rebind.
     */
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public LecturerOverviewListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, null));
    }
    private LecturerOverviewListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[0]);
        this.card.setTag(null);
        this.badge = (ImageView) bindings[1];
        this.badge.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.abbreviation = (TextView) bindings[3];
        this.abbreviation.setTag(null);
        this.faculty = (TextView) bindings[4];
        this.faculty.setTag(null);
        this.statusReason = (TextView) bindings[5];
        this.statusReason.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable 23 is the staff member and 58 is the host. Any other id returns false.
        if (23 == variableId) {
            setStaffMember((StaffMember) variable);
        } else if (58 == variableId) {
            setHandler((LecturerInfoHost) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setStaffMember(@Nullable StaffMember StaffMember) {
        this.staffMember = StaffMember;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setHandler(@Nullable LecturerInfoHost Handler) {
        this.handler = Handler;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaffMember staffMember = this.staffMember;
        LecturerInfoHost handler = this.handler;
        String fullName = null;
        String abbreviationText = null;
        String reason = null;
        Drawable letterBadge = null;
        String facultyText = null;
        boolean showBadge = false;
        boolean showAbbreviation = false;
        boolean showFaculty = false;
        boolean showReason = false;

        // Every view depends on both the staff member and the host, so any of the three bits
        // rebinds the whole row, not just the views the changed variable touches.
        if ((dirtyFlags & 0x7L) != 0) {
            if (staffMember != null) {
                fullName = staffMember.getFullName();
                abbreviationText = staffMember.getAbbreviation();
                // A staff member with no status yields a null reason, which leaves the reason view
                // hidden.
                reason = staffMember.getStatus() != null ? staffMember.getStatus().getReason() : null;
            }
            // If either the host or the staff member is missing, all four show flags stay false.
            // The name and abbreviation texts are still written when the staff member is present.
            if (handler != null && staffMember != null) {
                showBadge = handler.shouldShowImages();
                // The badge drawable is requested from the host only when images are shown.
                // Otherwise it stays null.
                letterBadge = showBadge ? handler.getLetterBadge(staffMember) : null;
                facultyText = handler.getFacultyText(staffMember);
                // The faculty text must be non-empty to show: a host that shows faculties but
                // returns "" for this member leaves the faculty view hidden.
                showFaculty = handler.shouldShowFaculty() && !facultyText.isEmpty();
                // For example, an expanded host with abbreviation "ABC" shows the view, while a
                // null or "" abbreviation hides it even when the host is expanded.
                showAbbreviation = handler.isExpanded() && abbreviationText != null && !abbreviationText.isEmpty();
                showReason = handler.isDetailsVisible() && reason != null && !reason.isEmpty();
            }
            // Passing null clears any badge set by an earlier bind of this row.
            this.badge.setImageDrawable(letterBadge);
            BindingAdapters.setVisible(this.badge, showBadge);
            TextViewBindingAdapter.setText(this.name, fullName);
            TextViewBindingAdapter.setText(this.abbreviation, abbreviationText);
            BindingAdapters.setVisible(this.abbreviation, showAbbreviation);
            TextViewBindingAdapter.setText(this.faculty, facultyText);
            BindingAdapters.setVisible(this.faculty, showFaculty);
            TextViewBindingAdapter.setText(this.statusReason, reason);
            BindingAdapters.setVisible(this.statusReason, showReason);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The card is the only view that gets the click listener.
            this.card.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void handleClick(int position, View view) {
        // handler.onStaffMemberClicked(staffMember), for a selectable host
        LecturerInfoHost handler = this.handler;
        StaffMember staffMember = this.staffMember;
        // position and view are not used. The currently bound staff member is passed even if it is
        // null, and a missing or non-selectable host makes the click do nothing.
        if (handler != null && handler.isSelectable()) {
            handler.onStaffMemberClicked(staffMember);
        }
    }
}
