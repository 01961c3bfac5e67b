/*
 * Binds one contact row. A selected flag, a Contact and a ContactsOverviewViewModel come in
 * through setVariable or the three setters. Each setter stores its value, sets its own dirty bit
 * (0x1, 0x2 or 0x4) and asks for a rebind. executeBindings later takes and clears the bits under
 * the lock and updates only the views whose inputs changed: the card's bottom margin from the
 * flag, visibility and photo from the contact and view model, and the two texts from the contact
 * alone. Bit 0x8 means a full rebind and passes every mask. Taps on the two action images come
 * back through handleClick with index 1 or 2.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.mijnstucommapp.models.contacts.ContactType;
import com.velsazo.mijntio.R;

import java.util.List;

public class ContactItemBinding extends ContactsOverviewItemBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so nothing counts as clean before the first pass; the
     * constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created once in the constructor. mCallback2 (index 2) is attached to iconImage and leads to
     * the phone action; mCallback1 (index 1) is attached to avatarImage and leads to the e-mail
     * action.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public ContactItemBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View view
    ) {
        // mapBindings fills a six-slot array with the tagged views of the row; both lookup tables
        // are null, so no views are found by id and no included layouts are mapped.
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        view,
                        6,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    private ContactItemBinding(
            DataBindingComponent bindingComponent,
            @NonNull View view,
            @NonNull Object[] views
    ) {
        // The 0 tells the base class there are no observable fields to watch, so onFieldChange is
        // never given a field to handle.
        super(bindingComponent, view, 0
                , (CardView) views[0]
                , (ImageView) views[4]
                , (ImageView) views[5]
                , (ImageView) views[1]
                , (TextView) views[3]
                , (TextView) views[2]
        );
        // Removes the binding tags that mapBindings used to find these views; only the root keeps
        // a tag, set by setRootTag.
        this.card.setTag(null);
        this.avatarImage.setTag(null);
        this.iconImage.setTag(null);
        this.favoriteImage.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(view);
        // listeners
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback1 = new IndexedClickListener(this, 1);
        // Runs last, so the first pass, which attaches mCallback1 and mCallback2 under bit 0x8,
        // finds both already created.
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
            // Assigns 0x8 instead of OR-ing it in: bit 0x8 alone lets every block in
            // executeBindings run, for example 8 & 0x9 = 8 and 8 & 0xa = 8.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 22, 23 and 58 map to the flag, the contact and the view model. Any other id returns
        // false, so the caller knows this layout has no such variable. A value of the wrong type
        // fails the cast with ClassCastException.
        if (22 == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else if (23 == variableId) {
            setContact((com.velsazo.mijnstucommapp.models.contacts.Contact) variable);
        } else if (58 == variableId) {
            setViewModel((com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        // A null flag is accepted and later reads as false, which gives the zero bottom margin.
        this.selectedFlag = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setContact(@Nullable com.velsazo.mijnstucommapp.models.contacts.Contact Contact) {
        // Bit 0x2 reruns the visibility, photo and text blocks; a null contact passes null texts
        // and a null photo on.
        this.contact = Contact;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel ViewModel) {
        // Bit 0x4 reruns only the visibility and image block; the texts stay as they are because
        // they depend on the contact alone.
        this.contactsViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int position, View view) {
        // Index 1 passes the contact's types to openEmails and index 2 passes them to openPhones.
        // A tap before both the contact and the view model are bound does nothing.
        switch (position) {
            case 1: {
                com.velsazo.mijnstucommapp.models.contacts.Contact contact = this.contact;
                // viewModel != null
                com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel viewModel = this.contactsViewModel;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    boolean contactJavaLangObjectNull = (contact) != (null);
                    if (contactJavaLangObjectNull) {

                        viewModel.openEmails(contact.getContactTypes());
                    }
                }
                break;
            }
            case 2: {
                // event binding
                com.velsazo.mijnstucommapp.models.contacts.Contact contact = this.contact;
                // viewModel != null
                com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel viewModel = this.contactsViewModel;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    boolean contactJavaLangObjectNull = (contact) != (null);
                    if (contactJavaLangObjectNull) {

                        viewModel.openPhones(contact.getContactTypes());
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads the bits and clears them in one locked step, so a setter called during this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.Boolean selectedFlag = this.selectedFlag;
        Contact contact = this.contact;
        // Bottom margin in pixels; it stays 0 unless bit 0x1 or 0x8 is set.
        float cardViewJavaLangObjectNullViewAndroidViewVisibleCardViewAndroidCardViewDimenCardContentMarginBottomLargeCardViewAndroidCardViewDimenZeroDp = 0;
        ContactsOverviewViewModel viewModel = this.contactsViewModel;

        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null flag into false, so an unset flag gives the zero_dp margin.
            boolean selected = ViewDataBinding.safeUnbox(selectedFlag);
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= selected ? 128 : 64;
            }
            // read selected ? @dimen/card_content_margin_bottom_large : @dimen/zero_dp
            cardViewJavaLangObjectNullViewAndroidViewVisibleCardViewAndroidCardViewDimenCardContentMarginBottomLargeCardViewAndroidCardViewDimenZeroDp = (selected) ? (card).getResources().getDimension(R.dimen.card_content_margin_bottom_large) : (card).getResources().getDimension(R.dimen.zero_dp);
        }
        java.lang.String photo = null;
        int selectedJavaLangObjectNullViewAndroidViewVisibleViewAndroidViewGONE1 = 0;
        boolean contactTypesJavaUtilListSizeInt1;
        java.lang.String contactName;
        boolean contactsViewModelShouldShowType;
        int selectedJavaLangObjectNullViewAndroidViewVisibleViewAndroidViewGONE;
        java.lang.String contactTitle;
        Drawable contactsViewModelGetFavoriteImageResource;
        // 0xe covers contact (0x2), view model (0x4) and full rebind (0x8); each input below may
        // be null and falls back to null or false.
        if ((dirtyFlags & 0xeL) != 0) {
            List<ContactType> contactTypes;
            if (contact != null) {
                photo = contact.getPhoto();
                contactTypes = contact.getContactTypes();
            } else {
                photo = null;
                contactTypes = null;
            }
            boolean nameHidden;
            boolean photoHidden;
            if (viewModel != null) {
                // The view model is asked even when the contact is null, so its methods receive
                // null in that case.
                nameHidden = viewModel.hasNoName(contact);
                photoHidden = viewModel.isDepartment(contact);
                contactsViewModelGetFavoriteImageResource = viewModel.createAvatarDrawable(contact);
            } else {
                contactsViewModelGetFavoriteImageResource = null;
                nameHidden = false;
                photoHidden = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= nameHidden ? 32 : 16;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= photoHidden ? 512 : 256;
            }
            if (viewModel != null) {
                contactsViewModelShouldShowType = viewModel.hasPhone(contactTypes);
                contactTypesJavaUtilListSizeInt1 = viewModel.hasEmail(contactTypes);
            } else {
                contactTypesJavaUtilListSizeInt1 = false;
                contactsViewModelShouldShowType = false;
            }
            // A nameless contact hides nameText entirely instead of showing an empty line.
            selectedJavaLangObjectNullViewAndroidViewVisibleViewAndroidViewGONE = nameHidden ? android.view.View.GONE : android.view.View.VISIBLE;
            // Without this branch the value stays 0, which is View.VISIBLE, so favoriteImage shows
            // unless the view model calls the contact a department.
            if (photoHidden) {
                selectedJavaLangObjectNullViewAndroidViewVisibleViewAndroidViewGONE1 = android.view.View.GONE;
            }
            // Texts are read only when the contact changed or a full rebind is due. With dirty =
            // 0x4, 0x4 & 0xa is 0, so they stay null and the matching apply step below is skipped
            // as well.
            if ((dirtyFlags & 0xaL) != 0 && contact != null) {
                contactTitle = contact.getTitle();
                contactName = contact.getName();
            } else {
                contactName = null;
                contactTitle = null;
            }
        } else {
            // These defaults exist only for definite assignment; the blocks that use them all need
            // a bit of 0xe, so none of them runs here.
            contactName = null;
            contactTypesJavaUtilListSizeInt1 = false;
            contactsViewModelShouldShowType = false;
            selectedJavaLangObjectNullViewAndroidViewVisibleViewAndroidViewGONE1 = 0;
            selectedJavaLangObjectNullViewAndroidViewVisibleViewAndroidViewGONE = 0;
            contactsViewModelGetFavoriteImageResource = null;
            contactTitle = null;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            BindingAdapters.setMarginBottom(card,
                    cardViewJavaLangObjectNullViewAndroidViewVisibleCardViewAndroidCardViewDimenCardContentMarginBottomLargeCardViewAndroidCardViewDimenZeroDp);
        }
        // Listeners are attached only on a full rebind; handleClick reads contact and view model
        // at tap time, so later setter calls need no reattaching.
        if ((dirtyFlags & 0x8L) != 0) {

            this.avatarImage.setOnClickListener(mCallback1);
            this.iconImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // avatarImage shows when the view model reports an e-mail among the contact types, and
            // iconImage shows when it reports a phone.
            BindingAdapters.setVisible(this.avatarImage,
                    contactTypesJavaUtilListSizeInt1);
            BindingAdapters.setVisible(this.iconImage,
                    contactsViewModelShouldShowType);
            this.favoriteImage.setVisibility(selectedJavaLangObjectNullViewAndroidViewVisibleViewAndroidViewGONE1);
            // The view model's drawable is passed to loadImage together with the photo URL.
            BindingAdapters.loadImage(this.favoriteImage,
                    photo, contactsViewModelGetFavoriteImageResource);
            ContactItemBinding.this.nameText.setVisibility(selectedJavaLangObjectNullViewAndroidViewVisibleViewAndroidViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.nameText, contactName);
            TextViewBindingAdapter.setText(this.detailText, contactTitle);
        }
    }
}
