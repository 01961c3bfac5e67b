/*
 * Header bar view that inflates its layout through a generated binding, tints it for light or dark
 * mode, then applies the icons, titles and text styles read from XML attributes. Callers wire
 * behaviour afterwards through click runnables and accessibility descriptions, mostly via static
 * forwarders that take the view as their first argument. Setting a description also gives that
 * part a selectable ripple background. Its measured height is the requested height plus the status
 * bar height.
 */
package com.velsazo.mijnstucommapp.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.velsazo.mijnstucommapp.ResourceIds;
import com.velsazo.mijnstucommapp.config.ConfigProviderColors;
import com.velsazo.mijnstucommapp.config.ConfigProviderDarkMode;
import com.velsazo.mijnstucommapp.config.ConfigProviderMoreMenu;
import com.velsazo.mijnstucommapp.databinding.CustomHeaderBinding;
import com.velsazo.mijnstucommapp.util.AnalyticsLogger;
import com.velsazo.mijnstucommapp.util.ThemeUtils;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijntio.R;

public class CustomHeader extends FrameLayout {

    /**
     * Set once in inflateLayout during construction; every other method assumes it is non-null.
     */
    private CustomHeaderBinding binding;

    /**
     * Read only by applyColors, which runs once during inflation, so later theme or config changes
     * show only on a newly built header.
     */
    private final ConfigProviderMoreMenu moreMenuConfig = new ConfigProviderMoreMenu();
    private final ConfigProviderColors colorsConfig = new ConfigProviderColors(AnalyticsLogger.INSTANCE);
    private final ConfigProviderDarkMode darkModeConfig = new ConfigProviderDarkMode();

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first because setAttributeValues writes into the binding's views.
        inflateLayout();
        setAttributeValues(attrs);
    }

    public static void setMidSectionHidden(CustomHeader view, boolean hidden) {
        view.updateMidSectionVisibility(hidden);
    }

    private void inflateLayout() {
        // Inflated with no parent, so the root's XML layout params are dropped and addView gives
        // it FrameLayout's default match-parent params.
        binding = CustomHeaderBinding.inflate(LayoutInflater.from(getContext()), null, false);
        addView(binding.getRoot());
        // Colors are applied before setAttributeValues sets the images; an ImageView keeps its
        // color filter across later image changes, so icons set afterwards are tinted too.
        applyColors();
    }

    public static void setLeftIconClickRunnable2(CustomHeader view, Runnable runnable) {
        view.setLeftIconClickRunnable(runnable);
    }

    public static void setRightIconClickRunnable2(CustomHeader view, Runnable runnable) {
        view.setRightIconClickRunnable(runnable);
    }

    public static void setMidSectionClickRunnable2(CustomHeader view, Runnable runnable) {
        view.setMidSectionClickRunnable(runnable);
    }

    public static void setSecondaryRightIconClickRunnable2(CustomHeader view, Runnable runnable) {
        view.setSecondaryRightIconClickRunnable(runnable);
    }

    /**
     * Hiding removes only the icon, not the title. Showing makes the section clickable and
     * focusable again even if no click runnable was set.
     */
    private void updateMidSectionVisibility(boolean hidden) {
        binding.iconMidSection.setVisibility(hidden ? GONE : VISIBLE);
        binding.midSection.setClickable(!hidden);
        binding.midSection.setFocusable(!hidden);
    }

    public static void setLeftIconDescription(CustomHeader view, Integer resourceId) {
        view.setLeftIconContentDescription(resourceId);
    }

    public static void setRightIconDescription(CustomHeader view, Integer resourceId) {
        view.setRightIconContentDescription(resourceId);
    }

    public static void setSecondaryRightIconDescription(CustomHeader view, Integer resourceId) {
        view.setSecondaryRightIconContentDescription(resourceId);
    }

    /**
     * A null or 0 id hides the icon from accessibility services; any other id is looked up as a
     * string resource and makes the icon announceable with a ripple background. The right and
     * secondary right variants follow the same pattern.
     */
    private void setLeftIconContentDescription(Integer resourceId) {
        if(resourceId == null || resourceId == 0) {
            binding.iconLeft.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            binding.iconLeft.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            binding.iconLeft.setContentDescription(getContext().getString(resourceId));
            
            setSelectableItemBackground(binding.iconLeft);
        }
    }

    public static void setMidSectionDescription(CustomHeader view, String resourceId) {
        view.setMidSectionContentDescription(resourceId);
    }

    /**
     * The string is used directly as the description text; null or empty turns accessibility off
     * for the whole mid section.
     */
    private void setMidSectionContentDescription(String resourceId) {
        if(resourceId == null || resourceId.isEmpty()) {
            binding.midSection.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            binding.midSection.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            binding.midSection.setContentDescription(resourceId);
            
            setSelectableItemBackground(binding.midSection);
        }
    }

    private void setRightIconContentDescription(Integer resourceId) {
        if(resourceId == null || resourceId == 0) {
            binding.iconRight.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            binding.iconRight.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            binding.iconRight.setContentDescription(getContext().getString(resourceId));
            
            setSelectableItemBackground(binding.iconRight);
        }
    }

    private void setSecondaryRightIconContentDescription(Integer resourceId) {
        if(resourceId == null || resourceId == 0) {
            binding.iconRightSecondary.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            binding.iconRightSecondary.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            binding.iconRightSecondary.setContentDescription(getContext().getString(resourceId));
            
            setSelectableItemBackground(binding.iconRightSecondary);
        }
    }

    @SuppressLint("ResourceType")
    private void setAttributeValues(@Nullable AttributeSet attrs) {
        Resources.Theme theme = getContext().getTheme();
        // The indexes passed to the getters below are positions in ResourceIds.CustomHeader, so
        // they must follow that array's order; a wrong index reads a different attribute without
        // any error.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, ResourceIds.CustomHeader, 0, 0);

        int leftIcon = typedArray.getResourceId(2, 0);
        int rightIcon = typedArray.getResourceId(4, 0);
        int secondaryRightIcon = typedArray.getResourceId(5, 0);
        int midSectionIcon = typedArray.getResourceId(3, 0);
        boolean midSectionIconMirrored = typedArray.getBoolean(0, false);
        // Without the attribute, title and subtitle fall back to the app's header text styles.
        int titleStyle = typedArray.getResourceId(7, R.style.headerTextStyle);
        int subTitleStyle = typedArray.getResourceId(6, R.style.headerTextStyleSubTitle);
        String title = typedArray.getString(9);
        String subTitle = typedArray.getString(8);
        // Recycled once every value has been copied out; the typed array must not be read after
        // this.
        typedArray.recycle();

        setTitle(title);
        setSubTitle(subTitle);

        setIconLeft(leftIcon);
        setIconRight(rightIcon);
        setIconRightSecondary(secondaryRightIcon);

        // Only a positive id replaces the mid-section icon; otherwise that view is left untouched.
        if(midSectionIcon > 0) {
            setIconMidSection(midSectionIcon);
        }

        // setTextAppearance(int) exists from API 23; older devices need the deprecated overload
        // taking a Context.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.title.setTextAppearance(titleStyle);
            binding.subTitle.setTextAppearance(subTitleStyle);
        } else {
            binding.title.setTextAppearance(getContext(), titleStyle);
            binding.subTitle.setTextAppearance(getContext(), subTitleStyle);
        }

        binding.iconRight.setVisibility(rightIcon == 0 ? GONE : VISIBLE);

        binding.setMidSectionIconMirrored(midSectionIconMirrored);
    }

    private void setIconMidSection(int resourceId) {
        binding.iconMidSection.setImageResource(resourceId);
        binding.iconMidSection.setVisibility(VISIBLE);

        // With a mid-section icon the section stays hidden from accessibility until a non-empty
        // description turns it back on.
        binding.midSection.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public void setIconLeft(int resourceId) {
        binding.iconLeft.setImageResource(resourceId);
    }

    public void setIconRight(int resourceId) {
        binding.iconRight.setImageResource(resourceId);
        // Id 0 clears the image and hides the view, so passing 0 removes the icon from the layout;
        // the left icon has no such rule and stays visible.
        binding.iconRight.setVisibility(resourceId == 0 ? GONE : VISIBLE);
    }

    public void setIconRightSecondary(int resourceId) {
        binding.iconRightSecondary.setImageResource(resourceId);
        binding.iconRightSecondary.setVisibility(resourceId == 0 ? GONE : VISIBLE);
    }

    /**
     * A null runnable is ignored rather than clearing the listener, so once set, a click action
     * cannot be removed through these setters.
     */
    public void setLeftIconClickRunnable(@Nullable Runnable runnable) {
        if(runnable != null) {
            binding.iconLeft.setOnClickListener(v -> runnable.run());
            binding.iconLeft.setClickable(true);
            binding.iconLeft.setFocusable(true);
        }
    }

    public void setRightIconClickRunnable(@Nullable Runnable runnable) {
        if(runnable != null) {
            binding.iconRight.setOnClickListener(v -> runnable.run());
            binding.iconRight.setClickable(true);
            binding.iconRight.setFocusable(true);
        }
    }

    private void setMidSectionClickRunnable(@Nullable Runnable runnable) {
        if(runnable != null) {
            binding.midSection.setOnClickListener(v -> runnable.run());
            binding.midSection.setClickable(true);
            binding.midSection.setFocusable(true);
        }
    }

    private void setSecondaryRightIconClickRunnable(@Nullable Runnable runnable) {
        if(runnable != null) {
            binding.iconRightSecondary.setOnClickListener(v -> runnable.run());
            binding.iconRightSecondary.setClickable(true);
            binding.iconRightSecondary.setFocusable(true);
        }
    }

    public void setSubTitle(String subTitle) {
        binding.subTitle.setText(subTitle);
    }

    public void setTitle(String title) {
        // A null title keeps any existing text and makes the mid section ignored by accessibility;
        // an empty string is still set as text.
        if(title != null) {
            binding.title.setText(title);
        } else {
            binding.midSection.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public void animateExpandIcon(boolean expand) {
        // Rotates the mid-section icon to 180 degrees when expanding and back to 0 otherwise, over
        // 250 ms. The target is absolute, so repeating a call with the same value shows no change.
        float rotation = expand ? 180f : 0f;
        binding.iconMidSection.animate().rotation(rotation).setDuration(250).start();
    }
    
    private static void setSelectableItemBackground(View view) {
        TypedValue outValue = new TypedValue();
        // Passing true resolves references down to the final resource id, which
        // setBackgroundResource needs.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
    }

    private void applyColors() {
        // In dark mode the background is plain black and the text color comes from the dark-mode
        // config; otherwise both come from the colors config.
        int darkMode = Color.BLACK;
        int titleColor = isDarkMode() ? darkModeConfig.getCustomHeaderTextColor() : colorsConfig.getToolbarTextColor();
        int bgColor = isDarkMode() ? darkMode : colorsConfig.getCustomHeaderBackgroundColor();

        binding.headerBackground.setBackgroundColor(bgColor);
        binding.title.setTextColor(titleColor);
        binding.subTitle.setTextColor(titleColor);
        binding.iconLeft.setColorFilter(titleColor);
        binding.iconRight.setColorFilter(titleColor);
        binding.iconRightSecondary.setColorFilter(titleColor);

        // A true-color logo keeps its own colors; every other mid-section icon is tinted like the
        // text.
        if(!moreMenuConfig.shouldUseTrueColorLogo()) {
            binding.iconMidSection.setColorFilter(titleColor);
        }
    }

    public static void setImageVerticallyCentered(ImageView imageView, boolean verticallyCenter) {
        // The cast requires the parent to use RelativeLayout params; any other parent throws
        // ClassCastException. Centering adds a rule, while not centering only zeroes the margins
        // and leaves an earlier CENTER_VERTICAL rule in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        if(verticallyCenter) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            params.setMargins(0, 0, 0, 0);
        }

        imageView.setLayoutParams(params);
    }

    public static void setLayoutVerticallyCentered(LinearLayout layout, boolean verticallyCenter) {
        // Same rules as setImageVerticallyCentered, applied to a LinearLayout inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();

        if(verticallyCenter) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            params.setMargins(0, 0, 0, 0);
        }

        layout.setLayoutParams(params);
    }

    private boolean isDarkMode() {
        return ThemeUtils.isDarkModeActive();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reports the status bar height on top of the requested height. Adding it to the packed
        // spec raises the size bits and keeps the mode, so the children are measured against the
        // taller height too.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec) + UiUtils.getStatusBarHeight());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec + UiUtils.getStatusBarHeight());
    }
}
