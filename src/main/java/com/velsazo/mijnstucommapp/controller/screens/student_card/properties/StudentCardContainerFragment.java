/*
 * Shows the student card inside a parent fragment and raises the screen to full brightness while
 * the card has a barcode to show. The level found when the view is created is saved. onPause puts
 * that level back, and onResume raises it again while barcodeShown is set. The static helpers fill
 * ImageViews from a base64 blob or a logo description. Both base64 paths meet in loadBase64Image.
 * It loads the decoded bytes through Glide as a circle-cropped bitmap and hides the view when
 * neither the image nor a fallback can be shown.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_card.properties;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.databinding.StudentCardContainerBinding;
import com.velsazo.mijnstucommapp.models.user.StudentCardLogo;
import com.velsazo.mijnstucommapp.util.CrashReportingKt;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijntio.R;

import org.apache.commons.lang3.StringUtils;

public class StudentCardContainerFragment extends BaseFragment<StudentCardContainerBinding, StudentCardViewModel> {

    /**
     * Read once per view creation, before observeStudentCard can raise the level, so it holds the
     * level the user had; onPause writes it back.
     */
    private Float savedBrightness;

    /**
     * Set by the card observer when it raised the brightness for a shown barcode; onResume raises
     * it again after onPause restored savedBrightness.
     */
    private boolean barcodeShown;

    @Override
    protected int getLayoutId() {
        return R.layout.student_card_container_fragment;
    }

    @Override
    public ViewModelProvider createViewModelProvider() {
        // Scoped to the parent fragment, so this fragment gets the same StudentCardViewModel
        // instance as the parent and any other fragment using the parent's scope.
        return new ViewModelProvider(getParentFragment());
    }

    private void observeStudentCard() {
        // Tied to the view lifecycle, so the observer goes away with the view and is registered
        // again for a new view by onViewCreated.
        viewModel.studentCardLiveData().observe(getViewLifecycleOwner(), studentCard -> {
            binding.setStudentCard(studentCard);
            // Reset on every emission, so a null card or a card without a barcode stops onResume
            // from raising the level again.
            barcodeShown = false;
            // A barcode counts only when its value is non-null and non-empty; for example a value
            // of "" leaves barcodeShown false and the brightness unchanged.
            if (studentCard != null && studentCard.getStudentBarcode() != null && studentCard.getStudentBarcode().getValue() != null
                    && !studentCard.getStudentBarcode().getValue().isEmpty()) {
                if (viewModel.shouldShowBarcode()) {
                    barcodeShown = true;
                    UiUtils.setScreenBrightness(1f, getActivity());
                }
            }
        });
    }

    @Override
    public void onReselected() {
        // Do nothing
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the saved level whether or not it was raised, so a barcode screen sent to the
        // background gives back the user's level.
        UiUtils.setScreenBrightness(savedBrightness, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card observer does not fire again for unchanged data, so the level is raised here.
        if (barcodeShown) {
            UiUtils.setScreenBrightness(1f, getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken before the observer is registered, so this fragment's own raise to 1f cannot end
        // up as the saved level.
        savedBrightness = UiUtils.getScreenBrightness(getActivity());
        observeStudentCard();
    }

    /**
     * Hides the view instead of loading when the blob is empty or is the
     * literal "AA==". Otherwise decodes it with no fallback drawable.
     */
    public static void setBase64Image(ImageView im, String imageBlob) {
        // StringUtils.isEmpty is true for null as well as "", so a null blob is hidden too.
        if (StringUtils.isEmpty(imageBlob) || imageBlob.equals("AA==")) {
            im.setVisibility(View.GONE);
            return;
        }
        // With a null fallback, a failed decode or load hides the view instead of showing a
        // placeholder.
        loadBase64Image(im, imageBlob, null);
    }

    /**
     * Shows the given drawable when there is no logo or its type or data is empty. A "url"
     * logo is loaded with Glide and a "base64" logo is decoded. Any other type leaves the view as
     * it is.
     */
    public static void setLogo(ImageView im, StudentCardLogo studentCardLogo, Drawable drawable) {
        // Type and data are both checked here, so the branches below only see non-empty values.
        if (studentCardLogo == null || StringUtils.isEmpty(studentCardLogo.getType()) || StringUtils.isEmpty(studentCardLogo.getData())) {
            im.setImageDrawable(drawable);
            return;
        }

        if (studentCardLogo.getType().equals("url")) {
            // A "url" logo whose data is empty loads nothing and leaves the view
            // unchanged.
            if (StringUtils.isNotEmpty(studentCardLogo.getData())) {
                // On failure Glide shows the given drawable; unlike the base64 path there is no
                // circle crop and no visibility change, so a view hidden earlier stays hidden.
                Glide.with(im.getContext())
                        .load(studentCardLogo.getData())
                        .error(drawable)
                        .into(im);
            }
        } else if (studentCardLogo.getType().equals("base64")) {
            // The drawable is the fallback here, so a failed decode shows it instead of hiding the
            // view.
            loadBase64Image(im, studentCardLogo.getData(), drawable);
        }
    }

    private static void loadBase64Image(ImageView imageView, String imageBase64String, Drawable drawable) {
        byte[] decodedString = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; the error is
            // logged with the whole blob, and decodedString stays null, which sends control to the
            // fallback branches below.
            decodedString = Base64.decode(imageBase64String, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            String errorMessage = "StudentCardContainerFragment()_loadBase64 threw an error: " + e.getMessage()
                    + ". Parsing failed with the following imageBlob: " + imageBase64String;
            CrashReportingKt.logError(errorMessage, new IllegalArgumentException(e));
        }
        // A null context also skips Glide and falls through to the fallback branches.
        if (decodedString != null && imageView.getContext() != null) {
            RequestBuilder<Bitmap> imageLoader = Glide.with(imageView.getContext()).asBitmap().load(decodedString);
            imageLoader = imageLoader.error(drawable);

            imageLoader.apply(RequestOptions.circleCropTransform())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Bitmap> target, boolean isFirstResource) {
                            // The view is hidden only when there is no fallback; otherwise Glide's
                            // error drawable is shown.
                            if (drawable == null) {
                                imageView.setVisibility(View.GONE);
                            }
                            // Returning false lets Glide carry on with its own handling, such as
                            // setting the error drawable or the bitmap on the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Made visible on success because the same view may have been set GONE
                            // earlier by an empty blob or a failed load.
                            imageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(imageView);
        } else if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
