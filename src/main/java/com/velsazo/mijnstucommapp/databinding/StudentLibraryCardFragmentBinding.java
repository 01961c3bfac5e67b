/*
 * Keeps the library card view in step with a StudentCardViewModel. Setting the view model, or a
 * full rebind, fetches its borrower-id and barcode LiveData and registers them as local fields 0
 * and 1. Each later change of either value marks a dirty bit through onFieldChange. Setters and
 * observers only mark bits and request a rebind. executeBindings then takes and clears the bits
 * under the lock and redraws only the views whose inputs are marked. The card body and the
 * placeholder text are always shown as opposites, decided by whether a borrower id or a barcode is
 * present.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.student_card.main.StudentCardOverviewFragment;
import com.velsazo.mijnstucommapp.models.user.Barcode;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijntio.R;

/**
 * Binds student_library_card_fragment, the library card: the logo, the borrower id of the first
 * library card and its barcode, or the placeholder when there is no library card. Dirty bits:
 * 0x1 borrower id, 0x2 barcode, 0x4 view model, 0x8 full rebind.
 */
public class StudentLibraryCardFragmentBinding extends StudentCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views are bound by id only and have no expression of their own. Their indexes 7 to
        // 9 follow the expression-bound views at 0 to 6 in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dashed_divider, 7);
        sViewsWithIds.put(R.id.first_label, 8);
        sViewsWithIds.put(R.id.nfc_label, 9);
    }

    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final TextView mboundView6;

    /**
     * Cached LiveData from the view model, so a value change can be read without calling the
     * getter again. It is replaced only when the view model changes or everything is rebound.
     */
    @Nullable
    private LiveData<String> mBorrowerId;
    @Nullable
    private LiveData<Barcode> mBarcode;

    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with the full-rebind
     * bit.
     */
    private long mDirtyFlags = -1L;

    public StudentLibraryCardFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: indexes 0 to 6 come from the layout's tagged views
        // and 7 to 9 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private StudentLibraryCardFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves the two observer slots that updateLiveDataRegistration uses for the borrower
        // id (0) and the barcode (1).
        super(bindingComponent, root, 2
            , (DashDividerLine) bindings[7]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (ImageView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (CardView) bindings[0];
        // The tags placed by the layout only serve mapBindings to locate the views, so they are
        // cleared once the views are held in fields.
        this.mboundView0.setTag(null);
        this.detailsScrollLayout.setTag(null);
        this.logo.setTag(null);
        this.detailsTitle.setTag(null);
        this.pagerSubTitle.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; no view shows data before it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because every block in
                // executeBindings tests a mask that includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 58 is the view model's id. Any other id returns false, so the caller can tell that this
        // layout has no such variable.
        if (58 == variableId) {
            setViewModel((StudentCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StudentCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the view-model bit is marked. executeBindings still refetches both LiveData
            // objects, since 0x4 is part of the 0xc mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public StudentCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData change arrives for slot 0 or 1 with field id 0. Shifting by the slot gives
        // its dirty bit; for example, slot 1 gives 1L << 1 = 0x2, the barcode bit.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared in one locked step. A change that arrives during
            // binding therefore sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudentCardViewModel viewModel = mViewModel;
        String borrowerId = null;
        Barcode barcode = null;
        boolean hasLibraryCard = false;

        if ((dirtyFlags & 0xcL) != 0) {
            // These getters build a new LiveData on each call, so they are taken once per view model.
            mBorrowerId = viewModel != null ? viewModel.borrowerId() : null;
            // Re-registering moves slot 0's observer to the new LiveData. With a null view model
            // the slot gets null and the borrower id reads as null below.
            updateLiveDataRegistration(0, mBorrowerId);
            mBarcode = viewModel != null ? viewModel.getBarcode() : null;
            updateLiveDataRegistration(1, mBarcode);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            borrowerId = mBorrowerId != null ? mBorrowerId.getValue() : null;
            barcode = mBarcode != null ? mBarcode.getValue() : null;
            // Example: an empty borrower id with no barcode gives false, so the card body hides
            // and the placeholder text shows. A barcode on its own gives true.
            hasLibraryCard = (borrowerId != null && !borrowerId.isEmpty()) || barcode != null;
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.setText(this.detailsTitle, R.string.fragment_cards_tab_title_student_library_card);
            BindingAdapters.setText(this.mboundView6, R.string.placeholder_no_student_library_card);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                // With a null view model the logo keeps its previous drawable, while the
                // LiveData-driven views are reset.
                this.logo.setImageDrawable(viewModel.getLogoDrawable());
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.pagerSubTitle, borrowerId);
            BindingAdapters.setVisible(this.detailsScrollLayout, hasLibraryCard);
            BindingAdapters.setVisible(this.mboundView6, !hasLibraryCard);
            // Visibility is set first, and bindBarcode receives the barcode even when it is null.
            BindingAdapters.setVisible(this.mboundView5, barcode != null);
            StudentCardOverviewFragment.bindBarcode(this.mboundView5, barcode);
        }
    }
}
