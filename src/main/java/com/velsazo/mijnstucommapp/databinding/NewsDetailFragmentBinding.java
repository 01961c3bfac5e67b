/*
 * Fills the news detail page from a News and a NewsViewModel set through setNews and setViewModel.
 * Each setter ORs its dirty bit and requests a rebind, and executeBindings reads and clears the
 * bits under a lock and updates only the affected views. No LiveData or observable field is
 * watched, so the page changes only when a setter or invalidateAll runs again. Three click
 * listeners with ids 1 to 3 route back to handleClick, which looks up the current view model and
 * news at click time.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.controller.screens.news.newsdetail.NewsDetailFragment;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds news_detail_fragment to the news (variable 23) and the view model (variable 58): the
 * header image (shown only with an image URL; a click opens it full screen), title, date line
 * (news_date), subtitle and html description. The back button goes back, the share button shares
 * the news through selectNews; both take the header text colour over the image, else (over the page)
 * the view model's toolbarColorRes. Dirty bits: 0x1 news, 0x2 view model, 0x4 full rebind.
 */
public class NewsDetailFragmentBinding extends FragmentNewsDetailBinding
        implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_detail_transparent_header, 8);
        sViewsWithIds.put(R.id.news_detail_transparent_header_overlay, 9);
    }

    @NonNull
    private final FrameLayout mboundView0;
    private final View.OnClickListener mImageCallback;
    private final View.OnClickListener mBackCallback;
    private final View.OnClickListener mShareCallback;
    private long mDirtyFlags = -1L;

    public NewsDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots: 0 is the root, 1 to 7 are tagged views and 8 to 9 the header
        // views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private NewsDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[1]
            , (NestedScrollViewWithTransparentHeader) bindings[8]
            , (View) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.newsDetailImage.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Ids 1, 2 and 3 match the image, back and share branches of handleClick.
        mImageCallback = new IndexedClickListener(this, 1);
        mBackCallback = new IndexedClickListener(this, 2);
        mShareCallback = new IndexedClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of every mask in executeBindings, so a full rebind refreshes all
                // views and wires the listeners.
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
        boolean variableSet = true;
        // 23 and 58 are the property ids that setNews and setViewModel notify with; other ids
        // return false.
        if (23 == variableId) {
            setNews((News) variable);
        }
        else if (58 == variableId) {
            setViewModel((NewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNews(@Nullable News News) {
        this.mNews = News;
        synchronized(this) {
            // 0x1 refreshes the text, image and date views (mask 0x5) and the icon tint (mask
            // 0x7).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable NewsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields, no observer ever calls this; changes inside the News object show
        // only after setNews is called again.
        return false;
    }

    @Override
    public final void handleClick(int index, View view) {
        NewsViewModel viewModel = mViewModel;
        News news = mNews;
        // Without a view model every click is dropped; the image click also needs news, while
        // share passes mNews even when it is null.
        if (viewModel == null) {
            return;
        }
        if (index == 1) {
            if (news != null) {
                viewModel.onImageClicked(news);
            }
        } else if (index == 2) {
            // refresh() posts the event the screen answers by going back.
            viewModel.refresh();
        } else {
            viewModel.selectNews(news);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running meanwhile sets a fresh bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        News news = mNews;
        NewsViewModel viewModel = mViewModel;
        int toolbarIconColor = 0;
        String newsTitle = null;
        String newsSubTitle = null;
        String newsDescription = null;
        String newsImageUrl = null;

        // 0x5 is news or full rebind; with null news all four strings stay null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (news != null) {
                newsTitle = news.getTitle();
                newsSubTitle = news.getSubTitle();
                newsDescription = news.getDescription();
                newsImageUrl = news.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // With no news or an image URL for which TextUtils.isEmpty is true, the icons sit
                // over the page, so the colour is resolved from the resource id getToolbarColorRes
                // returns. With an image, they sit over it and getHeaderTextColor is used as a
                // ready colour value.
                toolbarIconColor = news == null || TextUtils.isEmpty(news.getImageUrl())
                        ? ContextCompat.getColor(getRoot().getContext(), viewModel.getToolbarColorRes())
                        : viewModel.getHeaderTextColor();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // A null or empty URL hides the image and skips loading it.
            BindingAdapters.setVisible(this.newsDetailImage, !TextUtils.isEmpty(newsImageUrl));
            if (!TextUtils.isEmpty(newsImageUrl)) {
                BindingAdapters.loadImageRounded(this.newsDetailImage, newsImageUrl,
                        AppCompatResources.getDrawable(this.newsDetailImage.getContext(), R.drawable.news_placeholder),
                        Boolean.FALSE);
            }
            TextViewBindingAdapter.setText(this.titleText, newsTitle);
            // setNewsDate takes the News itself, so with no news the date view is left as it was.
            if (news != null) {
                NewsDetailFragment.setNewsDate(this.dateText, news);
            }
            // The subtitle view is hidden when the subtitle is null or empty.
            BindingAdapters.setVisible(this.subtitleText, !TextUtils.isEmpty(newsSubTitle));
            TextViewBindingAdapter.setText(this.subtitleText, newsSubTitle);
            BindingAdapters.setHtmlText(this.descriptionText, newsDescription, false, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are set once per full rebind; handleClick reads the current variables at
            // click time, so later setter calls need no rewiring.
            this.newsDetailImage.setOnClickListener(mImageCallback);
            this.backButton.setOnClickListener(mBackCallback);
            this.shareButton.setOnClickListener(mShareCallback);
        }
        // Without a view model the colour was never computed, so the existing tint is kept.
        if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
            BindingAdapters.setImageTint(this.backButton, toolbarIconColor);
            BindingAdapters.setImageTint(this.shareButton, toolbarIconColor);
        }
    }
}
