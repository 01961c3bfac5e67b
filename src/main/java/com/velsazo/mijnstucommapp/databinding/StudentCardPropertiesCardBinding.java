/*
 * Binds the card of one study programme to that programme and the shared student card view model.
 * It observes three LiveData slots: the programme's detail rows (0), the dropdown's section lines
 * (1) and the view model's cards (2). Setting the programme (0x8) fetches only the rows again,
 * while a new view model (0x10) or a full rebind (0x20) fetches all three. executeBindings reads
 * the values on their bits, then updates the detail list, the dropdown's lines, selection and
 * visibility, and the logo and disclaimer. The dropdown's runnable is attached once and passes the
 * current programme to the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.student_card.properties.StudentCardContainerFragment;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijnstucommapp.views.DropdownCard;
import com.velsazo.mijnstucommapp.views.card.CardItem;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds student_card_properties_card, the card of one study programme: its logo (the student card
 * logo when it has none), the dropdown naming the programme (a click opens the choice of
 * programmes; shown with two or more), the programme's detail rows and its disclaimer. Dirty bits:
 * 0x1 detail rows, 0x2 programme sections, 0x4 cards, 0x8 program, 0x10 view model, 0x20 full
 * rebind.
 */
public class StudentCardPropertiesCardBinding extends StudentCardPropertiesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // items_list is found by id at index 4 and handed to the base class as itemsList.
        sViewsWithIds.put(R.id.items_list, 4);
    }

    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final DropdownCard mboundView2;
    @NonNull
    private final TextView mboundView3;

    /**
     * Kept as fields so that a later change in their own slot reads the same instance that is
     * registered.
     */
    @Nullable
    private LiveData<List<GenericDetailItem>> mProgramItems;
    @Nullable
    private LiveData<List<CardItem>> mProgramSections;

    /**
     * Reads mViewModel and mProgram when run, and does nothing unless both are set.
     */
    private final Runnable mDropdownCallback;

    private long mDirtyFlags = -1L;

    public StudentCardPropertiesCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StudentCardPropertiesCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots, matching the bound check in onFieldChange.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[4]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (DropdownCard) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        mDropdownCallback = () -> {
            StudentCardViewModel viewModel = mViewModel;
            if (viewModel != null && mProgram != null) {
                viewModel.selectProgram(mProgram);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        if (42 == variableId) {
            setProgram((StudentCardStudyProgram) variable);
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
    public void setProgram(@Nullable StudentCardStudyProgram Program) {
        this.mProgram = Program;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public void setViewModel(@Nullable StudentCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in slot n sets bit 1 << n; for example, the cards in slot 2 set 0x4, which
        // re-runs only the 0x3c dropdown block.
        if (localFieldId >= 0 && localFieldId < 3 && fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudentCardViewModel viewModel = mViewModel;
        StudentCardStudyProgram program = mProgram;
        List<GenericDetailItem> programItems = null;
        List<CardItem> programSections = null;
        boolean dropdownVisible = false;
        // The default of 0 is applied to the dropdown when the view model is null.
        int programIndex = 0;

        if ((dirtyFlags & 0x38L) != 0) {
            // The rows are built for this one programme, so they are taken again when it changes.
            mProgramItems = viewModel != null && program != null ? viewModel.getProgramItems(program) : null;
            // 0x38 is program, view model and full rebind; with either of the first two null, the
            // slot is unregistered and the list later receives null.
            updateLiveDataRegistration(0, mProgramItems);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            mProgramSections = viewModel != null ? viewModel.getProgramSections() : null;
            updateLiveDataRegistration(1, mProgramSections);
            // The cards LiveData is registered but neither stored nor read here; registering it
            // makes a change in the cards set bit 0x4.
            updateLiveDataRegistration(2, viewModel != null ? viewModel.cards : null);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // 0x39 adds the rows' own bit 0x1, so new rows refresh the list without fetching the
            // LiveData again.
            programItems = mProgramItems != null ? mProgramItems.getValue() : null;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            programSections = mProgramSections != null ? mProgramSections.getValue() : null;
        }
        // 0x3c reacts to the cards (0x4) and the programme (0x8) as well as to the view model and
        // a full rebind.
        if ((dirtyFlags & 0x3cL) != 0) {
            if (viewModel != null) {
                // Both read the cards that viewModel.cards holds.
                dropdownVisible = viewModel.shouldShowDropDown();
                programIndex = viewModel.getProgramIndex(program);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached on full rebind only, because the runnable reads its fields when it runs.
            this.mboundView2.setDropdownCardRunnable(mDropdownCallback);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            BindingAdapters.setItems(this.itemsList, programItems);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView2.setCardLines(programSections);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // A negative index leaves the dropdown's current selection unchanged; an index of 0 or
            // more is applied.
            if (programIndex >= 0) {
                this.mboundView2.setSelectedIndex(programIndex);
            }
            // With a null view model this gets false.
            BindingAdapters.setVisible(this.mboundView2, dropdownVisible);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if (viewModel != null) {
                // A null programme passes a null logo alongside the view model's drawable.
                StudentCardContainerFragment.setLogo(this.mboundView1, program != null ? program.getLogo() : null, viewModel.getLogoDrawable());
                // Logo and disclaimer follow only the 0x38 bits, so a change in the cards does not
                // touch them; with no view model they keep their earlier state.
                BindingAdapters.setText(this.mboundView3, viewModel.getDisclaimerResId(program));
                BindingAdapters.setVisible(this.mboundView3, viewModel.hasDisclaimerVisibility());
            }
        }
    }
}
