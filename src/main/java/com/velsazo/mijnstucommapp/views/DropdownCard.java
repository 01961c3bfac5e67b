/*
 * Card that shows the text rows of one selected CardItem from a list and runs a caller-supplied
 * runnable when the header is tapped. Both setCardLines and setSelectedIndex store their value and
 * then rebuild through addSelectorLines. That method shows the dropdown image and header click
 * only when at least two items exist. An XML attribute can turn off expandHeader for fixed
 * wrap-content sizing and a margined image.
 */
package com.velsazo.mijnstucommapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velsazo.mijnstucommapp.ResourceIds;
import com.velsazo.mijnstucommapp.databinding.DropdownCardBinding;
import com.velsazo.mijnstucommapp.util.CrashReportingKt;
import com.velsazo.mijnstucommapp.util.FontProvider;
import com.velsazo.mijnstucommapp.util.GeneralUtils;
import com.velsazo.mijnstucommapp.views.card.CardItem;
import com.velsazo.mijnstucommapp.views.card.CardRow;

import java.util.ArrayList;
import java.util.List;

public class DropdownCard extends LinearLayout {

    private final String tag = DropdownCard.class.getSimpleName();

    private DropdownCardBinding binding;

    /**
     * Starts empty, so the first render during construction shows no rows.
     */
    private List<CardItem> cardLines = new ArrayList<>();
    /**
     * An out-of-range value renders nothing and leaves the previous rows on screen.
     */
    private int selectedIndex;

    private LinearLayout headerLayout;
    private LinearLayout linesContainer;

    private Runnable clickRunnable;

    public DropdownCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        setAttributeValues(attrs);
    }

    private void addSelectorLines() {
        // Logs and returns without touching the image or the header click state.
        if(linesContainer == null) {
            CrashReportingKt.logError((tag + "_addSelectorLines(). dropdownCardLines is NULL, inspection required!"), new NullPointerException());
            return;
        }

        if(cardLines != null && !cardLines.isEmpty() && selectedIndex >= 0 && selectedIndex < cardLines.size()) {
            CardItem line = cardLines.get(selectedIndex);

            // Cleared only after the selection has proved valid, so each render replaces the rows
            // instead of appending to them.
            linesContainer.removeAllViews();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            for(CardRow l : line.getRows()) {
                // Each row's text view is themed by its style's theme resource, then given the
                // regular or light font.
                TextView tv = new TextView(new ContextThemeWrapper(getContext(), l.getStyle().getThemeResId()));

                tv.setLayoutParams(params);

                if (l.getStyle().isRegularFont()) {
                    tv.setTypeface(FontProvider.INSTANCE.getRegularFont());
                } else {
                    tv.setTypeface(FontProvider.INSTANCE.getLightFont());
                }

                tv.setText(l.getText());
                linesContainer.addView(tv);
            }
        }

            // With fewer than two items there is nothing to choose, so the image is hidden and the
            // header stops reacting to taps; from two items on, the listener is set again. The
            // initial empty render therefore removes the listener that initViews has just added.
            if (cardLines == null || cardLines.size() < 2) {
                binding.image.setVisibility(View.GONE);
                binding.firstLayout.setOnClickListener(null);
                binding.firstLayout.setClickable(false);
            } else {
                binding.image.setVisibility(View.VISIBLE);
                headerLayout.setOnClickListener(view -> {
                    if(clickRunnable != null) {
                        clickRunnable.run();
                    }
                });
            }
    }

    private void initViews() {
        binding = DropdownCardBinding.inflate(LayoutInflater.from(getContext()), null, false);
        addView(binding.getRoot());

        headerLayout = binding.firstLayout;
        linesContainer = binding.thirdLayout;

        headerLayout.setOnClickListener(view -> {
            if(clickRunnable != null) {
                clickRunnable.run();
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

        headerLayout.setLayoutParams(params);

        addSelectorLines();
    }

    public static void setDropdownCardRunnable2(DropdownCard view, Runnable runnable) {
        view.setDropdownCardRunnable(runnable);
    }

    public static void setSelectedIndex2(DropdownCard view, int index) {
        view.setSelectedIndex(index);
    }

    public static void setCardLines2(DropdownCard view, List<CardItem> lines) {
        view.setCardLines(lines);
    }

    private void setAttributeValues(@Nullable AttributeSet attrs){
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, ResourceIds.DropDownCard, 0, 0);

        boolean expandHeader;

        try {
            // A missing attribute means true, so only an explicit false changes the layout; the
            // finally block frees the array even if the read throws.
            expandHeader = typedArray.getBoolean(0, true);
        } finally {
            typedArray.recycle();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (!expandHeader) {
            // Replaces the weighted params with plain match-parent/wrap-content ones and puts 20
            // dp margins on every side of the image.
            linesContainer.setLayoutParams(params);
            binding.secondLayout.setLayoutParams(params);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.image.getLayoutParams();
            int _twenty_dp = GeneralUtils.dpToPx(20);
            layoutParams.setMargins(_twenty_dp, _twenty_dp, _twenty_dp, _twenty_dp);

            binding.image.setLayoutParams(layoutParams);
        }
    }

    public void setCardLines(List<CardItem> lines) {
        cardLines = lines;

        // Keeps the selection inside the new list: with 3 items, index 5 becomes 0 and index 3
        // becomes 2, and a null list resets it to 0. An empty list with index 0 gives -1, which
        // addSelectorLines treats as no selection.
        if(lines == null || lines.size() < selectedIndex) {
            selectedIndex = 0;
        } else if (lines.size() == selectedIndex) {
            selectedIndex = selectedIndex - 1;
        }

        addSelectorLines();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        addSelectorLines();
    }

    public void setDropdownCardRunnable(Runnable runnable) {
        // The header listener reads this at tap time, so it may be set before or after the cards.
        clickRunnable = runnable;
    }

}
