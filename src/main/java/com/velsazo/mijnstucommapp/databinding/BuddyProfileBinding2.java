/*
 * Binds a buddy profile edit screen to a BuddyProfileViewModel in both directions. The constructor
 * maps the views, builds the click and runnable callbacks and calls invalidateAll. After that,
 * setViewModel and changes in five observed LiveData values set bits in mDirtyFlags, and
 * executeBindings copies and clears those bits and re-runs only the blocks whose masks match. Text
 * typed into the six inputs goes back through inverse listeners into the BuddyProfile held by the
 * view model's profile LiveData. Clicks on the save button, the photo card and the header's left
 * icon arrive in handleClick or runCallback, keyed by the source id given when each callback was
 * built.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.buddy.master.BuddyProfileViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Acts as its own click and runnable handler, so the three callback objects made in the
 * constructor only carry an id, and this class chooses the view model action to run.
 */
public class BuddyProfileBinding2 extends BuddyProfileBinding
    implements IndexedClickListener.ClickHandler, IndexedRunnable.RunnableHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each id-only view (a view that carries no binding tag) to its slot in the bindings
     * array that mapBindings fills, so these slots run from 15 to 24 and follow the tagged views
     * in slots 0 to 14.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velsazo.mijntio.R.id.nsvwth_result_detail, 15);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.buddy_profile_content, 16);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.guideline_start, 17);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.guideline_end, 18);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.til_name, 19);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.til_email, 20);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.til_telephone, 21);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.til_education, 22);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.til_hobbies, 23);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.til_remarks, 24);
    }

    /**
     * The photo card is not exposed by the parent binding, so it is kept here to receive its click
     * listener in executeBindings.
     */
    private final CardView photoCard;
    /**
     * Source id 3, sent to handleClick, which submits the profile; it is set on the save button.
     */
    private final View.OnClickListener mCallbackAt3;
    /**
     * Source id 1, sent to runCallback; it is handed to the header as its left icon action.
     */
    private final Runnable mCallbackAt1;
    /**
     * Source id 2, sent to handleClick, which opens the attachment dialog; it is set on the photo
     * card.
     */
    private final View.OnClickListener mCallbackAt2;

    /**
     * Writes the remarks input's text back into the current profile's comments; the five listeners
     * below follow the same pattern, one for each input.
     */
    private InverseBindingListener commentsChangedListener =
        new InverseBindingListener() {
            @Override
            public void onChange() {

                // The text is read first, and the write only happens when the view model, its
                // profile LiveData and that LiveData's current value are all non-null; otherwise
                // the edit is not stored anywhere.
                String comments = TextViewBindingAdapter.getTextString(remarksInput);
                BuddyProfileViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                boolean viewModelProfileGetValueJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    LiveData<BuddyProfile> viewModelProfile = viewModel.getProfile();

                    viewModelProfileGetValueJavaLangObjectNull = (viewModelProfile) != (null);
                    if (viewModelProfileGetValueJavaLangObjectNull) {

                        BuddyProfile buddyProfileVar = viewModelProfile.getValue();

                        if ((buddyProfileVar) != (null)) {
                            buddyProfileVar.setComments(comments);
                        }
                    }
                }
            }
        };
    /**
     * Same pattern as the comments listener, but it copies the education input into the profile's
     * education.
     */
    private InverseBindingListener educationChangedListener =
        new InverseBindingListener() {
            @Override
            public void onChange() {

                String comments = TextViewBindingAdapter.getTextString(educationInput);
                BuddyProfileViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                boolean viewModelProfileGetValueJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    LiveData<BuddyProfile> viewModelProfile = viewModel.getProfile();

                    viewModelProfileGetValueJavaLangObjectNull = (viewModelProfile) != (null);
                    if (viewModelProfileGetValueJavaLangObjectNull) {

                        BuddyProfile buddyProfileVar = viewModelProfile.getValue();

                        if ((buddyProfileVar) != (null)) {
                            buddyProfileVar.setEducation(comments);
                        }
                    }
                }
            }
        };
    /**
     * Copies the email input into the profile's email, with the same chain of null checks.
     */
    private InverseBindingListener emailChangedListener =
        new InverseBindingListener() {
            @Override
            public void onChange() {

                String comments = TextViewBindingAdapter.getTextString(emailInput);
                BuddyProfileViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                boolean viewModelProfileGetValueJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    LiveData<BuddyProfile> viewModelProfile = viewModel.getProfile();

                    viewModelProfileGetValueJavaLangObjectNull = (viewModelProfile) != (null);
                    if (viewModelProfileGetValueJavaLangObjectNull) {

                        BuddyProfile buddyProfileVar = viewModelProfile.getValue();

                        if ((buddyProfileVar) != (null)) {
                            buddyProfileVar.setEmail(comments);
                        }
                    }
                }
            }
        };
    /**
     * Copies the hobbies input into the profile's hobbies, with the same chain of null checks.
     */
    private InverseBindingListener hobbiesChangedListener =
        new InverseBindingListener() {
            @Override
            public void onChange() {

                String comments = TextViewBindingAdapter.getTextString(hobbiesInput);
                BuddyProfileViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                boolean viewModelProfileGetValueJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    LiveData<BuddyProfile> viewModelProfile = viewModel.getProfile();

                    viewModelProfileGetValueJavaLangObjectNull = (viewModelProfile) != (null);
                    if (viewModelProfileGetValueJavaLangObjectNull) {

                        BuddyProfile buddyProfileVar = viewModelProfile.getValue();

                        if ((buddyProfileVar) != (null)) {
                            buddyProfileVar.setHobbies(comments);
                        }
                    }
                }
            }
        };
    /**
     * Copies the name input into the profile's name, with the same chain of null checks.
     */
    private InverseBindingListener nameChangedListener =
        new InverseBindingListener() {
            @Override
            public void onChange() {

                String comments = TextViewBindingAdapter.getTextString(nameInput);
                BuddyProfileViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                boolean viewModelProfileGetValueJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    LiveData<BuddyProfile> viewModelProfile = viewModel.getProfile();

                    viewModelProfileGetValueJavaLangObjectNull = (viewModelProfile) != (null);
                    if (viewModelProfileGetValueJavaLangObjectNull) {

                        BuddyProfile buddyProfileVar = viewModelProfile.getValue();

                        if ((buddyProfileVar) != (null)) {
                            buddyProfileVar.setName(comments);
                        }
                    }
                }
            }
        };
    /**
     * Copies the telephone input into the profile's telephone, with the same chain of null checks.
     */
    private InverseBindingListener telephoneChangedListener =
        new InverseBindingListener() {
            @Override
            public void onChange() {

                String comments = TextViewBindingAdapter.getTextString(telephoneInput);
                BuddyProfileViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                boolean viewModelProfileGetValueJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    LiveData<BuddyProfile> viewModelProfile = viewModel.getProfile();

                    viewModelProfileGetValueJavaLangObjectNull = (viewModelProfile) != (null);
                    if (viewModelProfileGetValueJavaLangObjectNull) {

                        BuddyProfile buddyProfileVar = viewModelProfile.getValue();

                        if ((buddyProfileVar) != (null)) {
                            buddyProfileVar.setTelephone(comments);
                        }
                    }
                }
            }
        };
    /**
     * One bit per reason to rebind: bits 0 to 4 come from the five observed LiveData slots, 0x20
     * from a new view model and 0x40 from invalidateAll. It starts with every bit set and is reset
     * to 0x40 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    /**
     * Asks mapBindings to fill a 25-slot array, covering the tagged views in slots 0 to 14 and the
     * views in sViewsWithIds in slots 15 to 24, then passes it to the private constructor.
     */
    public BuddyProfileBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent,
            root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    /**
     * The 5 passed to super is the number of LiveData slots this binding observes, and it matches
     * the localFieldId values 0 to 4 handled in onFieldChange.
     */
    private BuddyProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (com.velsazo.mijnstucommapp.views.CustomHeader) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[6]
        );

        // Clears the binding tags that mapBindings used to find these views, so the tags no longer
        // hold binding markers once the views are mapped.
        this.saveButton.setTag(null);
        this.titleText.setTag(null);
        this.header.setTag(null);
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.logoImage.setTag(null);
        this.photoCard = (androidx.cardview.widget.CardView) bindings[3];
        this.photoCard.setTag(null);
        this.remarksInput.setTag(null);
        this.educationInput.setTag(null);
        this.emailInput.setTag(null);
        this.hobbiesInput.setTag(null);
        this.nameInput.setTag(null);
        this.telephoneInput.setTag(null);
        this.divider.setTag(null);
        this.subtitleText.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from that
        // view.
        setRootTag(root);

        // Every callback must exist before invalidateAll, because the 0x40 pass in executeBindings
        // installs them on the views.
        mCallbackAt3 = new IndexedClickListener(this, 3);
        mCallbackAt1 = new IndexedRunnable(this, 1);
        mCallbackAt2 = new IndexedClickListener(this, 2);

        // Marks the full rebind (bit 0x40) and schedules it, so the first executeBindings runs
        // every block, including the one-time listener setup.
        invalidateAll();
    }

    /**
     * Called through onFieldChange for slot 3, the profile LiveData that executeBindings
     * registers. Field id 0 means the value itself changed; it sets bit 0x8, and that bit is
     * matched only by the 0x68 mask that reloads the image and all six texts.
     */
    private boolean onChangeViewModelProfile(
        androidx.lifecycle.MutableLiveData<BuddyProfile> ViewModelprofile,
        int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    mDirtyFlags |= 1L << 3L;

                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Called for slot 0, which executeBindings registers with the isDataReady LiveData. It sets
     * bit 0x1, and that bit falls inside the 0x71 mask that recomputes the header icon.
     */
    private boolean onChangeViewModelLoading(
        androidx.lifecycle.MutableLiveData<Boolean> ViewModelloadingBooleanObject, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    mDirtyFlags |= 1L << 0L;

                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Called for slot 1, which holds the profile-valid LiveData. It sets bit 0x2, and that bit is
     * inside the 0x62 mask for the save button's tint and enabled state.
     */
    private boolean onChangeViewModelSaving(
        androidx.lifecycle.MutableLiveData<Boolean> savingBooleanObject, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L << 1L;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called for slot 2, which holds the hasAttachment LiveData. It sets bit 0x4, and that bit is
     * inside the 0x64 mask for the avatar visibility and the subtitle text.
     */
    private boolean onChangeViewModelPhotoFlag(
        LiveData<Boolean> ViewModelphotoFlag, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {
                    mDirtyFlags |= 1L << 2L;
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Called for slot 4, which holds the loading LiveData. It sets bit 0x10, and that bit is also
     * inside the 0x71 header mask.
     */
    private boolean onChangeViewModelEnabled(
        androidx.lifecycle.MutableLiveData<Boolean> enabledBooleanObject, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L << 4L;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, so any other pending bits are dropped; nothing is lost,
            // because 0x40 falls inside every mask that executeBindings tests.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Sends a change in an observed LiveData to the handler for its slot. A true result means a
     * bit was set and a rebind is needed, and any other slot or field id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelSaving((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelPhotoFlag((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelProfile((androidx.lifecycle.MutableLiveData<BuddyProfile>) object, fieldId);
            case 4:
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Returns false for any variable id other than the view model's, so the caller can tell that
     * this layout does not take that variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 58 is the binding id of the viewModel variable
        if (58 == variableId) {
            setViewModel((BuddyProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 is inside every mask except the one-time 0x40 block, so a new view model makes the
     * next pass re-register all five LiveData slots and refresh every dependent view.
     */
    public void setViewModel(BuddyProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that the view model property has changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(58);
        super.requestRebind();
    }


    /**
     * Runs the view model action for the clicked source, and does nothing if no view model is set
     * yet. Any source id other than 2 or 3 is ignored.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {

        switch (sourceId) {
            // Source 3 is the save button.
            case 3: {

                BuddyProfileViewModel viewModel = mViewModel;
                boolean nonNullViewModel = (viewModel) != (null);

                if (nonNullViewModel) {
                    viewModel.submitProfile();
                }
                break;
            }
            // Source 2 is the photo card.
            case 2: {

                BuddyProfileViewModel viewModel = mViewModel;
                boolean nonNullViewModel = (viewModel) != (null);

                if (nonNullViewModel) {
                    viewModel.showAttachmentDialog();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Header left icon action, registered under id 1. It calls refresh when the data is not ready,
     * or when it is ready and not loading. Examples: ready=false gives refresh; ready=true and
     * loading=true does nothing; ready=true and loading=false gives refresh. If the view model or
     * its isDataReady LiveData is null, nothing happens.
     */
    @Override
    public final void runCallback(int callbackArg_0) {

        BuddyProfileViewModel viewModel = mViewModel;
        boolean nonNullViewModel = (viewModel) != (null);

        if (nonNullViewModel) {
            LiveData<Boolean> isDataReady = viewModel.isDataReady;
            boolean nonNullIsDataReady = (isDataReady) != (null);

            if (nonNullIsDataReady) {
                // safeUnbox turns a null value into false, so a LiveData that has never been set
                // counts as data not ready and takes the refresh branch.
                if (ViewDataBinding.safeUnbox(isDataReady.getValue())) {
                    LiveData<Boolean> isLoading = viewModel.getLoading();
                    boolean nonNullIsLoading = (isLoading) != (null);

                    if (nonNullIsLoading) {
                        // If the loading LiveData is null, no refresh happens even though the data
                        // is ready.
                        if (!ViewDataBinding.safeUnbox(isLoading.getValue())) viewModel.refresh();
                    }
                } else {
                    viewModel.refresh();
                }
            }
        }

    }

    /**
     * Runs in two phases. The first reads view model values for each dirty group and sets extra
     * bits for the branch it took; the second writes to the views. A block runs only when its mask
     * shares a bit with the snapshot, and bit 0x40 or 0x20 belongs to every mask, so a full or
     * view model rebind runs them all.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the change handlers use, so a
        // change that arrives during this pass sets a fresh bit and causes another pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String education = null;
        String name = null;
        String email = null;
        String photoText = null;
        int headerIconLeft = 0;
        String telephone = null;
        String imageUrl = null;

        BuddyProfileViewModel viewModel = mViewModel;
        boolean isProfileValid = false;
        int footerEndSpacing = 0;
        int saveButtonTintColor = 0;
        boolean isDataReady = false;
        boolean viewModelloadingBoolean = false;
        String comments = null;
        int headerIconDescriptionRes = 0;
        int photoCardV = 0;
        String hobbies = null;

        // 0x7f covers bits 0 to 6, so this phase is skipped when only derived bits are set.
        if ((dirtyFlags & 0x7fL) != 0) {

            // The end spacing depends only on the view model, so it is recomputed only for a new
            // view model or a full rebind; with no view model it stays 0.
            if ((dirtyFlags & 0x60L) != 0) {
                // read footerEndSpacing
                footerEndSpacing = (viewModel) == (null) ? 0 : viewModel.getEndSpacing(R.dimen.header_large_transparent_header_overlay);
            }

            // 0x71 covers the isDataReady slot (0x1), the loading slot (0x10), a new view model
            // and a full rebind.
            if ((dirtyFlags & 0x71L) != 0) {
                // read viewModel.isDataReady
                LiveData<Boolean> viewModelisDataReady = (viewModel) == (null) ? null : viewModel.isDataReady;
                // Registering slot 0 swaps any earlier observed LiveData for this one, or clears
                // the slot when the view model is null, so later changes arrive in onFieldChange
                // with localFieldId 0.
                updateLiveDataRegistration(0, viewModelisDataReady);

                isDataReady = ViewDataBinding.safeUnbox((viewModelisDataReady) == (null) ? null : viewModelisDataReady.getValue());

                if ((dirtyFlags & 0x71L) != 0) {

                    // Bit 0x40000 is the only one of these derived bits tested later: it lets the
                    // loading LiveData be read and observed only while the data is ready.
                    if (isDataReady) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }

                }
            }
            // 0x62 covers the profile-valid slot (0x2), a new view model and a full rebind.
            if ((dirtyFlags & 0x62L) != 0) {

                // read viewModel.isProfileValid
                LiveData<Boolean> viewModelisProfileValid = (viewModel) == (null) ? null : viewModel.getProfileValid();
                updateLiveDataRegistration(1, viewModelisProfileValid);

                // A missing view model, LiveData or value all give false here, which leaves the
                // save button disabled and gray.
                isProfileValid = ViewDataBinding.safeUnbox((viewModelisProfileValid) == (null) ? null : viewModelisProfileValid.getValue());

                if ((dirtyFlags & 0x62L) != 0) {
                    if (isProfileValid) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.isProfileValid ? @color/default_blue : @color/disabled_gray
                saveButtonTintColor = ViewDataBinding.getColorFromResource(saveButton,
                    isProfileValid ? R.color.default_blue : R.color.disabled_gray);
            }
            // 0x64 covers the hasAttachment slot (0x4), a new view model and a full rebind.
            if ((dirtyFlags & 0x64L) != 0) {

                // read viewModel.hasAttachment
                LiveData<Boolean> viewModelphotoFlag = (viewModel) == (null) ? null : viewModel.getHasAttachment();
                updateLiveDataRegistration(2, viewModelphotoFlag);

                // Example: a true value hides the avatar image and selects the edit-photo
                // subtitle; a false or missing value shows the avatar and selects the add-photo
                // subtitle.
                boolean viewModelphotoFlagLoading = ViewDataBinding.safeUnbox((viewModelphotoFlag) == (null) ? null : viewModelphotoFlag.getValue());

                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelphotoFlagLoading) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }

                }
                // read viewModel.hasAttachment ? View.GONE : View.VISIBLE
                photoCardV = (viewModelphotoFlagLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read viewModel.hasAttachment ? @string/buddy_edit_photo : @string/buddy_add_photo
                photoText = (viewModelphotoFlagLoading) ? subtitleText.getResources().getString(R.string.buddy_edit_photo) : subtitleText.getResources().getString(R.string.buddy_add_photo);
            }
            // 0x68 covers the profile slot (0x8), a new view model and a full rebind.
            if ((dirtyFlags & 0x68L) != 0) {

                // read viewModel.profile
                LiveData<BuddyProfile> viewModelprofile = (viewModel) == (null) ? null : viewModel.getProfile();
                updateLiveDataRegistration(3, viewModelprofile);

                // When the profile value is null, every text and the image URL stay null, and
                // those nulls are written to the views below.
                BuddyProfile buddyProfile = (viewModelprofile) == (null) ? null : viewModelprofile.getValue();

                if (buddyProfile != null) {
                    // read profile.comments
                    comments = buddyProfile.getComments();
                    // read profile.hobbies
                    hobbies = buddyProfile.getHobbies();
                    // read profile.imageUrl
                    imageUrl = buddyProfile.getImageUrl();
                    // read profile.email
                    email = buddyProfile.getEmail();
                    // read profile.education
                    education = buddyProfile.getEducation();
                    // read profile.name
                    name = buddyProfile.getName();
                    // read profile.telephone
                    telephone = buddyProfile.getTelephone();
                }
            }

        }
        // When the data is not ready the loading LiveData is not read here and slot 4 keeps
        // whatever it held before, so the value below stays false.
        if ((dirtyFlags & 0x40000L) != 0) {

            // read viewModel.loading
            LiveData<Boolean> viewModelloadingM = (viewModel) == (null) ? null : viewModel.getLoading();
            updateLiveDataRegistration(4, viewModelloadingM);

            viewModelloadingBoolean = ViewDataBinding.safeUnbox((viewModelloadingM) == (null) ? null : viewModelloadingM.getValue());
        }
        // Combines the two header inputs. Example: ready=true and loading=true give the person
        // icon with description 0; any other case gives the left chevron with the back-icon
        // description.
        if ((dirtyFlags & 0x71L) != 0) {

            // the loading flag only counts once the data is ready
            if (!isDataReady) {
                viewModelloadingBoolean = false;
            }
            if ((dirtyFlags & 0x71L) != 0) {
                if (viewModelloadingBoolean) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }

            }
            // read loading ? @drawable/ic_person : @drawable/ic_chevron_left
            headerIconLeft = (viewModelloadingBoolean) ? (R.drawable.ic_person) : (R.drawable.ic_chevron_left);
            // read loading ? 0 : @string/access_content_description_icon_back
            headerIconDescriptionRes = (viewModelloadingBoolean) ? (0) : (R.string.access_content_description_icon_back);
        }

        // Applies the tint and enabled state computed from profile validity.
        if ((dirtyFlags & 0x62L) != 0) {

            // The background tint list setter only exists on API 21 and above, so older devices
            // get only the enabled state.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.saveButton.setBackgroundTintList(Converters.convertColorToColorStateList(saveButtonTintColor));
            }
            this.saveButton.setEnabled(isProfileValid);
        }
        // Bit 0x40 is set only by invalidateAll, so the listeners, the header action and the
        // static disclaimer text are installed on the first pass and after later full
        // invalidations, but not on ordinary value changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.saveButton.setOnClickListener(mCallbackAt3);

            // The disclaimer is a fixed string resource, not view model data, so it belongs with
            // the one-time setup.
            BindingAdapters.setHtmlText(this.titleText,
                this.titleText.getResources().getString(R.string.buddy_profile_disclaimer), false, false);
            CustomHeader.setLeftIconClickRunnable2(header, mCallbackAt1);
            photoCard.setOnClickListener(mCallbackAt2);

            // Attaches each inverse listener to its input, so every text change is written back
            // into the profile by the listeners declared above.
            TextViewBindingAdapter.setTextWatcher(remarksInput, null, null, null, commentsChangedListener);
            TextViewBindingAdapter.setTextWatcher(educationInput, null, null, null, educationChangedListener);
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailChangedListener);
            TextViewBindingAdapter.setTextWatcher(hobbiesInput, null, null, null, hobbiesChangedListener);
            TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, nameChangedListener);
            TextViewBindingAdapter.setTextWatcher(telephoneInput, null, null, null, telephoneChangedListener);
        }
        // Same 0x71 mask as the header values computed above, so the icon and its description
        // always change together.
        if ((dirtyFlags & 0x71L) != 0) {

            header.setIconLeft(headerIconLeft);
            CustomHeader.setLeftIconDescription(header, headerIconDescriptionRes);
        }
        // Writes the avatar visibility and the subtitle derived from hasAttachment.
        if ((dirtyFlags & 0x64L) != 0) {

            this.avatarImage.setVisibility(photoCardV);
            TextViewBindingAdapter.setText(this.subtitleText, photoText);
        }
        // Pushes the current profile into the image and the six inputs.
        // TextViewBindingAdapter.setText leaves a view alone when its text already matches, so
        // echoing text the inverse listeners just stored does not set the text again.
        if ((dirtyFlags & 0x68L) != 0) {

            // The grey circle drawable is passed for use while the profile's image URL (possibly
            // null) is loaded into the rounded image view.
            BindingAdapters.loadImageRounded(this.logoImage, imageUrl,
                androidx.appcompat.content.res.AppCompatResources.getDrawable(this.logoImage.getContext(), R.drawable.ic_circle_disabled_grey),
                Boolean.TRUE);
            TextViewBindingAdapter.setText(this.remarksInput, comments);
            TextViewBindingAdapter.setText(this.educationInput, education);
            TextViewBindingAdapter.setText(this.emailInput, email);
            TextViewBindingAdapter.setText(this.hobbiesInput, hobbies);
            TextViewBindingAdapter.setText(this.nameInput, name);
            TextViewBindingAdapter.setText(this.telephoneInput, telephone);
        }
        // The divider's end margin changes only when the view model is replaced or on a full
        // rebind, matching the mask under which the spacing was read.
        if ((dirtyFlags & 0x60L) != 0) {

            BindingAdapters.setMarginEnd2(this.divider, footerEndSpacing);
        }
    }
}
