/*
 * Abstract binding base whose constructor stores the overlay's views in public final fields; a
 * subclass supplies the two bindable inputs and binds them to these views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayViewModel;

/**
 * Binding for a full-screen overlay: a button, an image with four animated images around it, a
 * title and a message. The view model and overlay state are bindable inputs that the subclass
 * sets.
 */
public abstract class FullscreenOverlayBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final ImageView image;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final ImageView imageFour;

    public final ConstraintLayout overlayLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView messageView;

    @Bindable
    protected FullscreenOverlayViewModel viewModel;

    @Bindable
    protected FullscreenOverlayState overlayItem;

    /**
     * t0ImageView becomes image, title becomes titleView and description becomes messageView; the
     * other views keep their names.
     */
    protected FullscreenOverlayBinding(Object root, View rowView, int viewType, Button button, ImageView t0ImageView, ImageView imageOne,
                                    ImageView imageTwo, ImageView imageThree, ImageView imageFour, ConstraintLayout overlayLayout,
                                    FrameLayout mainLayout, TextView title, TextView description) {
        super(root, rowView, viewType);
        this.button = button;
        this.image = t0ImageView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.overlayLayout = overlayLayout;
        this.titleView = title;
        this.messageView = description;
    }
}
