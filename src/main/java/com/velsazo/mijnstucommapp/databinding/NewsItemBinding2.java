/*
 * Fills a news card from a News object and the dashboard view model: title, publish date, a line
 * showing the subtitle or description, and a tinted image. The view model's news config decides
 * whether the subtitle line and the image are visible. Setters mark dirty bits and request a
 * rebind, and executeBindings reads only what the set bits need before writing the affected views.
 * A tap on the text area goes through the indexed click listener to handleClick, which asks the
 * view model to open the news detail.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.config.ConfigProviderNews;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijntio.R;

/**
 * Binds one news card: three text views, an image and a tap that opens the detail. Dirty bits: 1 =
 * news, 2 = viewModel, 4 = full rebind. Bits 8/16 and 32/64 are set only on the local copy inside
 * executeBindings().
 */
public class NewsItemBinding2 extends NewsItemBinding implements com.velsazo.mijnstucommapp.listeners.IndexedClickListener.ClickHandler {

    /**
     * Created with index 1 in the constructor before invalidateAll, so the first full pass can
     * attach it.
     */
    private final View.OnClickListener clickListener;
    /**
     * All bits are set, so hasPendingBindings() reports pending work until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;


    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This container has no binding tag; it is found by id at index 6 and handed to the base
        // class.
        sViewsWithIds.put(R.id.ll_text_views_root, 6);
    }


    private final CardView cardRoot;
    private final ImageView imageView;
    private final LinearLayout textViewsRoot;


    public NewsItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped into indices 0 to 6, matching the casts in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
            // A value of 4 alone reaches every block in executeBindings(), because 4 & 7, 4 & 5 and 4 & 6 are
            // all non-zero.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * 23 sets the news and 58 the view model; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (23 == variableId) {
            setNews((News) variable);
        } else if (58 == variableId) {
            setViewModel((DashboardViewModel) variable);
        } else {
            return false;
        }

        return true;
    }

    public void setNews(News News) {
        this.mNews = News;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(DashboardViewModel viewModel) {

        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int index, View view) {

        // The current news, which may be null, is passed as is; without a view model the tap does
        // nothing.
        final News news1 = this.mNews;
        final DashboardViewModel viewModel1 = this.mViewModel;
        final boolean hasViewModel = false || viewModel1 != null;

        if (hasViewModel) {
            viewModel1.navigateToNewsDetail(news1);
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        News news1 = this.mNews;

        String newsImageUrl = null;
        int iconColor = 0;
        DashboardViewModel viewModel = this.mViewModel;
        boolean newsSubTitleEmpty = false;

        String newsDescriptionHtmlToString = null;
        String newsContent = null;
        String newsSubTitle = null;
        int viewModelSubtitleVisibleGone = 0;
        boolean viewModelOverviewImagesVisible = false;
        String newsDatePublished = null;
        String newsTitle = null;

        // Image URL and icon color are read for any set bit, since the image load depends on both
        // objects.
        if ((dirtyFlags & 7) != 0) {

            // read news.imageUrl
            newsImageUrl = news1 != null ? news1.getImageUrl() : null;
            // read viewModel.iconColor
            iconColor = viewModel != null ? viewModel.getIconColor() : 0;

            if ((dirtyFlags & 5) != 0) {

                if (news1 != null) {
                    newsTitle = news1.getTitle();
                    newsDatePublished = news1.getDatePublished();
                    newsSubTitle = news1.getSubTitle();
                }

                // A null subtitle counts as not empty, so the content line then stays null instead
                // of using the description. A subtitle of "" sets local bit 0x10, which is the
                // only path that parses the description.
                newsSubTitleEmpty = newsSubTitle != null ? newsSubTitle.isEmpty() : false;
                if (newsSubTitleEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // Both visibility flags come from the same config object. Without a view model both
            // stay false, so the subtitle line is gone and the image hidden.
            if ((dirtyFlags & 6) != 0) {

                // read viewModel.newsConfig
                ConfigProviderNews viewModelNewsConfig = viewModel != null ? viewModel.getNewsConfig() : null;

                boolean viewModelSubtitleVisible = false;
                if (viewModel != null) {
                    viewModelSubtitleVisible = viewModel.shouldShowSubtitle(viewModelNewsConfig);
                    viewModelOverviewImagesVisible = viewModel.shouldShowOverviewImages(viewModelNewsConfig);
                }

                if (viewModelSubtitleVisible) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }

                viewModelSubtitleVisibleGone = viewModelSubtitleVisible ? View.VISIBLE : View.GONE;
            }
        }

        // the description is only read when the subtitle is empty
        if ((0x10L & dirtyFlags) != 0) {
            // Only the plain string of the parsed HTML is kept, so any styling from the markup is
            // dropped.
            Spanned descriptionHtml = Html.fromHtml(news1 != null ? news1.getDescription() : null);
            if (descriptionHtml != null) {
                newsDescriptionHtmlToString = descriptionHtml.toString();
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // Subtitle "Sale" gives "Sale", while subtitle "" gives the plain description text.
            // newsSubTitleEmpty is only computed under this same bit mask, so its value is current
            // here.
            newsContent = newsSubTitleEmpty ? newsDescriptionHtmlToString : newsSubTitle;
        }

        // The click listener is attached only on a full rebind, since the same listener serves for
        // the binding's lifetime.
        if ((dirtyFlags & 4) != 0) {


            this.textViewsRoot.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0x6L) != 0) {


            BindingAdapters.setVisible(this.imageView, viewModelOverviewImagesVisible);
        }
        if ((dirtyFlags & 0x6L) != 0) {


            // dateText, which shows the subtitle-or-description line, becomes VISIBLE or GONE with
            // the subtitle setting.
            this.dateText.setVisibility(viewModelSubtitleVisibleGone);
        }
        if ((dirtyFlags & 7) != 0) {


            // The image is reloaded on any change with the placeholder drawable, tinted with the
            // view model's icon color, which is 0 when there is no view model.
            BindingAdapters.loadImageTinted(this.imageView, newsImageUrl, androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), R.drawable.news_placeholder), iconColor);
        }
        if ((dirtyFlags & 0x5) != 0) {

            // titleText receives the formatted publish date, dateText the subtitle-or-description
            // line, and contentText the news title.
            BindingAdapters.setFormattedText(this.titleText, newsDatePublished);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, newsContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, newsTitle);
        }
    }

    private NewsItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are passed; indices 6, 4, 5 and 3 go to the base class's
        // views.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.textViewsRoot = (LinearLayout) bindings[1];
        this.textViewsRoot.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.contentText.setTag(null);

        setRootTag(root);
        // Index 1 reaches handleClick, which does not read it.
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }
}
