/*
 * Abstract binding base for one contact row. It exposes the card, avatar, type icon, favorite icon
 * and the name and detail texts, and declares setters for the view model, the contact and a
 * selected flag, which a subclass implements.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.mijnstucommapp.models.contacts.Contact;

public abstract class ContactsOverviewItemBinding extends ViewDataBinding {

    public final CardView card;

    public final ImageView avatarImage;

    public final ImageView iconImage;

    public final ImageView favoriteImage;

    public final TextView nameText;

    public final TextView detailText;

    protected ContactsOverviewViewModel contactsViewModel;

    protected Contact contact;

    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    protected Boolean selectedFlag;

    /**
     * Arguments are stored under new names: row becomes card, contactImage becomes avatarImage and
     * typeIcon becomes iconImage.
     */
    protected ContactsOverviewItemBinding(Object root, View rowView, int viewType, CardView row
            , ImageView contactImage, ImageView typeIcon, ImageView favoriteImage
            , TextView nameText, TextView detailText
    ) {
        super(root, rowView, viewType);
        this.card = row;
        this.avatarImage = contactImage;
        this.iconImage = typeIcon;
        this.favoriteImage = favoriteImage;
        this.nameText = nameText;
        this.detailText = detailText;
    }

    public abstract void setViewModel(ContactsOverviewViewModel viewModel);

    public abstract void setContact(Contact contact);

    public abstract void setSelected(Boolean selectedFlag);
}
