/*
 * Fills the result detail screen from a Result and a ResultDetailViewModel. The two setters mark
 * their bits. executeBindings formats the mark and the course name from both, and registers three
 * LiveData under local field ids 0 to 2, so a later value change comes back through onFieldChange
 * as bit 1 << id. The detail items are fetched each time their block runs, but the lecturer
 * LiveData are fetched only when the view model changes and are kept in fields. The lecturer block
 * fills the list, shows or hides the lecturer card and picks its heading.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.controller.screens.results.detail.ResultDetailFragment;
import com.velsazo.mijnstucommapp.controller.screens.results.detail.ResultDetailViewModel;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds result_fragment_detail: the mark in its range colour and the course of the result (variable
 * 44), the detail rows and the lecturers of the view model (variable 58). Local fields: 0 detail
 * items, 1 lecturers, 2 single lecturer; the lecturer LiveData are taken once per view model. Dirty
 * bits: 0x1..0x4 the local fields, 0x8 result, 0x10 view model, 0x20 full rebind.
 */
public class ResultFragmentDetailBinding extends ResultDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The views listed here have ids instead of binding tags. mapBindings stores them in slots
        // 9 to 12 of the thirteen-slot array.
        sViewsWithIds.put(R.id.ch_result_detail, 9);
        sViewsWithIds.put(R.id.nsvwth_result_detail, 10);
        sViewsWithIds.put(R.id.ll_result_detail_header, 11);
        sViewsWithIds.put(R.id.ll_result_detail_items, 12);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * The header layout; it carries the content description made of the mark and the course name.
     */
    @NonNull
    private final LinearLayout mboundView11;
    /**
     * The lecturer card, which is shown or hidden together with the divider.
     */
    @NonNull
    private final LinearLayout mboundView6;
    /**
     * The heading of the lecturer card.
     */
    @NonNull
    private final TextView mboundView7;

    /**
     * Kept between passes, so a change of the list value alone can be read without asking the view
     * model again.
     */
    @Nullable
    private LiveData<List<StaffMember>> mLecturers;
    @Nullable
    private LiveData<Boolean> mSingleLecturer;

    private long mDirtyFlags = -1L;

    public ResultFragmentDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ResultFragmentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of tracked local fields, one for each field id from 0 to 2.
        super(bindingComponent, root, 3
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[11]
            , (NestedScrollViewWithTransparentHeader) bindings[10]
            , (LinearLayout) bindings[12]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.headerImage.setTag(null);
        this.gradeText.setTag(null);
        this.courseName.setTag(null);
        this.detailsList.setTag(null);
        this.divider.setTag(null);
        // Slot 11 came from an id, so it has no binding tag to clear.
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.gradesList.setTag(null);
        setRootTag(root);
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
        // 44 is the id of result and 58 of viewModel. Any other id returns false.
        if (44 == variableId) {
            setResult((Result) variable);
        }
        else if (58 == variableId) {
            setViewModel((ResultDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResult(@Nullable Result Result) {
        this.result = Result;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ResultDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 to 2 with field id 0, which means a whole-value change, set a bit. Example:
        // local field 2, the single-lecturer flag, sets 1 << 2 = 0x4.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Result result = this.result;
        ResultDetailViewModel viewModel = this.viewModel;
        String resultLongName = null;
        String mark = null;
        int markColor = 0;
        String markAndLongName = null;
        List<GenericDetailItem> detailItems = null;
        List<StaffMember> lecturers = null;
        boolean showLecturers = false;
        boolean singleLecturer = false;

        // 0x38 is the result bit, the view-model bit or the full-rebind bit. The mark needs the
        // view model's results config, so without a view model mark stays null and markColor stays
        // 0.
        if ((dirtyFlags & 0x38L) != 0) {
                if (result != null) {
                    // read result.longName
                    resultLongName = result.getLongName();
                }
                if (viewModel != null) {
                    ConfigProviderResults config = viewModel.getResultsConfig();
                    // A null result passes a null mark to both formatters.
                    String resultMark = result != null ? result.getMark() : null;
                    mark = viewModel.formatMark(resultMark, config);
                    markColor = viewModel.getMarkColor(resultMark, config);
                    markAndLongName = viewModel.formatMarkAndLongName(result);
                }
        }
        // Only a new view model or a full rebind fetches the lecturer LiveData again. A null view
        // model clears both fields, so the block below unregisters them.
        if ((dirtyFlags & 0x30L) != 0) {
                // read viewModel.lecturerStaffMembers, viewModel.hasSingleLecturer
                if (viewModel != null) {
                    mLecturers = viewModel.getLecturerStaffMembers();
                    mSingleLecturer = viewModel.getHasSingleLecturer();
                } else {
                    mLecturers = null;
                    mSingleLecturer = null;
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // The detail items LiveData is requested each time this block runs and is
                // registered as field 0.
                LiveData<List<GenericDetailItem>> viewModelDetailItems = viewModel != null ? viewModel.getDetailItems() : null;
                updateLiveDataRegistration(0, viewModelDetailItems);
                detailItems = viewModelDetailItems != null ? viewModelDetailItems.getValue() : null;
        }
        // 0x36 covers a change of either lecturer LiveData, the view model or a full rebind. It
        // does not include the result bit.
        if ((dirtyFlags & 0x36L) != 0) {
                updateLiveDataRegistration(1, mLecturers);
                updateLiveDataRegistration(2, mSingleLecturer);
                lecturers = mLecturers != null ? mLecturers.getValue() : null;
                // Example: a non-null lecturer list shows the card only when the results config
                // allows it. A null list hides the card whatever the config says.
                showLecturers = lecturers != null && viewModel != null && viewModel.getResultsConfig().shouldShowLecturersCard();
                // A null or unset flag gives false, which selects staffmembers_tab_info for the
                // heading below.
                singleLecturer = ViewDataBinding.safeUnbox(mSingleLecturer != null ? mSingleLecturer.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {
            // Without a view model, markColor 0 is what reaches setImageTint.
            BindingAdapters.setImageTint(this.headerImage, markColor);
            this.gradeText.setText(mark);
            this.courseName.setText(resultLongName);
            BindingAdapters.setContentDescription(this.mboundView11, markAndLongName);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setItems(this.detailsList, detailItems);
        }
        if ((dirtyFlags & 0x36L) != 0) {
            ResultDetailFragment.setLecturers(this.gradesList, lecturers);
            BindingAdapters.setVisible(this.divider, showLecturers);
            BindingAdapters.setVisible(this.mboundView6, showLecturers);
            // singleLecturer true picks results_detail_lecturer; otherwise staffmembers_tab_info
            // is used.
            BindingAdapters.setText(this.mboundView7, singleLecturer ? R.string.results_detail_lecturer : R.string.staffmembers_tab_info);
        }
    }
}
