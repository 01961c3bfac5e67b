package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayViewModel;

public abstract class FullscreenOverlayBinding extends ViewDataBinding {
    public final Button button;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final ImageView imageFour;

    public final ConstraintLayout overlayLayout;

    /**
     * viewModel and overlayItem are left for a subclass to set.
     */
    protected FullscreenOverlayViewModel viewModel;

    protected FullscreenOverlayState overlayItem;

    /**
     * t0ImageView comes before imageOne. With five ImageView parameters in a row, callers must
     * keep this order or the images land in the wrong fields.
     */
    protected FullscreenOverlayBinding(Object root, View rowView, int viewType, Button button, ImageView t0ImageView, ImageView imageOne,
                                    ImageView imageTwo, ImageView imageThree, ImageView imageFour, ConstraintLayout overlayLayout,
                                    FrameLayout mainLayout, TextView title, TextView description) {
        super(root, rowView, viewType);
        this.button = button;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.overlayLayout = overlayLayout;
    }
}
