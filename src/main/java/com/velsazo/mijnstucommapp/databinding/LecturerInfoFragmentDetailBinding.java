/*
 * Fills the lecturer detail screen from a LecturerDetailViewModel. setViewModel marks bit 0x2. The
 * lecturer LiveData is observed as local field 0, and a new value marks bit 0x1 through
 * onFieldChange. executeBindings reruns the card and the list when either the view model or the
 * lecturer changes, while the header follows only view-model and full rebinds. On a full rebind
 * the two buttons get index-tagged click listeners. handleClick then passes index 1 to
 * IntentUtils.sendEmail and any other index to IntentUtils.dialPhoneNumber, using the current
 * lecturer.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.lecturer_info.detail.LecturerDetailViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.util.IntentUtils;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds lecturer_info_fragment_detail to the view model (variable 58) and its lecturer (local field 0): the header
 * shows the configured lecturer title; the card shows the letter badge when images are shown, the name, the
 * abbreviation when the host is expanded, the absence reason while the lecturer is absent and the mail and phone
 * buttons when allowed; the list shows the configured detail items. Dirty bits: 0x1 lecturer, 0x2 view model,
 * 0x4 full rebind.
 */
public class LecturerInfoFragmentDetailBinding extends LecturerDetailBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView abbreviation;
    @NonNull
    public final TextView absence;
    @NonNull
    public final ImageView mailButton;
    @NonNull
    public final ImageView phoneButton;
    @NonNull
    public final CustomHeader header;

    /**
     * Carry indexes 1 (mail) and 2 (phone) back into handleClick. They are created once and
     * attached only on a full rebind.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    /**
     * All bits are set until invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public LecturerInfoFragmentDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps nine views by index; there are no included layouts and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, null));
    }
    private LecturerInfoFragmentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the lecturer LiveData. bindings[7] becomes
        // the superclass list, and bindings[2] goes to the superclass and is also kept below as
        // titleText.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[7]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.badge = (ImageView) bindings[1];
        this.badge.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.abbreviation = (TextView) bindings[3];
        this.abbreviation.setTag(null);
        this.absence = (TextView) bindings[4];
        this.absence.setTag(null);
        this.mailButton = (ImageView) bindings[5];
        this.mailButton.setTag(null);
        this.phoneButton = (ImageView) bindings[6];
        this.phoneButton.setTag(null);
        this.list.setTag(null);
        this.header = (CustomHeader) bindings[8];
        this.header.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll, so they exist when the first bind
        // attaches them.
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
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
        // Only id 58 is accepted; the lecturer is reached through the view model rather than set
        // as a variable.
        if (58 == variableId) {
            setViewModel((LecturerDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LecturerDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public LecturerDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (field id 0) of slot 0, the lecturer LiveData, marks the
        // lecturer bit. Anything else is reported as unhandled.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LecturerDetailViewModel viewModel = mViewModel;
        String title = null;
        StaffMember lecturer = null;
        String fullName = null;
        String abbreviationText = null;
        String reason = null;
        Drawable letterBadge = null;
        List<GenericDetailItem> detailItems = null;
        boolean showBadge = false;
        boolean showAbbreviation = false;
        boolean absent = false;
        boolean canEmail = false;
        boolean canCall = false;

        // 0x6 is the view-model bit plus the full-rebind bit. A lecturer-only change (0x1) leaves
        // the title null and skips setting the header.
        if ((dirtyFlags & 0x6L) != 0) {
            // read viewModel.getLecturerInfoConfig().getLecturerTitle()
            if (viewModel != null) {
                title = viewModel.getLecturerInfoConfig().getLecturerTitle();
            }
        }
        // 0x7 takes any of the three bits, so a new lecturer value on its own rebuilds the card
        // and the list.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<StaffMember> viewModelLecturer = viewModel != null ? viewModel.lecturer : null;
            // Registering again on each pass moves the observer to the current view model's
            // LiveData, or drops it when the view model is null.
            updateLiveDataRegistration(0, viewModelLecturer);
            lecturer = viewModelLecturer != null ? viewModelLecturer.getValue() : null;
            if (lecturer != null) {
                fullName = lecturer.getFullName();
                abbreviationText = lecturer.getAbbreviation();
                reason = lecturer.getStatus() != null ? lecturer.getStatus().getReason() : null;
            }
            // reason ?? @string/staffmembers_tab_absent
            if (reason == null || reason.isEmpty()) {
                // An empty reason is treated like a missing one. A status with an empty reason, or
                // no status at all, shows the default absent string.
                reason = this.absence.getResources().getString(R.string.staffmembers_tab_absent);
            }
            if (viewModel != null) {
                // The badge needs both a lecturer and the images setting. A hidden badge is given
                // a null drawable, so no old badge is left behind.
                showBadge = lecturer != null && viewModel.shouldShowImages();
                letterBadge = showBadge ? viewModel.getLetterBadge(lecturer) : null;
                // The abbreviation shows only when the view is expanded and the text is non-empty.
                // When collapsed, its text is still set but the view is hidden.
                showAbbreviation = viewModel.isExpanded() && abbreviationText != null && !abbreviationText.isEmpty();
                // With a null view model every flag stays false, which hides the badge,
                // abbreviation, absence text and both buttons, and the list gets null items.
                absent = viewModel.isAbsent();
                canEmail = viewModel.canEmail();
                canCall = viewModel.canCall();
                detailItems = viewModel.getDetailItems();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            this.header.setTitle(title);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.badge.setImageDrawable(letterBadge);
            BindingAdapters.setVisible(this.badge, showBadge);
            TextViewBindingAdapter.setText(this.titleText, fullName);
            TextViewBindingAdapter.setText(this.abbreviation, abbreviationText);
            BindingAdapters.setVisible(this.abbreviation, showAbbreviation);
            TextViewBindingAdapter.setText(this.absence, reason);
            BindingAdapters.setVisible(this.absence, absent);
            BindingAdapters.setVisible(this.mailButton, canEmail);
            BindingAdapters.setVisible(this.phoneButton, canCall);
            BindingAdapters.setItems(this.list, detailItems);
        }
        // Listeners are attached on a full rebind only, not on data changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mailButton.setOnClickListener(mCallback1);
            this.phoneButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void handleClick(int position, View view) {
        // IntentUtils.sendEmail(viewModel.lecturer.email) / IntentUtils.dialPhoneNumber(viewModel.lecturer.phone)
        LecturerDetailViewModel viewModel = mViewModel;
        // Reads the LiveData value at click time, not the last bound value. If there is no view
        // model or no lecturer, the click does nothing.
        StaffMember lecturer = viewModel != null ? viewModel.lecturer.getValue() : null;
        if (lecturer != null) {
            // Index 1 is the mail button; the only other index created is 2, for the phone button.
            if (position == 1) {
                IntentUtils.sendEmail(lecturer.getEmail());
            } else {
                IntentUtils.dialPhoneNumber(lecturer.getPhone());
            }
        }
    }
}
