/*
 * Binds the more-menu screen's views to a MoreMenuViewModel, a MoreMenuAboutSection UI state and a
 * dismiss Runnable, each set through setVariable or its own setter. Every setter, and the observer
 * on the navigation-items LiveData, only ORs a bit into dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and refreshes just the view groups whose
 * inputs changed. Clicks and header icon taps go through indexed listeners that call back into
 * handleClick or runCallback, which route by index to the view model or the dismiss callback.
 * Those listeners are created once in the constructor and attached only on a full invalidate.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuAboutSection;
import com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuFragment;
import com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

public class MoreMenuBinding extends FragmentMoreMenuBinding implements IndexedRunnable.RunnableHandler, IndexedClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps layout view ids to slots in the array mapBindings returns; slots 13 to 20 are filled
     * this way, while the lower slots come from the layout's binding tags.
     */
    private static final SparseIntArray viewsWithIds;

    /**
     * Slot 2 is not passed to the base constructor, so this class keeps it; its height is set from
     * the view model's end spacing.
     */
    private final View overlaySpacer;

    private final View.OnClickListener footerClickListener;

    // Dirty flag bits: 0x1 navigation items, 0x2 dismiss callback, 0x4 UI state, 0x8 view model, 0x10 invalidate all.
    private long dirtyFlags;

    /**
     * Header icon callbacks; the index given to IndexedRunnable in the constructor is what
     * runCallback switches on (1 left, 2 right).
     */
    private final Runnable rightIconCallback;

    private final Runnable leftIconCallback;

    /**
     * Click listeners for the about-section rows and the footer; their indices 3 to 7 select the
     * branch taken in handleClick.
     */
    private final View.OnClickListener betaTestClickListener;

    private final View.OnClickListener rateAppClickListener;

    private final View.OnClickListener shareAppClickListener;

    private final View.OnClickListener giveFeedbackClickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.nsvwth_more_menu, 13);
        sparseIntArray.put(R.id.ll_ns_container, 14);
        sparseIntArray.put(R.id.ll_fragment_container_about_section, 15);
        sparseIntArray.put(R.id.ll_container_more_menu_about_heading, 16);
        sparseIntArray.put(R.id.tv_card_content_header, 17);
        sparseIntArray.put(R.id.button_logo_velsazo, 18);
        sparseIntArray.put(R.id.idk_man, 19);
        sparseIntArray.put(R.id.wtf2, 20);
    }

    public MoreMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 21 is the number of view slots; slots 0 to 20 are cast in the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, includedLayouts, viewsWithIds));
    }

    private MoreMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 tells the base class there is one observable local field, the navigation-items
        // LiveData handled by onFieldChange.
        super(bindingComponent, view, 1, (TextView) objArr[12], (TextView) objArr[10], (ImageView) objArr[18], (CustomHeader) objArr[1], (TextView) objArr[9], (LinearLayout) objArr[19], (ImageView) objArr[6], (LinearLayout) objArr[16], (LinearLayout) objArr[15], (LinearLayout) objArr[14], (CardView) objArr[5], (CardView) objArr[3], (NestedScrollViewWithTransparentHeader) objArr[13], (TextView) objArr[7], (RelativeLayout) objArr[0], (RecyclerView) objArr[4], (LinearLayout) objArr[11], (TextView) objArr[8], (TextView) objArr[17], (TextView) objArr[20]);
        // Starts with every bit set; invalidateAll then narrows this to the single invalidate-all
        // bit, which every block in executeBindings tests for.
        this.dirtyFlags = -1L;
        this.tvAppVersion.setTag(null);
        this.tvBetaTest.setTag(null);
        this.customHeader.setTag(null);
        this.tvGiveFeedback.setTag(null);
        this.ivHeaderImage.setTag(null);
        View view2 = (View) objArr[2];
        this.overlaySpacer = view2;
        view2.setTag(null);
        this.cvAboutSection.setTag(null);
        this.cvMenuItems.setTag(null);
        this.tvRateApp.setTag(null);
        this.rlRoot.setTag(null);
        this.rvMenuItems.setTag(null);
        this.llFooter.setTag(null);
        this.tvShareApp.setTag(null);
        setRootTag(view);
        // Each listener carries a fixed index that is handed back to this binding, so one handler
        // method serves several views.
        this.rightIconCallback = new IndexedRunnable(this, 2);
        this.betaTestClickListener = new IndexedClickListener(this, 6);
        this.footerClickListener = new IndexedClickListener(this, 7);
        this.rateAppClickListener = new IndexedClickListener(this, 3);
        this.shareAppClickListener = new IndexedClickListener(this, 4);
        this.leftIconCallback = new IndexedRunnable(this, 1);
        this.giveFeedbackClickListener = new IndexedClickListener(this, 5);
        invalidateAll();
    }

    /**
     * Called for local field 0 when the observed LiveData changes; only a whole-value notification
     * (fieldId 0) marks the items dirty, and returning true tells the base class a rebind is
     * needed.
     */
    private boolean onChangeNavigationItems(LiveData<List<NavigationItem>> navigationItems, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // Every read and write of dirtyFlags goes through this lock, so a bit set while
        // executeBindings takes its snapshot is not lost.
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, including the invalidate-all bit, has not yet been consumed by
            // executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs: bit 0x10 alone matches every mask in executeBindings
            // (0x14, 0x18, 0x19, 0x10), so a full pass refreshes all views and reattaches the
            // listeners.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the navigation items, is observed; any other index returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeNavigationItems((LiveData<List<NavigationItem>>) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // The ids match the ones each setter passes to notifyPropertyChanged; an unknown id
        // returns false so the caller knows the variable is not part of this layout.
        if (31 == variableId) {
            setDismissCallback((Runnable) variable);
        } else if (27 == variableId) {
            setMoreMenuUiState((MoreMenuAboutSection) variable);
        } else if (58 != variableId) {
            return false;
        } else {
            setViewModel((MoreMenuViewModel) variable);
        }
        return true;
    }

    public void setMoreMenuUiState(MoreMenuAboutSection moreMenuAboutSection) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new state.
        this.mMoreMenuUiState = moreMenuAboutSection;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public void setDismissCallback(Runnable runnable) {
        this.mDismissCallback = runnable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public void setViewModel(MoreMenuViewModel moreMenuViewModel) {
        this.mViewModel = moreMenuViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Routes by the listener's index: 3 rate app, 4 the share listener calling notifyEvent, 5 the
     * give-feedback listener calling sendEmailSupport, 6 beta test, 7 the footer running the
     * dismiss callback. While the view model or callback is not set, the click does nothing, as
     * does an unknown index.
     */
    @Override // com.velsazo.mijnstucommapp.listeners.IndexedClickListener.ClickHandler
    public final void handleClick(int sourceId, View view) {
        boolean hasTarget = true;
        if (sourceId != 3) {
            if (sourceId != 4) {
                if (sourceId != 5) {
                    if (sourceId != 6) {
                        if (sourceId == 7) {
                            Runnable runnable = this.mDismissCallback;
                            if (runnable == null) {
                                hasTarget = false;
                            }
                            if (hasTarget) {
                                runnable.run();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    MoreMenuViewModel moreMenuViewModel = this.mViewModel;
                    if (moreMenuViewModel == null) {
                        hasTarget = false;
                    }
                    if (hasTarget) {
                        moreMenuViewModel.openBetaTesterScreen();
                        return;
                    }
                    return;
                }
                MoreMenuViewModel moreMenuViewModel2 = this.mViewModel;
                if (moreMenuViewModel2 == null) {
                    hasTarget = false;
                }
                if (hasTarget) {
                    moreMenuViewModel2.sendEmailSupport();
                    return;
                }
                return;
            }
            MoreMenuViewModel moreMenuViewModel3 = this.mViewModel;
            if (moreMenuViewModel3 == null) {
                hasTarget = false;
            }
            if (hasTarget) {
                moreMenuViewModel3.notifyEvent();
                return;
            }
            return;
        }
        MoreMenuViewModel moreMenuViewModel4 = this.mViewModel;
        if (moreMenuViewModel4 == null) {
            hasTarget = false;
        }
        if (hasTarget) {
            moreMenuViewModel4.rateApp();
        }
    }

    /**
     * Index 1 (left header icon) opens settings and index 2 (right icon) shows the logout dialog;
     * both are skipped while no view model is set.
     */
    @Override // com.velsazo.mijnstucommapp.listeners.IndexedRunnable.RunnableHandler
    public final void runCallback(int sourceId) {
        boolean hasTarget = false;
        if (sourceId != 1) {
            if (sourceId == 2) {
                MoreMenuViewModel moreMenuViewModel = this.mViewModel;
                if (moreMenuViewModel != null) {
                    hasTarget = true;
                }
                if (hasTarget) {
                    moreMenuViewModel.showLogoutDialog();
                }
            }
        } else {
            MoreMenuViewModel moreMenuViewModel = this.mViewModel;
            if (moreMenuViewModel != null) {
                hasTarget = true;
            }
            if (hasTarget) {
                moreMenuViewModel.openSettings();
            }
        }
    }

    /**
     * Recomputes only the groups whose masks match the snapshot: 0x14 about-section row
     * visibility, 0x18 the header, spacing, footer and menu-card values taken from the view model,
     * 0x19 the navigation list, and 0x10 the listener wiring. For example, a navigation-items
     * change alone (0x1) leaves 0x14 and 0x18 clear, so only the RecyclerView items are refreshed.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Clearing inside the lock means changes that arrive during this pass set fresh bits
            // and schedule another pass.
            this.dirtyFlags = 0L;
        }
        MoreMenuAboutSection moreMenuAboutSection = this.mMoreMenuUiState;
        MoreMenuViewModel moreMenuViewModel = this.mViewModel;
        // Non-zero when the UI state (0x4) or invalidate-all (0x10) bit is set.
        long uiStateFlags = flags & 0x14L;
        int rateAppVisibility;
        int giveFeedbackVisibility;
        int aboutSectionVisibility;
        int betaTestVisibility;
        int shareAppVisibility;
        if (uiStateFlags != 0L) {
            boolean showRateApp;
            boolean showShareApp;
            boolean showGiveFeedback;
            boolean hasAnyItem;
            boolean showBetaTest;
            // A missing UI state hides every about row and the about card itself, since all the
            // flags default to false.
            if (moreMenuAboutSection != null) {
                showRateApp = moreMenuAboutSection.getShouldShowRateApp();
                showShareApp = moreMenuAboutSection.getShouldShowShareApp();
                showGiveFeedback = moreMenuAboutSection.getShouldShowGiveFeedback();
                hasAnyItem = moreMenuAboutSection.hasAnyItem();
                showBetaTest = moreMenuAboutSection.getShouldShowBetaTest();
            } else {
                showBetaTest = false;
                showRateApp = false;
                showShareApp = false;
                showGiveFeedback = false;
                hasAnyItem = false;
            }
            if (uiStateFlags != 0L) {
                flags |= showRateApp ? 4096L : 2048L;
            }
            if ((flags & 0x14L) != 0L) {
                flags |= showShareApp ? 16777216L : 8388608L;
            }
            if ((flags & 0x14L) != 0L) {
                flags |= showGiveFeedback ? 1048576L : 524288L;
            }
            if ((flags & 0x14L) != 0L) {
                flags |= hasAnyItem ? 64L : 32L;
            }
            if ((flags & 0x14L) != 0L) {
                flags |= showBetaTest ? 16384L : 8192L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE; for example, showRateApp false gives 8,
            // which removes the row from the layout.
            rateAppVisibility = showRateApp ? 0 : 8;
            shareAppVisibility = showShareApp ? 0 : 8;
            giveFeedbackVisibility = showGiveFeedback ? 0 : 8;
            aboutSectionVisibility = hasAnyItem ? 0 : 8;
            betaTestVisibility = showBetaTest ? 0 : 8;
        } else {
            // These defaults are applied only when 0x14 is set, and that is never the case in this
            // branch, so they never reach the views.
            betaTestVisibility = 0;
            rateAppVisibility = 0;
            shareAppVisibility = 0;
            giveFeedbackVisibility = 0;
            aboutSectionVisibility = 0;
        }
        String appVersion;
        String footerDescription;
        int overlayHeight;
        int leftIconRes;
        int leftIconDescriptionRes;
        boolean hasThemeColor;
        float aboutSectionMarginTop;
        int menuCardVisibility;
        int themeColor;
        List<NavigationItem> list;
        // The list depends on both the LiveData (0x1) and the view model that supplies it (0x8),
        // hence the mask 0x19.
        if ((flags & 0x19L) != 0L) {
            long viewModelFlags = flags & 0x18L;
            if (viewModelFlags != 0L) {
                boolean showSettings;
                boolean hideMenuCard;
                if (moreMenuViewModel != null) {
                    overlayHeight = moreMenuViewModel.getEndSpacing(R.dimen.header_large_transparent_header_overlay);
                    appVersion = moreMenuViewModel.getAppVersion();
                    showSettings = moreMenuViewModel.isSettingsEnabled();
                    themeColor = moreMenuViewModel.getHeaderBackgroundColor();
                    // An empty menu hides the menu card and, further down, removes the gap above
                    // the about card.
                    hideMenuCard = moreMenuViewModel.isMenuItemsEmpty();
                } else {
                    appVersion = null;
                    overlayHeight = 0;
                    showSettings = false;
                    themeColor = 0;
                    hideMenuCard = false;
                }
                if (viewModelFlags != 0L) {
                    flags = showSettings ? flags | 1024 | 65536 : flags | 512 | 32768;
                }
                if ((flags & 0x18L) != 0L) {
                    flags = hideMenuCard ? flags | 262144 | 4194304 : flags | 131072 | 2097152;
                }
                footerDescription = getRoot().getContext().getString(R.string.app_copyright) + getRoot().getContext().getString(R.string.accessibility_comma) + appVersion;
                // Without settings enabled, both the left icon and its description resource are 0.
                leftIconRes = showSettings ? R.drawable.ic_settings : 0;
                leftIconDescriptionRes = showSettings ? R.string.access_content_description_icon_settings : 0;
                // Only a non-zero value counts as a theme color. Otherwise the header tint falls
                // back to primary_color below.
                hasThemeColor = themeColor != 0;
                // With the menu card gone, the about card's top margin becomes zero_dp instead of
                // the between-cards margin, so no space is left where the card was.
                aboutSectionMarginTop = this.cvAboutSection.getResources().getDimension(hideMenuCard ? R.dimen.zero_dp : R.dimen.vertical_margin_between_cards);
                menuCardVisibility = hideMenuCard ? 8 : 0;
                if ((flags & 0x18L) != 0L) {
                    flags |= hasThemeColor ? 256L : 128L;
                }
            } else {
                footerDescription = null;
                appVersion = null;
                aboutSectionMarginTop = 0.0f;
                overlayHeight = 0;
                leftIconRes = 0;
                leftIconDescriptionRes = 0;
                menuCardVisibility = 0;
                hasThemeColor = false;
                themeColor = 0;
            }
            // Re-registering on every pass moves the observer to the current view model's
            // LiveData, or drops it when there is no view model. Its changes then come back
            // through onFieldChange as local field 0.
            LiveData<List<NavigationItem>> navigationItems = moreMenuViewModel != null ? moreMenuViewModel.getMenuItems() : null;
            updateLiveDataRegistration(0, navigationItems);
            // Only the current value is read here; later emissions set bit 0x1 and trigger another
            // pass.
            list = navigationItems != null ? navigationItems.getValue() : null;
        } else {
            list = null;
            footerDescription = null;
            appVersion = null;
            aboutSectionMarginTop = 0.0f;
            menuCardVisibility = 0;
            overlayHeight = 0;
            leftIconRes = 0;
            leftIconDescriptionRes = 0;
            hasThemeColor = false;
            themeColor = 0;
        }
        long viewModelDirty = flags & 0x18L;
        if (viewModelDirty != 0L) {
            if (!hasThemeColor) {
                // Resolved against ivHeaderImage's resources; for example, a view model returning
                // 0 gets primary_color as the header tint.
                themeColor = ViewDataBinding.getColorFromResource(this.ivHeaderImage, R.color.primary_color);
            }
        } else {
            themeColor = 0;
        }
        if (viewModelDirty != 0L) {
            TextViewBindingAdapter.setText(this.tvAppVersion, appVersion);
            this.customHeader.setIconLeft(leftIconRes);
            CustomHeader.setLeftIconDescription(this.customHeader, leftIconDescriptionRes);
            BindingAdapters.setImageTint(this.ivHeaderImage, themeColor);
            BindingAdapters.setHeight(this.overlaySpacer, overlayHeight);
            BindingAdapters.setMarginTop(this.cvAboutSection, aboutSectionMarginTop);
            this.cvMenuItems.setVisibility(menuCardVisibility);
            BindingAdapters.setContentDescription(this.llFooter, footerDescription);
        }
        // The listeners are final and built once, so they are attached only on a full invalidate;
        // the logout description resource is constant for the same reason.
        if ((flags & 16) != 0) {
            this.tvBetaTest.setOnClickListener(this.betaTestClickListener);
            CustomHeader.setLeftIconClickRunnable2(this.customHeader, this.leftIconCallback);
            CustomHeader.setRightIconClickRunnable2(this.customHeader, this.rightIconCallback);
            CustomHeader.setRightIconDescription(this.customHeader, R.string.access_content_description_icon_logout);
            this.tvGiveFeedback.setOnClickListener(this.giveFeedbackClickListener);
            this.tvRateApp.setOnClickListener(this.rateAppClickListener);
            this.llFooter.setOnClickListener(this.footerClickListener);
            this.tvShareApp.setOnClickListener(this.shareAppClickListener);
        }
        // 20 is 0x14, the same test that produced the visibility values above.
        if ((flags & 20) != 0) {
            this.tvBetaTest.setVisibility(betaTestVisibility);
            this.tvGiveFeedback.setVisibility(giveFeedbackVisibility);
            this.cvAboutSection.setVisibility(aboutSectionVisibility);
            this.tvRateApp.setVisibility(rateAppVisibility);
            this.tvShareApp.setVisibility(shareAppVisibility);
        }
        // 25 is 0x19, the mask of the block that read the list; a null list is passed on when
        // there is no view model or no value yet.
        if ((flags & 25) != 0) {
            MoreMenuFragment.setMoreMenuItems(this.rvMenuItems, list);
        }
    }
}
