/*
 * Drives the survey screen from SurveyViewModel alone. Eleven of its LiveData values are held in
 * fields, one slot per local field id, and each is observed through updateLiveDataRegistration. A
 * LiveData change reaches onFieldChange, which sets that field's bit so executeBindings refreshes
 * only the views that read it. A new view model or a full rebind re-fetches all eleven values and
 * refreshes everything. Button and rating events go the other way: the indexed listeners call
 * handleClick or handleRatingChanged, which pass them to the view model current at that moment.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.survey.questions.SurveyViewModel;
import com.velsazo.mijnstucommapp.controller.screens.survey.questions.SurveyViewModel.UiState;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRatingChangeListener;
import com.velsazo.mijntio.R;

/**
 * Binding for survey_activity: a question card (question number, question text, star rating,
 * previous and next/submit buttons) and, once the survey is handed in or cannot be, a result
 * area with icon, title, message and a close button. The progress bar shows while isBusy
 * is true. The view model's LiveData getters build a new LiveData on each call, so each is taken
 * once per view model. Local fields: 0 isBusy, 1 showFeedbackResult, 2 question number
 * text, 3 question text, 4 current rating, 5 previous hidden, 6 rating selected, 7 last question,
 * 8 ui state, 9 result title, 10 result message. Dirty bits: one per local field (0x1 - 0x400),
 * 0x800 view model, 0x1000 full rebind.
 */
public class SurveyActivityBinding extends SurveyQuestionBinding
        implements IndexedClickListener.ClickHandler, IndexedRatingChangeListener.RatingChangeHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The divider has an id but no binding tag, so it is mapped by id into index 13 and handed
        // to the base class without being bound.
        sViewsWithIds.put(R.id.survey_divider, 13);
    }

    /**
     * Sizes both the fields array and the local field count given to the base class. Each id from
     * 0 to 10 is also the position of its dirty bit.
     */
    private static final int FIELD_COUNT = 11;
    /**
     * The view model bit 0x800 or the full rebind bit 0x1000. Either one forces every field to be
     * re-fetched and every view to be rewritten.
     */
    private static final long VIEW_MODEL_FLAGS = 0x1800L;

    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final CardView questionCard;
    @NonNull
    private final LinearLayout resultLayout;
    @NonNull
    private final Button closeButton;

    private final LiveData<?>[] fields = new LiveData<?>[FIELD_COUNT];

    private final View.OnClickListener previousListener;
    private final View.OnClickListener nextListener;
    private final View.OnClickListener closeListener;
    private final RatingBar.OnRatingBarChangeListener ratingListener;

    private long mDirtyFlags = -1L;

    public SurveyActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root and the tagged views at 0 to 12, and the divider at 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SurveyActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELD_COUNT
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (CardView) bindings[2]
            , (ImageView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (RatingBar) bindings[5]
            , (View) bindings[13]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        // The question card is also passed to the base class above; this local field is the one
        // whose visibility the bindings write.
        this.questionCard = (CardView) bindings[2];
        this.questionCard.setTag(null);
        this.answerText.setTag(null);
        this.questionText.setTag(null);
        this.ratingBar.setTag(null);
        this.noButton.setTag(null);
        this.yesButton.setTag(null);
        this.resultLayout = (LinearLayout) bindings[8];
        this.resultLayout.setTag(null);
        this.image.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.closeButton = (Button) bindings[12];
        this.closeButton.setTag(null);
        setRootTag(root);
        // Indices 1, 2 and 3 are the cases handleClick switches on. The rating listener's index 1
        // is not read by handleRatingChanged.
        previousListener = new IndexedClickListener(this, 1);
        nextListener = new IndexedClickListener(this, 2);
        closeListener = new IndexedClickListener(this, 3);
        ratingListener = new IndexedRatingChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 alone is enough, because dirty() treats it like every field's own bit.
                mDirtyFlags = 0x1000L;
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
            setViewModel((SurveyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SurveyViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the whole LiveData value changed. For example, local field 4 (the
        // current rating) sets bit 0x10, and executeBindings then updates only the rating bar.
        if (localFieldId >= 0 && localFieldId < FIELD_COUNT && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(int id, View view) {
        // Read at click time, so a view model set after the listeners were attached is used;
        // clicks with no view model are dropped.
        SurveyViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        switch (id) {
            case 1:
                viewModel.previousQuestion();
                break;
            case 2:
                viewModel.onSurveyButtonPressed();
                break;
            case 3:
                viewModel.finishSurvey();
                break;
        }
    }

    @Override
    public final void handleRatingChanged(int index, RatingBar ratingBar, float rating, boolean byUser) {
        // Ratings set from the bound value come back here too; only the user's are passed on.
        SurveyViewModel viewModel = this.viewModel;
        if (viewModel != null && byUser) {
            viewModel.onRatingChanged(rating);
        }
    }

    /**
     * The current value of local field i, or null.
     */
    private Object valueOf(int i) {
        // Also null when the slot holds no LiveData, for example after a null view model was set.
        return fields[i] != null ? fields[i].getValue() : null;
    }

    private static boolean dirty(long dirtyFlags, int i) {
        // For example, with dirtyFlags 0x4, field 2 is dirty and field 3 is not; with 0x800, every
        // field is dirty.
        return (dirtyFlags & ((1L << i) | VIEW_MODEL_FLAGS)) != 0;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SurveyViewModel viewModel = this.viewModel;

        // Each slot is replaced and re-registered in the same pass, so the observer moves from the
        // old view model's LiveData to the new one. A null view model fills every slot with null.
        if ((dirtyFlags & VIEW_MODEL_FLAGS) != 0) {
            fields[0] = viewModel != null ? viewModel.isBusy : null;
            fields[1] = viewModel != null ? viewModel.getShowFeedbackResult() : null;
            fields[2] = viewModel != null ? viewModel.getQuestionNumberText() : null;
            fields[3] = viewModel != null ? viewModel.getQuestionText2() : null;
            fields[4] = viewModel != null ? viewModel.getCurrentRating() : null;
            fields[5] = viewModel != null ? viewModel.getPreviousHidden() : null;
            fields[6] = viewModel != null ? viewModel.isRatingSelected() : null;
            fields[7] = viewModel != null ? viewModel.isLastQuestion() : null;
            fields[8] = viewModel != null ? viewModel.getUiState() : null;
            fields[9] = viewModel != null ? viewModel.getResultTitle() : null;
            fields[10] = viewModel != null ? viewModel.getResultMessage() : null;
            for (int i = 0; i < FIELD_COUNT; i++) {
                updateLiveDataRegistration(i, fields[i]);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1000L) != 0) {
            // Listeners are attached only on a full rebind. They keep working across view model
            // changes because the handlers read the field.
            this.noButton.setOnClickListener(previousListener);
            this.yesButton.setOnClickListener(nextListener);
            this.closeButton.setOnClickListener(closeListener);
            RatingBarBindingAdapter.setListeners(this.ratingBar, ratingListener, null);
        }
        if (dirty(dirtyFlags, 0)) {
            // A missing or null busy value unboxes to false, which hides the loading state.
            BindingAdapters.setProgressLoading(this.progressBar, ViewDataBinding.safeUnbox((Boolean) valueOf(0)));
        }
        if (dirty(dirtyFlags, 1)) {
            // The question card and the result area are exclusive: exactly one of them is set
            // visible.
            boolean showResult = ViewDataBinding.safeUnbox((Boolean) valueOf(1));
            BindingAdapters.setVisible(this.questionCard, !showResult);
            BindingAdapters.setVisible(this.resultLayout, showResult);
        }
        if (dirty(dirtyFlags, 2)) {
            TextViewBindingAdapter.setText(this.answerText, (String) valueOf(2));
        }
        if (dirty(dirtyFlags, 3)) {
            TextViewBindingAdapter.setText(this.questionText, (String) valueOf(3));
        }
        if (dirty(dirtyFlags, 4)) {
            Integer rating = (Integer) valueOf(4);
            // The Integer is widened to float, and a null rating shows as zero stars.
            RatingBarBindingAdapter.setRating(this.ratingBar, rating != null ? rating : 0f);
        }
        if (dirty(dirtyFlags, 5)) {
            // INVISIBLE keeps the previous button's space in the layout, unlike GONE; a null value
            // leaves it visible.
            this.noButton.setVisibility(ViewDataBinding.safeUnbox((Boolean) valueOf(5)) ? View.INVISIBLE : View.VISIBLE);
        }
        if (dirty(dirtyFlags, 6)) {
            // Next or submit stays disabled until a rating is selected; a null value also disables
            // it.
            this.yesButton.setEnabled(ViewDataBinding.safeUnbox((Boolean) valueOf(6)));
        }
        if (dirty(dirtyFlags, 7)) {
            // On the last question the same button reads survey_submit instead of survey_next.
            BindingAdapters.setText(this.yesButton, ViewDataBinding.safeUnbox((Boolean) valueOf(7)) ? R.string.survey_submit : R.string.survey_next);
        }
        if (dirty(dirtyFlags, 8)) {
            // The icon follows the ui state; states without an icon pass 0.
            BindingAdapters.setImageResourceIfSet(this.image, resultIconFor((UiState) valueOf(8)));
        }
        if (dirty(dirtyFlags, 9)) {
            TextViewBindingAdapter.setText(this.titleText, (String) valueOf(9));
        }
        if (dirty(dirtyFlags, 10)) {
            TextViewBindingAdapter.setText(this.descriptionText, (String) valueOf(10));
        }
    }

    /**
     * The icon of the result area for a ui state; 0 (unchanged) while there is no result.
     */
    private static int resultIconFor(@Nullable UiState state) {
        if (state == null) {
            return 0;
        }
        // THANKS, NO_SUCCESS and NO_INTERNET each map to their own icon; any other state gives 0,
        // as a null state does.
        switch (state) {
            case THANKS:
                return R.drawable.ic_thumb_up;
            case NO_SUCCESS:
                return R.drawable.ic_error;
            case NO_INTERNET:
                return R.drawable.ic_no_internet;
            default:
                return 0;
        }
    }
}
