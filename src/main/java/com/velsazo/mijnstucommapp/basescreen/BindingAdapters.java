package com.velsazo.mijnstucommapp.basescreen;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.util.CrashReportingKt;
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.GeneralUtils;
import com.velsazo.mijnstucommapp.util.HtmlImageGetter;
import com.velsazo.mijnstucommapp.util.IntentUtils;
import com.velsazo.mijnstucommapp.util.ListTagHandler;
import com.velsazo.mijntio.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.joda.time.DateTime;

/**
 * This class contains custom binding adapters used to set properties of an object in xml.
 */
public class BindingAdapters {

    /**
     * Binding adapter that animates a view using an animation resource file.
     */
    @BindingAdapter(value = {"app:animateAnimation", "app:animateDurationMs", "android:startOffset"}, requireAll = false)
    public static void animate(@NonNull View v, int animation, int animateDuration, int startOffset) {
        // requireAll is false, so unset attributes arrive as 0. A duration or offset of 0 or less
        // keeps the value from the animation resource.
        Animation anim = AnimationUtils.loadAnimation(v.getContext(), animation);
        if (startOffset > 0)
            anim.setStartOffset(startOffset);
        if (animateDuration > 0)
            anim.setDuration(animateDuration);
        v.startAnimation(anim);
    }

    /**
     * Hidden views use GONE, so they also give up their layout space.
     */
    @BindingAdapter("app:visibleOrGone")
    public static void setVisible(View view, boolean showProgressBar) {
        view.setVisibility(showProgressBar ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the text of the given string resource id, if it is set.
     */
    @BindingAdapter("android:text")
    public static void setText(TextView view, Integer stringId) {
        // A null or 0 id keeps the current text. A missing resource is logged instead of thrown.
        try {
            if (stringId != null && stringId != 0) {
                view.setText(view.getContext().getResources().getString(stringId));
            }
        } catch (Resources.NotFoundException e) {
            CrashReportingKt.logError("BindingAdapter_android:text_setText(TextView view, Integer stringId) - resource not found for stringId: "
                    + stringId, new Throwable(e));
        }
    }

    /**
     * Sets given resource into the given text view as html text.
     * @param textView view to set text on
     * @param htmlText html string content
     * @param skipLinkHandler set to true to Textview.setMovementMethod will be skipped. Link interaction will be managed otherwise.
     * @param parseAsPlainText set to true to show the parsed text without formatting or links.
     */
    @SuppressWarnings("deprecation")
    @BindingAdapter(value = {"app:htmlText", "skipLinkHandler", "parseAsPlainText"}, requireAll = false)
    public static void setHtmlText(TextView view, String htmlText, boolean skipLinkHandler, boolean parseAsPlainText) {
        // Null leaves text and movement method untouched. The renamed list tags are unknown to the
        // parser, so they reach ListTagHandler. File URL prefixes are removed before parsing.
        if (htmlText != null) {
            // Escape bullet and numbered list tags and strip file links.
            final Spanned spannedFromHtml = HtmlCompat.fromHtml(
                    htmlText
                            .replace("<ul", "<HTML_TEXTVIEW_ESCAPED_UL_TAG")
                            .replace("</ul", "</HTML_TEXTVIEW_ESCAPED_UL_TAG")
                            .replace("<ol", "<HTML_TEXTVIEW_ESCAPED_OL_TAG")
                            .replace("</ol", "</HTML_TEXTVIEW_ESCAPED_OL_TAG")
                            .replace("<li", "<HTML_TEXTVIEW_ESCAPED_LI_TAG")
                            .replace("</li", "</HTML_TEXTVIEW_ESCAPED_LI_TAG")
                            .replace("file://", ""),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    new HtmlImageGetter(view),
                    new ListTagHandler()
            );

            // Method for replacing URLSpan objects with self implemented spans
            Spannable modifiableSpannedText = new SpannableString(spannedFromHtml);
            // Collects every URLSpan across the whole text.
            URLSpan[] spans = modifiableSpannedText.getSpans(0, modifiableSpannedText.length(), URLSpan.class);

            for (URLSpan span : spans) {
                // Replace the URLSpan's with self implemented spans
                ExternalUrlSpan newUrlSpan = new ExternalUrlSpan(span.getURL());
                // The new span is placed before the old one is removed. After removal,
                // getSpanStart and getSpanEnd return -1.
                modifiableSpannedText.setSpan(newUrlSpan, modifiableSpannedText.getSpanStart(span), modifiableSpannedText.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                modifiableSpannedText.removeSpan(span);
            }

            // Plain-text mode uses toString() of the parsed text, which drops all spans, including
            // the replaced link spans.
            Runnable htmlTextRunnable = () -> {
                view.setText(parseAsPlainText ? spannedFromHtml.toString() : modifiableSpannedText);
                // LinkMovementMethod is what makes the spans clickable. It is skipped when the
                // caller handles links or shows plain text.
                if (!skipLinkHandler && !parseAsPlainText) view.setMovementMethod(LinkMovementMethod.getInstance());
            };

            // Run once right away, so the text is shown before any layout pass.
            htmlTextRunnable.run();

            ViewTreeObserver observer = view.getViewTreeObserver();
            // The same runnable runs once more after the next global layout of the view tree,
            // resetting the text, and the listener then removes itself.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    htmlTextRunnable.run();
                }
            });
        }
    }

    /**
     * Passes the items to the GenericAdapter of the recyclerview.
     *
     * @param view A recycler view with the adapter.
     * @param items The items to put into the adapter in the recycler view.
     */
    @SuppressWarnings({"unchecked","rawtypes"})
    @BindingAdapter("app:items")
    public static void setItems(RecyclerView view, List<GenericDetailItem> items) {
        // Without an adapter, the items are dropped. The adapter must be a GenericAdapter or the
        // cast throws.
        if (view.getAdapter() != null) {
            ((GenericAdapter) view.getAdapter()).setItems(items);
        }
    }

    /**
     * Sets the selectable item background of the theme on the view, if requested.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("selectableBackground")
    public static void setSelectableBackground(@NonNull View v, boolean selectableBackground) {
        if (selectableBackground) {
            // The TypedArray must be recycled even if getDrawable throws. false leaves the
            // background as it is.
            TypedArray ta = v.getContext().obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            try {
                v.setBackground(ta.getDrawable(0));
            } finally {
                ta.recycle();
            }
        }
    }

    /**
     * Shows or hides a given view based on the state of the given progress.
     * @param progressBar View to show or hide
     * @param isLoading true to show; false to hide
     */
    @BindingAdapter("isLoading")
    public static void setProgressLoading(ProgressBar progressBar, boolean isLoading) {
        // Hiding clears the animation; showing restarts it on every call with true.
        if (!isLoading) {
            // Clear animation and hide
            progressBar.clearAnimation();
            progressBar.setVisibility(View.GONE);
        } else {
            // start animation and show
            progressBar.setVisibility(View.VISIBLE);
            progressBar.startAnimation(AnimationUtils.loadAnimation(progressBar.getContext(), R.anim.progress_bar_animation));
        }
    }

    /**
     * [endMargin] Attribute, sets the end margin of the view.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("endMargin")
    public static void setMarginEnd2(View v, float endMargin) {
        // Only views whose params are MarginLayoutParams change. The value is cut to whole pixels:
        // 12.7 becomes 12.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.setMarginEnd((int) endMargin);
            v.requestLayout();
        }
    }

    /**
     * [startMargin] Attribute, sets the start margin of the view.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("startMargin")
    public static void setMarginStart2(View v, float startMargin) {
        // Same rules as the end margin: MarginLayoutParams only, fraction dropped.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.setMarginStart((int) startMargin);
            v.requestLayout();
        }
    }


    /**
     * Makes the Recyclerview fill its parent when no error is shown and wrap its content otherwise.
     */
    @BindingAdapter("errorType")
    public static void setRecyclerViewSize(RecyclerView recyclerView, BaseViewModel.ErrorType errorType) {
        // DONT_SHOW fills the parent. Any other value, null included, wraps the height. The params
        // are replaced outright, so earlier margins and rules are lost.
        if (recyclerView != null) {
            View view = recyclerView;
            view.setLayoutParams(
                    errorType == BaseViewModel.ErrorType.DONT_SHOW ?
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) :
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            );
        }
    }

    /**
     * Passes the answers to the recyclerview's adapter.
     *
     * @param view Recyclerview containing the buttons.
     * @param answers List of answers for the recyclerview's adapter.
     */
    @SuppressWarnings({"unchecked","rawtypes"})
    @BindingAdapter("app:answers")
    public static void setAnswers(RecyclerView view, List<Answer> answers) {
        // A null answer list is ignored here, unlike in setItems.
        if (view != null && view.getAdapter() != null && answers != null) {
            ((GenericAdapter) view.getAdapter()).setItems(answers);
        }
    }

    /**
     * Sets the layout weight of the given layout.
     */
    @BindingAdapter("weightFloat")
    public static void setWeight(LinearLayout layout, float weight) {
        // The weight is cut to an int: 0.5 becomes 0 and 1.7 becomes 1. The params must be
        // LinearLayout.LayoutParams or the cast throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.weight = (int) weight;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Set height of the given View.
     *
     * @param height Desired height in pixels.
     */
    @BindingAdapter("dpHeight")
    public static void setHeight(View view, float height) {
        // No density conversion; 48.9 becomes 48. The view must already have layout params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Set a color filter of the given color on the given ImageView.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("app:tint")
    public static void setImageTint(ImageView imageView, Integer tint) {
        // tint is unboxed, so it must not be null.
        imageView.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Set the src of given ImageView to given resource id by only if the value is set.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("app:src")
    public static void setImageResourceIfSet(ImageView imageView, int resourceId) {
        // 0 keeps the current image.
        if (resourceId != 0) {
            imageView.setImageResource(resourceId);
        }
    }

    /**
     * Makes the text view open the given URL when clicked, if the URL is valid.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("clickableUrl")
    public static void setClickableUrl(TextView textView, String url) {
        // A null or invalid URL leaves text color and click handling unchanged.
        if (URLUtil.isValidUrl(url)) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.default_blue));
            textView.setOnClickListener(v -> IntentUtils.openWebsiteInCustomTab(url));
        }
    }

    /**
     * Set the formatted date time text for given text view.
     * Takes a nullable string and then parses it into a DateTime.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("formattedText")
    public static void setFormattedText(TextView textView, String date) {
        // This adapter and the next both parse as UTC and differ only in the formatter.
        DateTime parsed = DateTimeUtil.parseUtc(date);
        textView.setText(DateTimeStringUtils.getStringForDateTimeWithDayAndTimeIndicator(parsed, textView.getContext()));
    }

    @SuppressWarnings("unused")
    @BindingAdapter("formattedTextAlternate")
    public static void setFormattedTextAlternate(TextView textView, String date) {
        DateTime parsed = DateTimeUtil.parseUtc(date);
        textView.setText(DateTimeStringUtils.getDateString(parsed, textView.getContext()));
    }

    /**
     * Sets some text to be show in the contentDescription view for the element.
     * Hides the element from accessibility services when the text is null or empty.
     *
     * @param v The view that gets a description
     * @param stringContentDescription The description to be used to show to devices with accessibility features
     */
    @SuppressWarnings("unused")
    @BindingAdapter("contentDescription")
    public static void setContentDescription(@NonNull View v, String stringContentDescription) {
        // Null or empty hides the view from accessibility and keeps any earlier description.
        if (stringContentDescription != null && !stringContentDescription.isEmpty()) {
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            v.setContentDescription(stringContentDescription);
        } else v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Sets a content description built from the given date.
     *
     * @param v The view that gets a description
     * @param contentDescription The date to describe to devices with accessibility features
     */
    @SuppressWarnings("unused")
    @BindingAdapter("dateDescription")
    public static void setDateDescription(@NonNull View v, DateTime contentDescription) {
        if (contentDescription == null) {
            // Unlike the contentDescription adapter, this also hides the children. The background
            // is left alone in this case.
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else {
            v.setContentDescription(
                DateTimeStringUtils.getStringForDateTimeWithOptionalDayIndicator(contentDescription, true, v.getContext()) +
                ", " +
                DateTimeStringUtils.getSingleDayStringFromDateTime(contentDescription)
            );

            TypedValue typedValue = new TypedValue();
            // resolveRefs is true, so resourceId holds the theme's selectable background drawable.
            v.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

            v.setBackgroundResource(typedValue.resourceId);
        }
    }

    /**
     * Sets some text to be show in the contentDescription view for the element.
     * Hides the element from accessibility services when the text resource id is null or 0.
     *
     * @param v The view that gets a description
     * @param contentDescriptionRes The description to be used to show to devices with accessibility features
     */
    @BindingAdapter("contentDescriptionRes")
    public static void setContentDescriptionRes(@NonNull View v, Integer contentDescriptionRes) {
        // Same rules as setContentDescription, but for a string resource id; null or 0 hides the
        // view.
        if (contentDescriptionRes != null && contentDescriptionRes != 0) {
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            v.setContentDescription(v.getContext().getString(contentDescriptionRes));

            // Give the option to give system feedback comparable to hitting button (just for something to happen)
            TypedValue typedValue = new TypedValue();
            v.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            v.setBackgroundResource(typedValue.resourceId);
        }
        else v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Tints the drawable with the given color with the SRC_IN mode.
     */
    @SuppressWarnings("unused")
    public static void applyTintSrcIn(Drawable drawable, int tintColor) {
        //noinspection ConstantConditions
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // BlendModeColorFilter exists only from API 29 (Q). Older versions take the PorterDuff
            // overload.
            drawable.setColorFilter(new BlendModeColorFilter(tintColor, BlendMode.SRC_IN));
        } else {
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Tints the drawable with the given color with the DST_ATOP mode.
     */
    public static void applyTintDstAtop(Drawable drawable, int tintColor) {
        //noinspection ConstantConditions
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(tintColor, BlendMode.DST_ATOP));
        } else {
            drawable.setColorFilter(tintColor, PorterDuff.Mode.DST_ATOP);
        }
    }

    /**
     * Set accessibility actions.
     */
    @SuppressWarnings("unused")
    @BindingAdapter(value = {"accessibilityFirstActionRes", "accessibilitySecondActionRes"}, requireAll = false)
    public static void setAccessibilityActions(View view, Integer firstActionRes, Integer secondActionRes) {
        // Replaces any accessibility delegate already on the view. A null resource leaves that
        // action's label out.
        ViewCompat.setAccessibilityDelegate(
                view,
                new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        if (firstActionRes != null) {
                            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK,
                                    host.getContext().getString(firstActionRes)));
                        }
                        if (secondActionRes != null) {
                            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
                                    host.getContext().getString(secondActionRes)));
                        }
                    }
                });
    }

    /**
     * Sets button background tint by the compat color state list
     * @param button button to set tint on
     * @param tint tint to set
     */
    @SuppressWarnings({"unused", "JavaDoc", "ConstantConditions"})
    @BindingAdapter("tint")
    public static void setButtonTint(MaterialButton button, Integer tint) {
        // tint is read as a color resource id, not a color int as in app:tint. It must not be
        // null.
        button.setBackgroundTintList(
                ContextCompat.getColorStateList(
                        button.getContext(),
                        tint
                )
        );
    }

    @SuppressWarnings("unused")
    @BindingAdapter(
            value = { "imageTintedUrl", "imageTintedDrawable", "imageTint" },
            requireAll = false
    )
    public static void loadImageTinted(ImageView view, String url, Drawable drawable, Integer tint) {
        // A null url is replaced, so a load is always started and the view is always handed to
        // Glide.
        if (url == null) url = "";

        RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext()).load(url);

        @SuppressWarnings("rawtypes") BaseRequestOptions requestOptions = new RequestOptions();

        if (drawable != null) {
            // The drawable must be a LayerDrawable with at least two layers. Layer 1 is forced
            // white; layer 0 takes the tint.
            final LayerDrawable layerDrawable = (LayerDrawable) drawable;
            final Drawable replaceable = layerDrawable.getDrawable(0);
            final Drawable tintableCircle = layerDrawable.getDrawable(1);
            tintableCircle.setTint(ContextCompat.getColor(view.getContext(), R.color.white));
            if (tint != null) {
                replaceable.setTint(tint);
                // Layer 0 gets both the tint and a DST_ATOP color filter in the same color.
                applyTintDstAtop(replaceable, tint);
            }

            requestOptions = ((RequestOptions) requestOptions.placeholder(layerDrawable)).error(layerDrawable);
        }

        //noinspection unchecked
        requestBuilder.apply(requestOptions).into(view);
    }

    /**
     * Loads the image at the given url
     * @param view to put the image in
     * @param url of the image
     * @param drawable optionally show a different image while loading and on error
     */
    @SuppressWarnings("unused")
    @BindingAdapter(
            value = { "imageUrl", "imageDrawable" },
            requireAll = false
    )
    public static void loadImage(ImageView view, String url, Drawable drawable) {
        // With no url, the drawable is shown directly and no Glide request is made.
        if (url != null && !url.isEmpty())
            Glide.with(view.getContext())
                    .load(url)
                    .apply(
                            ((RequestOptions) new RequestOptions()
                                    .placeholder(drawable))
                                    .error(drawable))
                    .apply(RequestOptions.circleCropTransform())
                    .into(view);
        else view.setImageDrawable(drawable);
    }

    @SuppressWarnings("unused")
    @BindingAdapter(
            value = { "imageUrl", "imageResourceId", "rounded" },
            requireAll = false
    )
    public static void loadImageRounded(ImageView view, String url, Drawable drawable, Boolean rounded) {
        if (url == null) url = "";

        @SuppressWarnings("rawtypes")
        BaseRequestOptions requestOptions = new RequestOptions();

        // Null counts as not rounded.
        if (Boolean.TRUE.equals(rounded)) {
            requestOptions = ((RequestOptions) requestOptions
                    .transform(new CenterCrop(),
                            new RoundedCorners(
                                    view.getResources().getDimensionPixelSize(R.dimen.student_support_detail_image_view_corner_radius)
                            )
                    ));
        }

        requestOptions = ((RequestOptions) requestOptions
                .placeholder(drawable))
                .error(drawable);

        Glide.with(view.getContext())
                .load(url)
                .apply((RequestOptions) requestOptions)
                .into(view);
    }

    /**
     * Fraction dropped: 40.9 px gives a minimum of 40.
     */
    @BindingAdapter("minHeightFloatPx")
    public static void setMinHeight(View view, float px) {
        view.setMinimumHeight((int) px);
    }

    /**
     * Narrowed to float here, then to an int weight: 2.6 gives a weight of 2.
     */
    @BindingAdapter("weightDouble")
    public static void setWeightDouble(TextView child, double weight) {
        setTextWeight(child, (float) weight);
    }

    /**
     * Shares the weightFloat attribute with setWeight; each adapter covers its own view type.
     */
    @BindingAdapter("weightFloat")
    public static void setTextWeight(TextView child, float weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        layoutParams.weight = (int) weight;
        child.setLayoutParams(layoutParams);
    }

    @SuppressWarnings("unused")
    @BindingAdapter(value = {"setBackgroundTint"}, requireAll = false)
    public static void setBackgroundTint(Button child, Integer color) {
        // color is unboxed, so it must not be null. The tint filter is set on the button's current
        // background drawable.
        applyTintSrcIn(child.getBackground(), color);
    }

    /**
     * [bottomMargin] Attribute, sets the bottom margin of the view.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("bottomMargin")
    public static void setMarginBottom(View v, float bottomMargin) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Changes only the bottom margin. The other three keep their current left, top and
            // right values.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, (int) bottomMargin);
            v.requestLayout();
        }
    }

    /**
     * [topMargin] Attribute, sets the top margin of the view.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("topMargin")
    public static void setMarginTop(View v, float topMargin) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Changes only the top margin. Left and right are kept as they are, not start and end.
            layoutParams.setMargins(layoutParams.leftMargin, (int) topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            v.requestLayout();
        }
    }

    @BindingAdapter("tabTextStyle")
    public static void setTabIndicatorColor(TabLayout tabLayout, int tabColor) {
        tabLayout.setSelectedTabIndicatorColor(tabColor);
    }

    /**
     * Both attributes must be set. The first is the normal text color, the second the selected
     * one.
     */
    @BindingAdapter({"tabBackgroundColor", "tabSelectedTextColor"})
    public static void setTabColors(TabLayout tabLayout, int tabColor, int tabSelectedTextColor) {
        tabLayout.setTabTextColors(tabColor, tabSelectedTextColor);
    }

    /**
     * Link span used by setHtmlText. A click opens the URL only when StringUtils.isNotEmpty(url) is true. The
     * default URLSpan click is never called.
     */
    private static class ExternalUrlSpan extends URLSpan {
        public ExternalUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            final String url = getURL();

            // When this is false, the click does nothing.
            if (StringUtils.isNotEmpty(url)) {
                IntentUtils.openWebsiteInCustomTab(url);
            }
        }
    }
}
