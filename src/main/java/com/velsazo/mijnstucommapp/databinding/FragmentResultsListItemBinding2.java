/*
 * Concrete result card binding. setResult and setViewModel set 0x1 or 0x2 and ask for a rebind.
 * executeBindings then recomputes every text, visibility and tint whenever any bit is set, asking
 * the view model, with its config provider, for the title, the enabled subtitles and the mark text
 * and colour. The click listener is attached on full rebinds. Taps go through handleClick to
 * openResultDetail with the result held at that moment.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijntio.R;

/**
 * Binds fragment_results_list_item: the long name, the two configured subtitles and the mark of the
 * result (variable 44) in the colour its range gives, as the view model (variable 58) formats them.
 * A click on the card opens the result's detail. Dirty bits: 0x1 result, 0x2 view model, 0x4 full
 * rebind.
 */
public class FragmentResultsListItemBinding2 extends FragmentResultsListItemBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_results_badge, 6);
        sViewsWithIds.put(R.id.iv_result_indicator, 7);
    }

    /**
     * The single listener, index 1, is created once in the constructor.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public FragmentResultsListItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 8 slots: six tagged views plus the two views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentResultsListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Only the tagged views have their tags cleared; rlResultsBadge and ivResultIndicator were
        // found by id and carry no binding tag.
        this.cvResultItem.setTag(null);
        this.rlResultItemContent.setTag(null);
        this.tvResultMark.setTag(null);
        this.tvResultTitle.setTag(null);
        this.tvResultSubtitleFirst.setTag(null);
        this.tvResultSubtitleSecond.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, because the full-rebind pass it schedules attaches this
        // listener.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 44 is the result and 58 the view model; any other id returns false.
        if (44 == variableId) {
            setResult((Result) variable);
        }
        else if (58 == variableId) {
            setViewModel((ResultsOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResult(@Nullable Result Result) {
        this.mResult = Result;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ResultsOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Result result = mResult;
        ResultsOverviewViewModel viewModel = mViewModel;
        String resultLongName = null;
        String title = null;
        String subtitleFirst = null;
        String subtitleSecond = null;
        boolean hasSubtitleFirst = false;
        boolean hasSubtitleSecond = false;
        String mark = null;
        int markColor = 0;

        // Mask 0x7 means any change recomputes everything. Every value except the long name
        // depends on both the result and the view model.
        if ((dirtyFlags & 0x7L) != 0) {
                // The long name needs only the result, so the title text shows even before a view
                // model is set.
                if (result != null) {
                    // read result.longName
                    resultLongName = result.getLongName();
                }
                // Without both, the title, subtitles and mark stay null, both flags stay false and
                // markColor stays 0. Example: the result is set but the view model is not, so the
                // long name shows, both subtitles are hidden and the mark text is null.
                if (viewModel != null && result != null) {
                    // The config is fetched once and passed to every call, so all values in one
                    // pass come from the same config.
                    ConfigProviderResults config = viewModel.getConfigProvider();
                    // read viewModel.getTitle(result, viewModel.configProvider)
                    title = viewModel.getTitle(result, config);
                    // hasSubtitle takes only the index and the config, not the result. Cards that
                    // share a config therefore show the same subtitle slots.
                    hasSubtitleFirst = viewModel.hasSubtitle(0, config);
                    hasSubtitleSecond = viewModel.hasSubtitle(1, config);
                    // A subtitle is computed only when its slot is enabled; otherwise it stays
                    // null.
                    if (hasSubtitleFirst) {
                        subtitleFirst = viewModel.getSubtitle(0, result, config);
                    }
                    if (hasSubtitleSecond) {
                        subtitleSecond = viewModel.getSubtitle(1, result, config);
                    }
                    // The mark text and the tint colour are both derived from the same getMark
                    // value.
                    mark = viewModel.formatMark(result.getMark(), config);
                    markColor = viewModel.getMarkColor(result.getMark(), config);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The computed title is used only as the content description of the content layout; it
            // is not shown as text.
            BindingAdapters.setContentDescription(this.rlResultItemContent, title);
            BindingAdapters.setImageTint(this.ivResultIndicator, markColor);
            this.tvResultMark.setText(mark);
            // The visible title is the result's long name, not the title from the view model.
            this.tvResultTitle.setText(resultLongName);
            this.tvResultSubtitleFirst.setText(subtitleFirst);
            // The text is written even when the view is hidden; it is null in that case.
            BindingAdapters.setVisible(this.tvResultSubtitleFirst, hasSubtitleFirst);
            this.tvResultSubtitleSecond.setText(subtitleSecond);
            BindingAdapters.setVisible(this.tvResultSubtitleSecond, hasSubtitleSecond);
        }
        // Only the full-rebind bit attaches the listener, so data changes do not reattach it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rlResultItemContent.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel.openResultDetail(result)
        ResultsOverviewViewModel viewModel = mViewModel;
        // The fields are read at click time, so a recycled card opens the result it currently
        // shows. Nothing happens while either field is null.
        Result result = mResult;
        if (viewModel != null && result != null) {
            viewModel.openResultDetail(result);
        }
    }
}
