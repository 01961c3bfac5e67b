/*
 * Fills the student card from three inputs: the student card object, the view model, and the logo
 * LiveData the view model hands out. Setters and logo emissions each set their own dirty bit.
 * executeBindings reads the bits once, recomputes only the values whose inputs changed, writes
 * them to the views and the three detail rows, then runs the rows' own pending bindings. The rows
 * are child bindings, so invalidateAll, hasPendingBindings and setLifecycleOwner are passed on to
 * them as well. Most values depend on the view model, so with a null view model the name, birth
 * date, photo, barcode and logo stay unset or not visible.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.student_card.main.StudentCardOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.student_card.properties.StudentCardContainerFragment;
import com.velsazo.mijnstucommapp.models.user.Barcode;
import com.velsazo.mijnstucommapp.models.user.StudentCard;
import com.velsazo.mijnstucommapp.models.user.StudentCardLogo;
import com.velsazo.mijntio.R;

/**
 * Binds student_card_container_fragment, the student card itself: the logo of the programme in
 * view (the student card logo when it has none), the passport photo from its Base64 data, the name,
 * student number and birth date rows (three student_card_detail_item includes) and the barcode
 * drawn from the card's barcode value. Dirty bits: 0x1 logo, 0x2 student card, 0x4 view model,
 * 0x8 full rebind.
 */
public class StudentCardContainerFragmentBinding extends StudentCardContainerBinding {

    /**
     * Index 3 is the details container, whose three student_card_detail_item includes are bound
     * into slots 6 to 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No views are found by id; every bound view is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // The details (3) hold the three rows, bound at 6, 7 and 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(3, new String[] {"student_card_detail_item", "student_card_detail_item", "student_card_detail_item"},
                new int[] {6, 7, 8}, new int[] {R.layout.student_card_detail_item, R.layout.student_card_detail_item, R.layout.student_card_detail_item});
    }

    /**
     * Slots 0 to 5 hold the card root, the logo, the photo, the details container, the barcode
     * image and the barcode text.
     */
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final StudentCardDetailItemBinding nameRow;
    @NonNull
    private final StudentCardDetailItemBinding numberRow;
    @NonNull
    private final StudentCardDetailItemBinding birthDateRow;

    /**
     * The LiveData currently registered in local field slot 0. It is kept so that a logo-only pass
     * can read it without asking the view model for a new one.
     */
    @Nullable
    private LiveData<StudentCardLogo> mStudentCardLogo;

    private long mDirtyFlags = -1L;

    public StudentCardContainerFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: six views and the three row bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private StudentCardContainerFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the logo LiveData.
        super(bindingComponent, root, 1);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nameRow = (StudentCardDetailItemBinding) bindings[6];
        // Registers the row as a child, so the parent drives its bindings.
        setContainedBinding(this.nameRow);
        this.numberRow = (StudentCardDetailItemBinding) bindings[7];
        setContainedBinding(this.numberRow);
        this.birthDateRow = (StudentCardDetailItemBinding) bindings[8];
        setContainedBinding(this.birthDateRow);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Each row is invalidated too, so a full rebind also redraws the rows' label and text.
        nameRow.invalidateAll();
        numberRow.invalidateAll();
        birthDateRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any row counts as pending here.
        return nameRow.hasPendingBindings() || numberRow.hasPendingBindings() || birthDateRow.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (46 == variableId) {
            setStudentCard((StudentCard) variable);
        }
        else if (58 == variableId) {
            setViewModel((StudentCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStudentCard(@Nullable StudentCard StudentCard) {
        this.mStudentCard = StudentCard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setViewModel(@Nullable StudentCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The rows get the same owner, so any LiveData they observe follows this screen's
        // lifecycle.
        nameRow.setLifecycleOwner(lifecycleOwner);
        numberRow.setLifecycleOwner(lifecycleOwner);
        birthDateRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A logo emission arrives as local field 0 with field id 0 and sets 0x1. Other
        // notifications are ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudentCardViewModel viewModel = mViewModel;
        StudentCard studentCard = mStudentCard;
        // Each value stays null or false unless its block runs. In a pass that skips a block, that
        // block's views are not written either.
        StudentCardLogo logo = null;
        String name = null;
        String studentNumber = null;
        String birthDate = null;
        boolean birthDateVisible = false;
        String photo = null;
        boolean photoVisible = false;
        Barcode barcode = null;
        String barcodeValue = null;
        boolean barcodeVisible = false;

        // A new view model (0x4) or a full rebind (0x8) fetches and registers a new logo LiveData.
        // A student card change (0x2) keeps the current one, since 0x2 & 0xc is 0.
        if ((dirtyFlags & 0xcL) != 0) {
            // getStudentCardLogo builds a new LiveData on each call, so it is taken once per view model.
            mStudentCardLogo = viewModel != null ? viewModel.getStudentCardLogo() : null;
            updateLiveDataRegistration(0, mStudentCardLogo);
        }
        // Read on a logo emission, a new view model or a full rebind. The value is null until the
        // LiveData holds one.
        if ((dirtyFlags & 0xdL) != 0) {
            logo = mStudentCardLogo != null ? mStudentCardLogo.getValue() : null;
        }
        // A logo emission alone (0x1) gives 0x1 & 0xe = 0, so the card values and rows are left as
        // they are.
        if ((dirtyFlags & 0xeL) != 0) {
            if (studentCard != null) {
                studentNumber = studentCard.getStudentNumber();
                // The photo is the Base64 string from the card's photo, or null when the card has
                // no photo.
                photo = studentCard.getPhoto() != null ? studentCard.getPhoto().getData() : null;
                barcode = studentCard.getStudentBarcode();
                barcodeValue = barcode != null ? barcode.getValue() : null;
            }
            if (viewModel != null) {
                // The name and birth date depend on the view model, so with no view model they
                // stay null and those rows get null text. The student number still comes from the
                // card.
                name = viewModel.getFullName(studentCard);
                String dateOfBirth = studentCard != null ? studentCard.getDateOfBirth() : null;
                birthDate = viewModel.formatBirthDate(dateOfBirth);
                birthDateVisible = viewModel.shouldShowBirthDate(dateOfBirth);
                photoVisible = viewModel.shouldShowPhoto(photo);
                // True only when the view model allows the barcode and there is a non-empty value
                // to draw.
                barcodeVisible = viewModel.shouldShowBarcode() && barcodeValue != null && !barcodeValue.isEmpty();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The labels are fixed strings, written only on a full rebind.
            this.nameRow.setLabel(getRoot().getContext().getString(R.string.student_card_label_name));
            this.numberRow.setLabel(getRoot().getContext().getString(R.string.student_card_label_student_number));
            this.birthDateRow.setLabel(getRoot().getContext().getString(R.string.student_card_label_birth_date));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model, the logo image is left as it was.
            if (viewModel != null) {
                StudentCardContainerFragment.setLogo(this.mboundView1, logo, viewModel.getLogoDrawable());
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.nameRow.setText(name);
            this.numberRow.setText(studentNumber);
            this.birthDateRow.setText(birthDate);
            BindingAdapters.setVisible(this.birthDateRow.getRoot(), birthDateVisible);
            BindingAdapters.setVisible(this.mboundView2, photoVisible);
            // setBase64Image is called only when the photo is shown; a photo view that is not
            // visible keeps whatever it last displayed.
            if (photoVisible) {
                StudentCardContainerFragment.setBase64Image(this.mboundView2, photo);
            }
            // The barcode image and the value text share one visibility.
            BindingAdapters.setVisible(this.mboundView4, barcodeVisible);
            BindingAdapters.setVisible(this.mboundView5, barcodeVisible);
            if (barcodeVisible) {
                StudentCardOverviewFragment.bindBarcode(this.mboundView4, barcode);
            }
            // Written even when not visible, so the text always follows the current value.
            TextViewBindingAdapter.setText(this.mboundView5, barcodeValue);
        }
        // Runs last, so the rows apply the label and text set above in this same pass.
        executeBindingsOn(nameRow);
        executeBindingsOn(numberRow);
        executeBindingsOn(birthDateRow);
    }
}
