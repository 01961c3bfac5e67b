/*
 * Connects the overview screen to its view model through three observed LiveData values:
 * isLoading, state and matches, each held in a local field slot. When one of them emits,
 * onFieldChange turns its slot into a dirty bit, and executeBindings rebinds only the views that
 * depend on it. Setting a new view model marks 0x8, which re-registers all three observers on the
 * new LiveData and reruns every view branch. Listeners are attached once on a full rebind and look
 * up the view model when they fire; handleRefresh is the target of the pull-to-refresh listener.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.talent.overview.TalentOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.talent.overview.TalentOverviewState;
import com.velsazo.mijnstucommapp.controller.screens.talent.overview.TalentOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds talent_overview_fragment to the view model (variable 58): the search image shows while
 * searching, the card text tells why there are no vacancies, the list shows the matches, the
 * button below asks to delete the profile and pull-to-refresh reloads (isLoading, onRefresh).
 * The header's back icon runs refresh. Local fields: 0 isLoading, 1 state, 2 matches. Dirty bits:
 * 0x1..0x4 the local fields, 0x8 view model, 0x10 full rebind.
 */
public class TalentOverviewFragmentBinding extends TalentOverviewBinding implements IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no bound expressions are located through this table in slots 8 to 10.
        sViewsWithIds.put(R.id.nsvwth_talent_overview, 8);
        sViewsWithIds.put(R.id.card_talent_overview, 9);
        sViewsWithIds.put(R.id.card_talent_overview_profile, 10);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final Button mboundView6;
    @NonNull
    private final CustomHeader mboundView7;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final Runnable mCallback3;

    private long mDirtyFlags = -1L;

    public TalentOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 root, 1 refresh layout, 2 divider, 3 image, 4 empty text, 5 list, 6
        // button, 7 header, and 8 to 10 the id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TalentOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one per observed LiveData; onFieldChange accepts ids 0 to 2
        // only.
        super(bindingComponent, root, 3
            , (CardView) bindings[10]
            , (CardView) bindings[9]
            , (ImageView) bindings[3]
            , (NestedScrollViewWithTransparentHeader) bindings[8]
            , (RecyclerView) bindings[5]
            , (SwipeRefreshLayout) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.divider.setTag(null);
        this.image.setTag(null);
        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CustomHeader) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Wraps this binding with source id 1, so a pull calls handleRefresh, which ignores the
        // id.
        mCallback1 = new IndexedRefreshListener(this, 1);
        // Both lambdas read mViewModel when fired, so they need no rebuild when the view model
        // changes, and they do nothing while it is null.
        mCallback2 = v -> {
            TalentOverviewViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.showDeleteDialog();
            }
        };
        mCallback3 = () -> {
            TalentOverviewViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.refresh();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone reaches every branch below, because each mask includes it.
                mDirtyFlags = 0x10L;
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
        if (58 == variableId) {
            // Other ids return false; a value of the wrong type fails the cast.
            setViewModel((TalentOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TalentOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every data mask (0x18, 0x19, 0x1a, 0x1c), so a new view model
            // recomputes all derived values and moves all three observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with field id 0; other field ids, and slots outside 0 to 2, are
        // ignored and reported as not handled.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Slot to bit: 0 gives 0x1, 1 gives 0x2, 2 gives 0x4. Example: state emits, slot 1
                // sets 0x2, and only the 0x1a branches run.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen in one step, so an emission during the pass schedules
            // another pass instead of being lost.
            mDirtyFlags = 0;
        }
        TalentOverviewViewModel viewModel = mViewModel;
        boolean isLoading = false;
        TalentOverviewState state = null;
        List<Match> matches = null;
        int headerSpacing = 0;

        if ((dirtyFlags & 0x18L) != 0) {
                // Runs only on a view model change or a full rebind; without a view model the
                // divider height becomes 0.
                headerSpacing = viewModel != null ? viewModel.getEndSpacing(R.dimen.custom_header_height) : 0;
        }
        if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                // Registers slot 0 again even for the same LiveData, so after a view model swap
                // the old one stops being observed; a null LiveData drops the observer.
                updateLiveDataRegistration(0, viewModelIsLoading);
                // safeUnbox turns a missing value into false, so an empty LiveData means not
                // refreshing.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<TalentOverviewState> viewModelState = viewModel != null ? viewModel.state : null;
                updateLiveDataRegistration(1, viewModelState);
                // A null state stays null, which hides the image and the list and gives no empty
                // text.
                state = viewModelState != null ? viewModelState.getValue() : null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<List<Match>> viewModelMatches = viewModel != null ? viewModel.matches : null;
                updateLiveDataRegistration(2, viewModelMatches);
                // A null list is passed on unchanged to setVacancyMatches.
                matches = viewModelMatches != null ? viewModelMatches.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback2);
            CustomHeader.setLeftIconClickRunnable2(this.mboundView7, mCallback3);
            // The header's left icon runs refresh, and its content description is set once.
            CustomHeader.setLeftIconDescription(this.mboundView7, R.string.access_content_description_icon_back);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The divider height follows the spacing computed from the header height dimension.
            BindingAdapters.setHeight(this.divider, headerSpacing);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.refreshLayout.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Computed once and used for both visibility and text, so the card text shows exactly
            // when there is a message.
            int emptyText = emptyTextFor(state);
            // Image and list are shown for different states, so at most one of them is visible at
            // a time.
            BindingAdapters.setVisible(this.image, state == TalentOverviewState.SEARCHING);
            BindingAdapters.setVisible(this.emptyText, emptyText != 0);
            BindingAdapters.setText(this.emptyText, emptyText);
            BindingAdapters.setVisible(this.recyclerView, state == TalentOverviewState.VACANCIES);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TalentOverviewFragment.setVacancyMatches(this.recyclerView, matches);
        }
    }

    /**
     * The card text for a state without vacancies; 0 (nothing shown) while searching or with
     * vacancies.
     */
    private static int emptyTextFor(@Nullable TalentOverviewState state) {
        // Null maps to 0, just like SEARCHING, VACANCIES and any other unlisted state.
        if (state == null) {
            return 0;
        }
        switch (state) {
            case NO_MATCHES:
                return R.string.talent_overview_no_matches;
            case NO_INTERNET:
                return R.string.no_internet_available;
            case NOT_FOUND:
                return R.string.talent_overview_not_found;
            default:
                return 0;
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        TalentOverviewViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Does nothing while no view model is set.
            viewModel.onRefresh();
        }
    }
}
