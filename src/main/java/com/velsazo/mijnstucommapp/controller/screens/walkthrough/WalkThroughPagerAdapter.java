/*
 * Supplies a ViewPager with one inflated, bound slide view per WalkThroughSlide. As that pager's
 * page change listener, it also reports the selected page to the view model. The initial list is
 * empty, so getCount is 0 until setSlides is called.
 */
package com.velsazo.mijnstucommapp.controller.screens.walkthrough;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velsazo.mijnstucommapp.databinding.WalkThroughSlideBinding;

import java.util.ArrayList;
import java.util.List;

public class WalkThroughPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final WalkThroughViewModel viewModel;

    private List<WalkThroughSlide> slides = new ArrayList<>();

    public WalkThroughPagerAdapter(WalkThroughViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page selection updates the view model's current page.
        viewModel.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the slide's root view as its key, so an identity comparison
        // matches a page to its view.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated detached; the root is added to the container explicitly below and returned as
        // the page key.
        WalkThroughSlideBinding walkThroughSlideBinding = WalkThroughSlideBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        walkThroughSlideBinding.setSlide(slides.get(position));
        walkThroughSlideBinding.setViewModel(viewModel);

        container.addView(walkThroughSlideBinding.getRoot());

        return walkThroughSlideBinding.getRoot();
    }

    public void setSlides(List<WalkThroughSlide> slides) {
        // Keeps the given list itself, not a copy, and tells the pager the page count may have
        // changed.
        this.slides = slides;
        notifyDataSetChanged();
    }
}
