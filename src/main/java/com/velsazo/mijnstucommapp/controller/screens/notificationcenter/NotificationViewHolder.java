/*
 * Binds one notification to a swipeable list row and drives its expand, read and delete visuals.
 * setNotification fills the texts, resets the row to collapsed and registers one-shot layout
 * listeners that measure whether the title and message overflow three lines. onClick then animates
 * those texts between three lines and an estimated full line count. onSwipeStateChanged takes a
 * swipe direction and translation, shows the read or delete background behind the foreground card,
 * fades it by swipe distance and keeps the delete icon centred in the exposed strip, while
 * background heights are copied from the foreground after layout.
 */
package com.velsazo.mijnstucommapp.controller.screens.notificationcenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.databinding.NotificationCenterListItemBinding;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijntio.R;

import androidx.core.text.HtmlCompat;

import org.joda.time.DateTime;

public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by the message layout listener when the message needs more than three lines; only then
     * does onClick expand or collapse it, and messageExpanded tracks which of the two states it is
     * in.
     */
    private boolean messageEllipsized = false;
    private boolean messageExpanded = false;

    /**
     * Title counterparts of the message flags, set by the title layout listener.
     */
    private boolean titleEllipsized = false;
    private boolean titleExpanded = false;

    /**
     * Hold the estimated line count of the whole text from countCharsPerLine, used as the maxLines
     * value when the text is expanded.
     */
    private int messageCharsPerLine;
    private int titleCharsPerLine;


    /**
     * Width of the strip the delete icon occupies, the icon width plus a margin on each side;
     * stays 0 until observeDeleteIconWidth sees the icon laid out with a positive width.
     */
    private int deleteSwipeWidth;

    public final View foregroundView;
    private final ImageView deleteIcon;
    private final View readBackgroundView;
    private final View deleteBackgroundView;
    private final ImageView readIndicatorIcon;
    private final ImageView chevronIcon;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView dateView;
    private final TextView typeView;

    /**
     * Base right margin of the delete icon in pixels; updateDeleteIconMargin adds the centring
     * offset on top of it.
     */
    private final int deleteIconMarginRight;

    private Notification notification;
    private final NotificationCenterListItemBinding binding;

    private final NotificationCenterViewModel viewModel;

    public NotificationViewHolder(NotificationCenterListItemBinding binding, NotificationCenterViewModel viewModel) {
        super(binding.getRoot());

        binding.setViewModel(viewModel);
        this.binding = binding;
        this.viewModel = viewModel;

        titleView = itemView.findViewById(R.id.tv_notification_title);
        messageView = itemView.findViewById(R.id.tv_notification_message);
        dateView = itemView.findViewById(R.id.tv_notification_date_received);
        typeView = itemView.findViewById(R.id.tv_notification_type);

        readIndicatorIcon = itemView.findViewById(R.id.notification_center_card_read_indication_icon);
        chevronIcon = itemView.findViewById(R.id.notification_center_card_chevron_icon);
        foregroundView = itemView.findViewById(R.id.notification_center_card_foreground);
        deleteIcon = itemView.findViewById(R.id.notification_center_card_icon_delete);

        readBackgroundView = itemView.findViewById(R.id.notification_center_card_background_read_container);
        deleteBackgroundView = itemView.findViewById(R.id.notification_center_card_background_delete_container);

        deleteIconMarginRight = deleteIcon.getResources().getDimensionPixelSize(R.dimen.swipe_delete_icon_margin_right);

        // Taps on the foreground card go to onClick, which expands or collapses overflowing text.
        foregroundView.setOnClickListener(this);
        observeDeleteIconWidth();
        syncBackgroundHeights();
    }

    /**
     * syncs the alpha of the background views to the swipe distance relative to the delete swipe width.
     */
    private void updateSwipeAlpha(float delta) {

        // Example: with deleteSwipeWidth 80, a translation of -40 gives alpha 0.5 and -80 gives 1;
        // the sign is dropped so left and right swipes fade alike.
        float factor = Math.abs(delta) / (float) deleteSwipeWidth;
        deleteBackgroundView.setAlpha(factor);
        readBackgroundView.setAlpha(factor);

    }

    private void applyNotificationContent(Notification notification) {
        if (notification == null) {
            return;
        }
        // A reused row may still show a rotated chevron from an expanded earlier bind, so it is
        // turned back to 0 degrees.
        if (chevronIcon.getVisibility() == View.VISIBLE)
            chevronIcon.animate().rotation(0).start();
        titleView.setText(notification.getTitle());
        // The message restarts at the collapsed three-line limit; the layout listener later
        // decides whether it overflows.
        messageView.setMaxLines(3);
        // The description is parsed as HTML, so tags in it show as formatting rather than as
        // literal text.
        messageView.setText(HtmlCompat.fromHtml(notification.getDescription(), 0));
        DateTime triggerDate = DateTimeUtil.parseUtc(notification.getTriggerDate());
        dateView.setText(DateTimeStringUtils.getStringFromDateTimeWithDaysAgo(triggerDate, dateView.getContext()));
        // A null type shows no type, also on a row that showed another notification before.
        if (notification.getType() != null) {
            typeView.setText(notification.getType().getName());
        } else {
            typeView.setText(null);
        }
        // The unread dot shows only for unread notifications; INVISIBLE rather than GONE keeps its
        // space in the layout.
        readIndicatorIcon.setVisibility(notification.getRead() ? View.INVISIBLE : View.VISIBLE);
    }


    private void toggleChevron() {
        // Flips between 0 and 180 degrees: any rotation other than exactly 0, including one caught
        // mid-animation, turns it back to 0.
        float rotateTo = 0;
        if (chevronIcon.getRotation() == 0)
            rotateTo = 180;
        chevronIcon.animate().rotation(rotateTo).setDuration(500).start();
    }

    private void animateMaxLines(final TextView textView, int toMaxLines) {
        // ObjectAnimator drives the TextView's setMaxLines through the "maxLines" property,
        // stepping the integer from the current value to toMaxLines over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(textView, "maxLines", toMaxLines);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Hides the background views and matches their height to the resized foreground view
                syncBackgroundHeights();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });
        animator.setDuration(200).start();
    }

    private void observeDeleteIconWidth() {
        final int deleteIconMargin = (int) deleteIcon.getResources().getDimension(R.dimen.swipe_delete_icon_margin_right);
        ViewTreeObserver vto = deleteBackgroundView.getViewTreeObserver();
        // A dead observer cannot take listeners, in which case deleteSwipeWidth stays 0.
        if (!vto.isAlive()) {
            return;
        }
        // The listener is not removed, so the width is recomputed on every global layout pass;
        // e.g. a 48 px icon with a 16 px margin gives 48 + 2 × 16 = 80.
        vto.addOnGlobalLayoutListener(() -> {
            int iconWidth = deleteIcon.getWidth();
            // A zero width means the icon isn't laid out yet, and the previous value is kept.
            if (iconWidth > 0) {
                deleteSwipeWidth = iconWidth + 2 * deleteIconMargin;
            }
        });
    }

    /**
     * Estimates how many lines the whole text fills, using the width of a "w" as the per-character
     * width. Example: a 600 px view and a 20 px "w" give 30 characters a line, so 95 characters
     * return 95 / 30 = 3 by integer division. A view not yet measured has width 0, which yields 0.
     */
    private static int countCharsPerLine(TextView textView) {
        int maxWidth = textView.getWidth();
        float charWidth = textView.getPaint().measureText("w");
        int charsInOneLine = Math.round(maxWidth / charWidth);
        int totalChars = textView.getText().toString().length();
        return charsInOneLine == 0 ? 0 : totalChars / charsInOneLine;
    }

    /**
     * Treats the text as overflowing when the layout has more than three lines, or exactly three
     * with an ellipsis on the last; a view without a layout counts as not ellipsized.
     */
    private static boolean isEllipsized(TextView textView) {
        boolean ellipsised = false;
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 3) {
                ellipsised = true;
            } else if (lines == 3 && layout.getEllipsisCount(lines - 1) > 0) {
                ellipsised = true;
            }
        }
        return ellipsised;
    }

    private void addMessageLayoutListener() {

        View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Skips passes before the text has a layout. After the first laid-out pass the
                // listener removes itself, so this runs once per bind.
                if (messageView.getLayout() == null) return;
                messageCharsPerLine = countCharsPerLine(messageView);
                messageEllipsized = isEllipsized(messageView);
                // The holder is marked non-recyclable while its message is ellipsized, and
                // recyclable again when a later bind finds that it fits.
                setIsRecyclable(!messageEllipsized);
                // The chevron follows only the message: an overflowing title alone leaves it
                // invisible, though onClick still rotates it.
                chevronIcon.setVisibility(messageEllipsized ? View.VISIBLE : View.INVISIBLE);
                messageView.removeOnLayoutChangeListener(this);
            }
        };
        messageView.addOnLayoutChangeListener(layoutChangeListener);
    }

    private void addTitleLayoutListener() {

        View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Same one-shot measurement as the message listener, for the title; it does not
                // touch recyclability or the chevron.
                if (titleView.getLayout() == null) return;
                titleCharsPerLine = countCharsPerLine(titleView);
                titleEllipsized = isEllipsized(titleView);
                titleView.removeOnLayoutChangeListener(this);
            }
        };
        titleView.addOnLayoutChangeListener(layoutChangeListener);
    }


    private void syncBackgroundHeights() {
        // Hides the background views and matches their height to the foreground view after layout:
        deleteBackgroundView.setVisibility(View.GONE);
        readBackgroundView.setVisibility(View.GONE);

        ViewTreeObserver vto = foregroundView.getViewTreeObserver();
        if (!vto.isAlive()) {
            return;
        }
        // One-shot: it waits for a pass with a positive foreground height, copies that height to
        // both backgrounds and then removes itself; passes with height 0 leave it registered.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int foregroundViewHeight = foregroundView.getHeight();
                if (foregroundViewHeight > 0) {
                    deleteBackgroundView.getLayoutParams().height = foregroundViewHeight;
                    readBackgroundView.getLayoutParams().height = foregroundViewHeight;
                    foregroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * sets the layout param for the marginRight of the delete icon, so that it stays in place
     */
    private void updateDeleteIconMargin(float translationX) {
        // Example: with deleteSwipeWidth 80 and translationX -200, the strip beyond the icon's own
        // is 120 px, so rightMargin is 60 and the icon sits at 60 plus its base margin. Passing
        // deleteSwipeWidth itself gives 0, which restores the base margin.
        int rightMargin = (int) ((Math.abs(translationX) - deleteSwipeWidth) / 2f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, rightMargin + deleteIconMarginRight, layoutParams.bottomMargin);
        deleteIcon.setLayoutParams(layoutParams);
    }


    /**
     * Updates the read state of the notification and its Read Indicator
     */
    public void setReadState(boolean isRead) {
        // notification is dereferenced, so setNotification must have run first.
        notification.setRead(isRead);
        refreshReadIndicator(isRead);
    }


    @Override
    public void onClick(View view) {
        // The chevron turns on every tap; text changes only for the views that the layout
        // listeners found ellipsized.
        toggleChevron();
        if (messageEllipsized) {
            // Collapsed text goes to the estimated line count and expanded text goes back to 3;
            // e.g. a message estimated at 5 lines animates from 3 to 5 on the first tap and from 5
            // to 3 on the next.
            int animateTo = messageExpanded ? 3 : messageCharsPerLine;
            animateMaxLines(messageView, animateTo);
            messageExpanded = !messageExpanded;
        }
        if (titleEllipsized) {
            int animateTo = titleExpanded ? 3 : titleCharsPerLine;
            animateMaxLines(titleView, animateTo);
            titleExpanded = !titleExpanded;
        }
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        binding.icon.setVisibility(View.INVISIBLE);
        this.notification = notification;
        binding.setNotification(notification);
        // The message and title start collapsed on every bind.
        messageExpanded = false;
        titleExpanded = false;
        // The title limit is reset here and the message limit in applyNotificationContent, so a
        // row expanded in an earlier bind opens collapsed.
        titleView.setMaxLines(3);
        applyNotificationContent(notification);

        // The listeners are added after the new text is set, so their measurement on the next
        // layout sees this notification's text.
        syncBackgroundHeights();
        addMessageLayoutListener();
        addTitleLayoutListener();
    }

    public void refreshReadIndicator(boolean isRead) {
        // Same visibility rule as in applyNotificationContent; the content description is rebuilt
        // so the accessibility text follows the read state, and pending bindings run now instead
        // of on the next frame.
        readIndicatorIcon.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
        foregroundView.setContentDescription(viewModel.buildContentDescription(notification));
        binding.executePendingBindings();
    }

    /**
     * Called with the swipe direction and the current horizontal translation of the foreground
     * card.
     */
    public void onSwipeStateChanged(SwipeActionCallback.SwipeDirection swipeState, float translationX) {
        switch (swipeState) {
            case LEFT:
                viewModel.showLoading();
                readBackgroundView.setVisibility(View.GONE);
                deleteBackgroundView.setVisibility(View.VISIBLE);
                // The icon only starts moving once the swipe passes its own strip and that strip
                // has been measured; before that it stays at its base margin.
                if ((translationX < -deleteSwipeWidth) && (deleteSwipeWidth > 0)) {
                    updateDeleteIconMargin(translationX);
                }
                updateSwipeAlpha(translationX);
                break;
            case RIGHT:
                viewModel.showLoading();
                readBackgroundView.setVisibility(View.VISIBLE);
                deleteBackgroundView.setVisibility(View.GONE);
                updateSwipeAlpha(translationX);
                break;
            case RESET_TO_CENTER:
                viewModel.stopLoading();
                // Passing deleteSwipeWidth makes the offset 0, putting the icon back at its base
                // margin.
                updateDeleteIconMargin(deleteSwipeWidth);
                readBackgroundView.setVisibility(View.GONE);
                deleteBackgroundView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
