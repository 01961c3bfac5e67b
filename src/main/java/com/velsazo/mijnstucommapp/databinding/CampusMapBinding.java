/*
 * Abstract binding base for a campus map screen. It holds the header, card, image, title and
 * subtitle texts, a PDF viewer and a divider as public final views, plus a protected view model
 * field for a subclass to fill.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;

public abstract class CampusMapBinding extends ViewDataBinding {

    public final CustomHeader header;

    public final CardView card;

    public final ImageView imageView;

    public final TextView titleView;
    public final TextView subtitleView;
    public final PDFView pdfView;
    public final View divider;

    protected CampusMapViewModel campusMapViewModel;

    /**
     * imageView takes the middle image argument, t1ImageView; the other fields take their
     * arguments one to one.
     */
    protected CampusMapBinding(Object root, View rowView, int viewType, CustomHeader header, CardView card
            , ImageView t0ImageView, ImageView t1ImageView, ImageView t2ImageView
            , TextView titleView, TextView subtitleView, PDFView pdfView, View divider
    ) {
        super(root, rowView, viewType);
        this.header = header;
        this.card = card;
        this.imageView = t1ImageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.pdfView = pdfView;
        this.divider = divider;
    }
}
