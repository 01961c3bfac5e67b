/*
 * Pushes one WalkThroughSlide's title, description and image onto the views mapped from the
 * layout. Each setter stores its value, ORs its bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock. It writes slide values only
 * when the slide bit or the full-rebind bit is set. The view model is stored through setViewModel,
 * but its bit on its own causes no view update.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughSlide;
import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughViewModel;

/**
 * Binds one walkthrough slide: its title, description and image. The view model is kept for the
 * layout but no view reads it. Dirty bits: 0x1 slide, 0x2 view model, 0x4 full rebind.
 */
public class FragmentWalkthroughSlideMvvmBinding extends WalkThroughSlideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentWalkthroughSlideMvvmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views by index, 0 to 3, with no included layouts and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentWalkthroughSlideMvvmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Bindings 2, 1 and 3 become title, image and description in the superclass. A local field
        // count of zero means no observable is watched, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags removes the layout's binding markers from the views once they are
        // mapped.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.image.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 49 is the slide and 58 the view model; any other id returns false and stores nothing.
        if (49 == variableId) {
            setSlide((WalkThroughSlide) variable);
        }
        else if (58 == variableId) {
            setViewModel((WalkThroughViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSlide(@Nullable WalkThroughSlide Slide) {
        this.slide = Slide;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable WalkThroughViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalkThroughSlide slide = this.slide;
        String slideTitle = null;
        String slideDescription = null;
        int slideImageResourceId = 0;

        // 0x5 is the slide bit 0x1 plus the full-rebind bit 0x4. After only setViewModel,
        // dirtyFlags is 0x2 and 0x2 & 0x5 is 0, so nothing is read or written. With a null slide
        // the texts stay null and the image id stays 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if (slide != null) {
                    slideTitle = slide.getTitle();
                    slideDescription = slide.getDescription();
                    slideImageResourceId = slide.getImageResourceId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.title, slideTitle);
            TextViewBindingAdapter.setText(this.description, slideDescription);
            // 0 keeps the current image.
            BindingAdapters.setImageResourceIfSet(this.image, slideImageResourceId);
        }
    }
}
