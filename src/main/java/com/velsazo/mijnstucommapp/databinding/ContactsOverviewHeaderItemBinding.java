/*
 * Binds one section header card of the contacts overview list. The card's top margin comes from
 * isSelected, and the title text comes from a string resource that the view model picks for the
 * contact's type. Each setter stores its variable, marks its dirty bit under the lock and requests
 * a rebind. executeBindings later takes and clears the bits and updates only the views whose
 * inputs changed. Nothing is observed, so a new title or margin shows only after a setter or
 * invalidateAll runs.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.mijntio.R;

/**
 * Binds contacts_overview_header_item: the title of the section of the contact (variable 23) as the view model
 * (variable 58) names it for the contact's type; the first header of the list (variable 22, isSelected) keeps a
 * top margin. Dirty bits: 0x1 isSelected, 0x2 contact, 0x4 view model, 0x8 full rebind.
 */
public class ContactsOverviewHeaderItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    public final CardView card;
    @NonNull
    public final TextView titleText;

    @Nullable
    protected Boolean mIsSelected;
    @Nullable
    protected Contact mContact;
    @Nullable
    protected ContactsOverviewViewModel mViewModel;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * the first binding pass.
     */
    private long mDirtyFlags = -1L;

    public ContactsOverviewHeaderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the two tagged views into an array: index 0 is the card and index 1
        // is the title text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private ContactsOverviewHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.card = (CardView) bindings[0];
        // Clears the tag that mapBindings used to locate the view, so the tag is free again.
        this.card.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is part of every mask that executeBindings tests,
                // so dropping the pending variable bits here loses no update.
                mDirtyFlags = 0x8L;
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
        // The ids are the same ones the setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller that the variable does not belong to this layout.
        if (22 == variableId) {
            setIsSelected((Boolean) variable);
        } else if (23 == variableId) {
            setContact((Contact) variable);
        } else if (58 == variableId) {
            setViewModel((ContactsOverviewViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    public void setContact(@Nullable Contact Contact) {
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Nullable
    public Contact getContact() {
        return mContact;
    }

    public void setViewModel(@Nullable ContactsOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public ContactsOverviewViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so no observable ever reports here and
        // there is nothing to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass sets bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        Boolean isSelected = mIsSelected;
        Contact contact = mContact;
        ContactsOverviewViewModel viewModel = mViewModel;
        float topMargin = 0;
        Integer titleResId = null;

        // 0x9 covers isSelected or a full rebind. safeUnbox turns a null isSelected into false, so
        // the margin falls back to the zero_dp dimension.
        if ((dirtyFlags & 0x9L) != 0) {
            // read isSelected ? @dimen/card_content_margin_bottom_large : @dimen/zero_dp
            topMargin = ViewDataBinding.safeUnbox(isSelected)
                    ? card.getResources().getDimension(R.dimen.card_content_margin_bottom_large)
                    : card.getResources().getDimension(R.dimen.zero_dp);
        }
        // 0xe covers contact, view model or a full rebind. Example: with only 0x2 dirty, 0x2 & 0x9
        // is 0, so the margin is left alone, while 0x2 & 0xe is 2, so the title is recomputed.
        if ((dirtyFlags & 0xeL) != 0) {
            // read viewModel.titleResId(contact.type)
            if (viewModel != null && contact != null) {
                titleResId = viewModel.titleResId(contact.getType());
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.setMarginTop(this.card, topMargin);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setText(this.titleText, titleResId);
        }
    }
}
