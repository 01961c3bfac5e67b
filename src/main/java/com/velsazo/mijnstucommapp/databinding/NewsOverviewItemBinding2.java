/*
 * Fills one news row from a News item and a NewsViewModel and sends row clicks back to the view
 * model. The item and the view model each set their own dirty bit, and executeBindings redraws
 * only what depends on what changed: the texts and image for the item, and the visibility of the
 * image container and summary for the view model. Neither value is observed, so edits made inside
 * a News object show only after setNews is called again. Clicks pass through IndexedClickListener
 * into handleClick, which needs both values set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.config.ConfigProviderNews;
import com.velsazo.mijnstucommapp.controller.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijntio.R;

/**
 * Binds one news row of news_overview_item: title, publish date, and the subtitle (or the plain
 * description when the subtitle is empty) as summary; image and summary show as the news config
 * says. A click on the row opens the detail. Dirty bits: 0x1 news, 0x2 view model, 0x4 full
 * rebind.
 */
public class NewsOverviewItemBinding2 extends NewsOverviewItemBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rowLayout;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public NewsOverviewItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 views are mapped, at indexes 0 to 6. None is looked up by id, since sViewsWithIds is
        // null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NewsOverviewItemBinding2(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 local fields means nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[2]
        );
        this.card.setTag(null);
        // The row is not a superclass field, so the class holds it itself; it carries the click
        // listener.
        this.rowLayout = (LinearLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        // Created once and attached to the row only on a full rebind (0x4).
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of both masks, 0x5 and 0x6, so a full rebind redraws every view and
            // attaches the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the news variable and 58 the view model. Any other id is rejected with false.
        if (23 == variableId) {
            setNews((News) variable);
        } else if (58 == variableId) {
            setViewModel((NewsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNews(@Nullable News News) {
        // Setting the same item again still sets 0x1 and redraws the texts and image.
        this.news = News;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable NewsViewModel ViewModel) {
        this.viewModel = ViewModel;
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
    public final void handleClick(int index, View view) {
        // viewModel.onNewsClicked(news)
        NewsViewModel viewModel = this.viewModel;
        News news = this.news;
        // Both values must be set, so a click before binding, or after either value is cleared,
        // does nothing. index is ignored because the row is the only clickable view.
        if (viewModel != null && news != null) {
            viewModel.onNewsClicked(news);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        News news = this.news;
        NewsViewModel viewModel = this.viewModel;
        String newsTitle = null;
        String newsDatePublished = null;
        String newsImageUrl = null;
        String newsSummary = null;
        boolean summaryAsHtml = false;
        boolean showImages = false;
        boolean showSubtitle = false;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null item leaves every text and the image URL null, so the row is cleared instead
            // of keeping the previous item's data.
            if (news != null) {
                newsTitle = news.getTitle();
                newsDatePublished = news.getDatePublished();
                newsImageUrl = news.getImageUrl();
                // An empty subtitle gives the description, shown as plain text.
                summaryAsHtml = TextUtils.isEmpty(news.getSubTitle());
                newsSummary = summaryAsHtml ? news.getDescription() : news.getSubTitle();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // The config provider is read once and passed to both checks, so both judge the
                // same configuration.
                ConfigProviderNews configProvider = viewModel.getConfigProvider();
                showImages = viewModel.shouldShowOverviewImages(configProvider);
                showSubtitle = viewModel.shouldShowSubtitle(configProvider);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, newsTitle);
            BindingAdapters.setFormattedTextAlternate(this.dateText, newsDatePublished);
            if (summaryAsHtml) {
                BindingAdapters.setHtmlText(this.summaryText, newsSummary, true, true);
            } else {
                TextViewBindingAdapter.setText(this.summaryText, newsSummary);
            }
            // loadImageRounded is given the URL, a placeholder drawable resolved from the image
            // view's context, and TRUE. With a null item it still runs, with a null URL.
            BindingAdapters.loadImageRounded(this.imageView, newsImageUrl,
                    AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.ic_news_overview_placeholder),
                    Boolean.TRUE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The summary's visibility follows showSubtitle even when the summary holds the
            // description.
            BindingAdapters.setVisible(this.container, showImages);
            BindingAdapters.setVisible(this.summaryText, showSubtitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener reads news and viewModel at click time, so it is attached once and
            // never replaced.
            this.rowLayout.setOnClickListener(mCallback1);
        }
    }
}
