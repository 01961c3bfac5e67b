/*
 * Binds a Survey and a SurveyOverviewViewModel to a card that shows the survey's popup title and
 * end date, and opens the survey through viewModel.openSurvey when the card is clicked. Only the
 * survey feeds the views; the view model is read only at click time. Setters raise dirty bits and
 * request a rebind. executeBindings updates the texts when the survey bit or the full-rebind bit
 * is set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.survey.overview.SurveyOverviewFragment;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijntio.R;

public class SurveyItemBinding extends SurveyOverviewItemBinding implements IndexedClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The chevron is found by id into slot 3 of the 4 slots that mapBindings fills.
        sViewsWithIds.put(R.id.survey_card_chevron, 3);
    }
    /**
     * The card (slot 0) and the end-date view (slot 2) are kept here, as the base constructor
     * receives only the chevron and the text.
     */
    private final androidx.cardview.widget.CardView cardView;
    private final android.widget.TextView validUntilView;
    private final android.view.View.OnClickListener clickListener;
    // dirty flags: 0x1 survey, 0x2 viewModel, 0x4 everything
    private long mDirtyFlags = -1L;
    public SurveyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SurveyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.validUntilView = (android.widget.TextView) bindings[2];
        this.validUntilView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        clickListener = new IndexedClickListener(this, 1);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 23 selects the survey and 58 the view model; any other id returns false.
        if (23 == variableId) {
            setSurvey((com.velsazo.mijnstucommapp.models.survey.Survey) variable);
        }
        else if (58 == variableId) {
            setViewModel((com.velsazo.mijnstucommapp.controller.screens.survey.overview.SurveyOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSurvey(com.velsazo.mijnstucommapp.models.survey.Survey Survey) {
        this.mSurvey = Survey;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Raises 0x2, but no view depends on that bit alone, so the rebind it requests changes nothing
     * on screen; the new model takes effect on the next click.
     */
    public void setViewModel(com.velsazo.mijnstucommapp.controller.screens.survey.overview.SurveyOverviewViewModel ViewModel) {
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
    public final void handleClick(int id, android.view.View view) {
        // localize variables for thread safety
        com.velsazo.mijnstucommapp.models.survey.Survey survey = this.mSurvey;
        com.velsazo.mijnstucommapp.controller.screens.survey.overview.SurveyOverviewViewModel viewModel = this.mViewModel;
        // A click before a view model is set is ignored; a null survey is passed on as is.
        if (viewModel != null) {
            // viewModel.openSurvey(survey)
            viewModel.openSurvey(survey);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setter called during this pass schedules a new pass
            // rather than being dropped.
            mDirtyFlags = 0;
        }
        com.velsazo.mijnstucommapp.models.survey.Survey survey = this.mSurvey;
        java.lang.String surveyEndDate = null;
        java.lang.String surveyItemPopupTitle = null;
        // Mask 0x5 is survey plus full rebind; a null survey leaves both texts null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (survey != null) {
                // read survey.getEndDate()
                surveyEndDate = survey.getEndDate();
                // read survey.getPopupTitle()
                surveyItemPopupTitle = survey.getPopupTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The raw end-date string is handed to setValidUntil, which fills the view.
            SurveyOverviewFragment.setValidUntil(this.validUntilView, surveyEndDate);
            TextViewBindingAdapter.setText(this.textView, surveyItemPopupTitle);
        }
    }
}
