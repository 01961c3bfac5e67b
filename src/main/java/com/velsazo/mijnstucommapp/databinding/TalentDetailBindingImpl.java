/*
 * Binds the talent detail screen to a Match and a TalentDetailViewModel, and drives two included
 * tab layouts that receive the same match and view model. Setters and the selectedTab LiveData set
 * bits in mDirtyFlags. executeBindings takes those bits, updates the views whose mask matches,
 * then runs both included bindings in the same pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach into both included bindings. The header's left icon and three
 * buttons call back through indexed runnable and click listeners, which read the current match and
 * view model when they fire.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.talent.detail.TalentDetailViewModel;
import com.velsazo.mijnstucommapp.models.talent.Company;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

public class TalentDetailBindingImpl extends TalentDetailBinding implements com.velsazo.mijnstucommapp.listeners.IndexedRunnable.RunnableHandler, com.velsazo.mijnstucommapp.listeners.IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // IncludedLayouts is sized 17, like the binding array. The two included layouts sit inside
        // view 3 (llTabs) and land at slots 12 and 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(3, new String[] { "talent_detail_subview_tab_function", "talent_detail_subview_tab_company" },
                new int[] {12, 13}, new int[] { R.layout.talent_detail_subview_tab_function, R.layout.talent_detail_subview_tab_company });
        // Views found by id rather than by tag get slots 14 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsvwth_talent_detail, 14);
        sViewsWithIds.put(R.id.ti_talent_detail_function, 15);
        sViewsWithIds.put(R.id.ti_talent_detail_company, 16);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rlTalentDetail;
    @NonNull
    private final com.velsazo.mijnstucommapp.views.CustomHeader header;
    @NonNull
    private final View dividerView;
    @NonNull
    private final android.widget.LinearLayout llTabs;
    @NonNull
    private final TalentDetailBinding2 tabFunctionBinding;
    @NonNull
    private final TalentDetailBinding3 tabCompanyBinding;

    // variables
    private long mDirtyFlags = -1L;

    // listeners
    private final Runnable backAction;
    private final android.view.View.OnClickListener applyClickListener;
    private final android.view.View.OnClickListener secondaryClickListener;
    private final android.view.View.OnClickListener tertiaryClickListener;

    public TalentDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17-element array holds tagged views 0 to 11, the included bindings at 12 and 13, and
        // the id-found views at 14 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private TalentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single case in onFieldChange.
        super(bindingComponent, root, 1, (com.google.android.material.button.MaterialButton) bindings[10],
                (com.google.android.material.button.MaterialButton) bindings[9], (com.google.android.material.button.MaterialButton) bindings[8],
                (com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader) bindings[14],
                (android.widget.TextView) bindings[7], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[5], (com.google.android.material.tabs.TabItem) bindings[16],
                (com.google.android.material.tabs.TabItem) bindings[15], (com.google.android.material.tabs.TabLayout) bindings[11]);
        this.tertiaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.primaryButton.setTag(null);
        this.rlTalentDetail = (android.widget.RelativeLayout) bindings[0];
        this.rlTalentDetail.setTag(null);
        this.header = (com.velsazo.mijnstucommapp.views.CustomHeader) bindings[1];
        this.header.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);
        this.llTabs = (android.widget.LinearLayout) bindings[3];
        this.llTabs.setTag(null);
        this.tabFunctionBinding = (TalentDetailBinding2) bindings[12];
        // setContainedBinding registers each included binding as a child of this one.
        setContainedBinding(this.tabFunctionBinding);
        this.tabCompanyBinding = (TalentDetailBinding3) bindings[13];
        setContainedBinding(this.tabCompanyBinding);
        this.descriptionText.setTag(null);
        this.avatarImage.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        // These ids must match the cases in handleClick (2 to 4) and the single runnable handled
        // by runCallback.
        backAction = new com.velsazo.mijnstucommapp.listeners.IndexedRunnable(this, 1);
        applyClickListener = new com.velsazo.mijnstucommapp.listeners.IndexedClickListener(this, 2);
        secondaryClickListener = new com.velsazo.mijnstucommapp.listeners.IndexedClickListener(this, 3);
        tertiaryClickListener = new com.velsazo.mijnstucommapp.listeners.IndexedClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 selectedTab value changed, 0x2 new match, 0x4 new view model, 0x8 full
                // invalidate. Assigning 0x8 replaces the initial -1L, and every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        // Both children are invalidated as well, so they redraw fully when executeBindings runs
        // them.
        tabFunctionBinding.invalidateAll();
        tabCompanyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for this binding.
        if (tabFunctionBinding.hasPendingBindings()) {
            return true;
        }
        if (tabCompanyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so their LiveData observations follow this screen's
        // lifecycle.
        tabFunctionBinding.setLifecycleOwner(lifecycleOwner);
        tabCompanyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 routes to setMatch and 58 to setViewModel; any other id returns false.
        if (25 == variableId) {
            setMatch((com.velsazo.mijnstucommapp.models.talent.Match) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMatch(@Nullable com.velsazo.mijnstucommapp.models.talent.Match Match) {
        // Bit 0x2 refreshes the three texts, both children's match, the company logo drawable and
        // the avatar.
        this.mMatch = Match;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setViewModel(@Nullable TalentDetailViewModel ViewModel) {
        // Bit 0x4 refreshes button visibility, divider height, tab indicator colour, the
        // children's model, the selectedTab registration and the logo.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is viewModel.selectedTab, registered in executeBindings.
                return onChangeIntField((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIntField(MutableLiveData<Integer> ViewModelSelectedTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 alone re-evaluates only which tab root is visible.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg) {
        // In executeBindings, listener 2 goes on primaryButton, 3 on secondaryButton and 4 on
        // tertiaryButton.
        switch(sourceId) {
            case 2: {
                com.velsazo.mijnstucommapp.models.talent.Match Match = mMatch;
                TalentDetailViewModel ViewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (ViewModel) != (null);

                // Both values are needed because the apply URL comes from the match. A null match
                // makes the click do nothing even when a model is present.
                if (viewModelJavaLangObjectNull && ((Match) != (null))) {
                    ViewModel.onApplyClicked(Match.getApplyUrl());
                }
                break;
            }
            case 3: {
                TalentDetailViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    ViewModel.onCallMeClicked();
                }
                break;
            }
            case 4: {
                TalentDetailViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    ViewModel.showEmailMePopup();
                }
                break;
            }
        }
    }

    @Override
    public final void runCallback(int sourceId) {
        // sourceId is not checked because backAction, id 1, is the only runnable. A tap on the
        // header's left icon therefore calls refresh on the view model.
        BaseViewModel ViewModel = mViewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;



        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {


            ViewModel.refresh();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing under the lock keeps bits set during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Match match = this.mMatch;
        TalentDetailViewModel viewModel = this.mViewModel;
        java.lang.String locationMatchLocation = null;
        java.lang.String companyMatchTitle = null;
        java.lang.String companyMatchCompanyName = null;
        java.lang.String companyMatchCompanyLogoUrl = null;
        Drawable viewModelCreateCompanyLogoMatch = null;
        int viewModelTabIndexIndicatorColor = 0;
        int viewModelGetEndSpacingDimenHeaderDefaultTransparentHeaderOverlay = 0;
        int visibleIf = 0;
        int visibleIf_1 = 0;
        int visibleIf_2 = 0;
        int functionTabIsVisible = 0;
        int companyTabIsVisible = 0;

        // 0xe is match, model or full invalidate. The logo URL is read under this wider mask
        // because the avatar load also depends on the model; title, location and company name need
        // only 0xa.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0 && match != null) {
                    // read match.getLocation()
                    locationMatchLocation = match.getLocation();
                    // read match.getTitle()
                    companyMatchTitle = match.getTitle();
            }

            Company matchCompany = null;
            if (match != null) {
                // read match.getCompany()
                matchCompany = match.getCompany();
            }
            if (matchCompany != null) {
                // read match.getCompany().getLogoUrl()
                companyMatchCompanyLogoUrl = matchCompany.getLogoUrl();
            }
            if ((dirtyFlags & 0xaL) != 0 && matchCompany != null) {
                // read match.getCompany().getName()
                companyMatchCompanyName = matchCompany.getName();
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                boolean hasContactType0 = false;
                boolean hasContactType1 = false;
                boolean hasContactType2 = false;
                if(viewModel != null) {
                    // read viewModel.getTabIndexIndicatorColor()
                    viewModelTabIndexIndicatorColor = viewModel.getTabIndexIndicatorColor();
                    // Contact types 0, 1 and 2 control primaryButton, secondaryButton and
                    // tertiaryButton; 0 is View.VISIBLE and 8 is View.GONE. A null model leaves
                    // all three false, which hides every button.
                    hasContactType0 = viewModel.hasContactType(0);
                    // read viewModel.getEndSpacing(R.dimen.header_default_transparent_header_overlay)
                    viewModelGetEndSpacingDimenHeaderDefaultTransparentHeaderOverlay = viewModel.getEndSpacing(R.dimen.header_default_transparent_header_overlay);
                    hasContactType1 = viewModel.hasContactType(1);
                    hasContactType2 = viewModel.hasContactType(2);
                }
                if(hasContactType0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                if(hasContactType1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                if(hasContactType2) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }

                visibleIf_2 = hasContactType0 ? 0 : 8;
                visibleIf = hasContactType1 ? 0 : 8;
                visibleIf_1 = hasContactType2 ? 0 : 8;
            }
            // createCompanyLogo receives the match even when it is null; with a null model the
            // drawable stays null.
            if((dirtyFlags & 0xeL) != 0 && viewModel != null) {
                // read viewModel.createCompanyLogo(match)
                viewModelCreateCompanyLogoMatch = viewModel.createCompanyLogo(match);
            }
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<java.lang.Integer> viewModelSelectedTab = null;
                if (viewModel != null) {
                    // read viewModel.selectedTab
                    viewModelSelectedTab = viewModel.selectedTab;
                }
                // Registering slot 0 replaces the previous model's selectedTab, so only the
                // current one reports to onChangeIntField.
                updateLiveDataRegistration(0, viewModelSelectedTab);

                // read safeUnbox(viewModel.selectedTab.getValue())
                int viewModelSelectedTabGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedTab != null ? viewModelSelectedTab.getValue() : null);
                boolean companyTabSelected = viewModelSelectedTabGetValue == 1;
                boolean functionTabSelected = viewModelSelectedTabGetValue == 0;
                if(companyTabSelected) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                if(functionTabSelected) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                companyTabIsVisible = (companyTabSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                functionTabIsVisible = (functionTabSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full invalidate. They read mMatch and mViewModel
            // when they fire, so later setters need no reattach.
            this.tertiaryButton.setOnClickListener(this.tertiaryClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
            this.primaryButton.setOnClickListener(this.applyClickListener);
            // The header's left icon runs backAction, which reaches runCallback.
            CustomHeader.setLeftIconClickRunnable2(this.header, this.backAction);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tertiaryButton.setVisibility(visibleIf_1);
            this.secondaryButton.setVisibility(visibleIf);
            this.primaryButton.setVisibility(visibleIf_2);
            BindingAdapters.setHeight(this.dividerView, viewModelGetEndSpacingDimenHeaderDefaultTransparentHeaderOverlay);
            // The children receive the view model here rather than in invalidateAll, so they stay
            // in step with this binding's 0xc mask.
            this.tabFunctionBinding.setViewModel(viewModel);
            this.tabCompanyBinding.setViewModel(viewModel);
            BindingAdapters.setTabIndicatorColor(this.tabLayout, viewModelTabIndexIndicatorColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Tab switching hides or shows each included layout's root view.
            this.tabFunctionBinding.getRoot().setVisibility(functionTabIsVisible);
            this.tabCompanyBinding.getRoot().setVisibility(companyTabIsVisible);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.tabFunctionBinding.setMatch(match);
            this.tabCompanyBinding.setMatch(match);
            TextViewBindingAdapter.setText(this.descriptionText, locationMatchLocation);
            TextViewBindingAdapter.setText(this.subtitleText, companyMatchCompanyName);
            TextViewBindingAdapter.setText(this.titleText, companyMatchTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // loadImage receives both the logo URL and the drawable built by the view model.
            BindingAdapters.loadImage(this.avatarImage, companyMatchCompanyLogoUrl, viewModelCreateCompanyLogoMatch);
        }
        // The children are run last, after this pass pushed the new match and model into them, so
        // they bind those values in the same frame.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.tabFunctionBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.tabCompanyBinding);
    }
}
