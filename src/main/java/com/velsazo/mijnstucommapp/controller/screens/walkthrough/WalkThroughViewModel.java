/*
 * Builds the walkthrough slides from three parallel resource arrays when it is created, and tracks
 * which page is shown. next moves to the following page or, on the last page, navigates to the
 * main screen, as skipToMain does directly. isLastPage derives a last-page flag from the current
 * page.
 */
package com.velsazo.mijnstucommapp.controller.screens.walkthrough;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijntio.R;

import java.util.ArrayList;

public class WalkThroughViewModel extends BaseViewModel {

    public final MutableLiveData<ArrayList<WalkThroughSlide>> slides = new MutableLiveData<>();
    public final MutableLiveData<Integer> currentPageData = new MutableLiveData<>();
    private int currentPage;

    public WalkThroughViewModel() {
        loadSlides();
    }

    private void loadSlides() {
        ArrayList<WalkThroughSlide> slides = new ArrayList<>();

        String[] titles = ResourceUtils.getStringArray2(R.array.walkthrough_titles);
        String[] descriptions = ResourceUtils.getStringArray2(R.array.walkthrough_descriptions);
        int[] images = ResourceUtils.getDrawableIdArray(R.array.walkthrough_images);


        // All three arrays must have the same length; otherwise the error is logged and an empty
        // slide list is published.
        if (titles.length != descriptions.length || images.length != titles.length) {
            String errorMessage = screenClassName + "_createSlides: Different length in arrays for creating the walk through. Inspection required!";
            tracker.logError(errorMessage, new Exception(errorMessage));
        } else {
            // The title, description and image at the same index form one slide, in array order.
            for (int i = 0; i < titles.length; i++) {
                WalkThroughSlide slide = new WalkThroughSlide();
                slide.setTitle(titles[i]);
                slide.setDescription(descriptions[i]);
                slide.setImageResourceId(images[i]);
                slides.add(slide);
            }

        }
        this.slides.setValue(slides);
    }

    public void next() {
        if (hasNextSlide()) {
            // Only currentPageData changes here; the currentPage field is updated by
            // setCurrentPage.
            currentPageData.setValue(currentPage+1);
        } else {
            // On the last slide, next navigates to the main screen and clears finishEvents, the
            // same as skipToMain.
            navigateToScreen(R.id.Main);
            finishEvents.clear();
        }
    }

    private boolean hasNextSlide() {
        // With 3 slides, currentPage 1 gives 2 < 3, so true; currentPage 2 gives 3 < 3, so false.
        // With no slides value there is no next slide.
        return slides.getValue() != null && (currentPage + 1) < slides.getValue().size();
    }

    public LiveData<Boolean> isLastPage() {
        // Each call returns a new mapped LiveData that emits only after currentPageData has a
        // value. With 3 slides, page 2 maps to true, and a null slide list also maps to true.
        return Transformations.map(currentPageData, page -> slides.getValue() == null || page == (slides.getValue().size()-1));
    }

    public void skipToMain() {
        navigateToScreen(R.id.Main);
        finishEvents.clear();
    }

    /**
     * Keeps the field used by hasNextSlide and the LiveData used by isLastPage in step.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        this.currentPageData.setValue(currentPage);
    }
}
