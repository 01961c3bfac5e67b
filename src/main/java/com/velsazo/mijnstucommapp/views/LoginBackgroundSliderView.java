/*
 * View that fills itself with a login background when attached to a window, choosing the mode from
 * the login_background_type string resource. The slider mode plays an AnimationDrawable found by
 * name. Once the sum of its frame durations has passed, it runs the finished runnable and swaps in
 * a still image of the last frame. The static mode shows a drawable or a configured color and runs
 * the runnable after one second. Detaching cancels pending callbacks and removes all children, so
 * a later attach builds the background again.
 */
package com.velsazo.mijnstucommapp.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velsazo.mijnstucommapp.config.ConfigProviderColors;
import com.velsazo.mijnstucommapp.util.AnalyticsLogger;
import com.velsazo.mijnstucommapp.util.CrashReportingKt;
import com.velsazo.mijntio.R;

public class LoginBackgroundSliderView extends LinearLayout {

    private final String tag = LoginBackgroundSliderView.class.getSimpleName();

    /**
     * Read when the delay expires, so it may be set at any time before then.
     */
    private Runnable sliderFinishedRunnable;

    /**
     * Main-looper handler, so the delayed callback runs on the UI thread, where it can change
     * child views.
     */
    private final Handler delegateHandler = new Handler(Looper.getMainLooper());

    public LoginBackgroundSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void callDelegateAfterDelay(int animationTime, View view) {
        // A missing runnable is reported as an error, but the frame is still frozen.
        delegateHandler.postDelayed(() -> {
            if(sliderFinishedRunnable != null) {
                sliderFinishedRunnable.run();
            } else {
                String message = tag + "_callDelegateInMs(); - onBackgroundSliderFinishedRunnable == null.";
                CrashReportingKt.logError(message, new NullPointerException(message));
            }

            freezeLastFrame(view);
        }, animationTime);
    }

    /**
     * Acts only on an ImageView whose image drawable is an AnimationDrawable. It then replaces all
     * children with one image holding the last frame.
     */
    private void freezeLastFrame(View view) {
        // A static image is not an AnimationDrawable, so in the static mode the view stays as it
        // is.
        if(view instanceof ImageView && ((ImageView) view).getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) view).getDrawable();
            animationDrawable.stop();

            // getFrame takes a zero-based index, so the last frame is the frame count minus one.
            Drawable lastFrame = animationDrawable.getFrame(animationDrawable.getNumberOfFrames() - 1);

            removeAllViews();
            ImageView newBackgroundImage = createImageView();
            newBackgroundImage.setImageDrawable(lastFrame);
            addView(newBackgroundImage);
        }
    }

    public static void setOnBackgroundSliderFinishedRunnable2(LoginBackgroundSliderView view, Runnable runnable) {
        view.setOnBackgroundSliderFinishedRunnable(runnable);
    }

    public void setOnBackgroundSliderFinishedRunnable(@Nullable Runnable onBackgroundSliderFinishedRunnable) {
        this.sliderFinishedRunnable = onBackgroundSliderFinishedRunnable;
    }

    private void initBackground() {
        if(!isInEditMode()) {
            // Any value other than these three cases shows nothing and never runs the finished
            // runnable.
            switch (getContext().getString(R.string.login_background_type)) {
                case "video":
                    startVideoBackground();
                    break;
                case "slider":
                    startSliderAnimation();
                    break;
                case "static":
                    showStaticBackground();
                    break;
            }
        }
    }

    private static void startVideoBackground() {

    }

    private void startSliderAnimation() {

        // Looked up by name at run time; 0 means there is no such drawable, and then nothing is
        // added and the runnable is never run.
        final int resourceID = getContext().getResources().getIdentifier("slider_images", "drawable", getContext().getPackageName());

        if(resourceID != 0) {
            ImageView backgroundImage = createImageView();
            addView(backgroundImage);

            backgroundImage.setImageResource(resourceID);
            AnimationDrawable anim = (AnimationDrawable) backgroundImage.getDrawable();

            if(anim != null) {
                // Selecting frame 0 and making the drawable visible with restart before start
                // makes the slide show begin at the first frame on every attach.
                anim.setExitFadeDuration(500);
                anim.selectDrawable(0);
                anim.setVisible(true,true);
                anim.start();

                int duration = 0;
                // Total play time is the sum of the frame durations, e.g. three frames of 4000 ms
                // give 12000 ms before the finished callback.
                for (int frame = 0; frame < anim.getNumberOfFrames(); frame++) {
                    duration += anim.getDuration(frame);
                }

                callDelegateAfterDelay(duration, backgroundImage);
            }
        }
    }

    private ImageView createImageView() {
        ImageView backgroundImage = new ImageView(getContext());
        backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        return backgroundImage;
    }

    private void showStaticBackground() {
        final int resourceID = getContext().getResources().getIdentifier("ic_login_background", "drawable", getContext().getPackageName());

        ImageView backgroundImage = createImageView();

        if(resourceID != 0) {
            backgroundImage.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceID));
        } else {
            // Without the drawable, the image view gets the configured login background color
            // instead.
            backgroundImage.setBackgroundColor(new ConfigProviderColors(AnalyticsLogger.INSTANCE).getLoginBackgroundColor());
        }

        addView(backgroundImage);
        callDelegateAfterDelay(1000, backgroundImage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initBackground();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending callback and message of this handler, so a detached
        // view never runs the finished runnable.
        delegateHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
