// Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView of material-calendarview 2.x (ThreeTen
// based; not served here, only the Calendar based 1.4.3 is) together with the members of the fork the app was built
// against (current day/week decorators, selection type, selected dates provider, week day and day text colours):
// only the members the app calls. It shows a top bar, the week day labels and a month grid of day views; a tap
// selects a day, a horizontal fling shows the previous or next month.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {

    /** Fork: what a selection covers, drawn by the current week decorator in WEEK. */
    public enum SelectionType {
        DAY,
        WEEK
    }

    /** Fork: supplies the days that count as selected while the selection type is WEEK. */
    public interface SelectedDatesProvider {
        List<CalendarDay> getCalendarDays();
    }

    private static final int ROWS = 6;
    private static final int DAYS_PER_WEEK = 7;

    private final LinearLayout topbar;
    private final TextView title;
    private final TextView[] weekDayLabels = new TextView[DAYS_PER_WEEK];
    private final LinearLayout[] weekRows = new LinearLayout[ROWS];
    private final CheckedTextView[] dayViews = new CheckedTextView[ROWS * DAYS_PER_WEEK];
    private final GestureDetector gestureDetector;

    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private LocalDate currentMonth = CalendarDay.today().getDate().withDayOfMonth(1);
    private LocalDate gridStart;
    private State state = new State(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek(), CalendarMode.MONTHS);
    private boolean dynamicHeightEnabled;
    private SelectionType selectionType = SelectionType.DAY;
    private DayViewDecorator currentDayDecorator;
    private DayViewDecorator currentWeekDecorator;
    private SelectedDatesProvider selectedDatesProvider;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangedListener monthChangedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);

        topbar = new LinearLayout(context);
        TextView previous = newLabel(context, "<");
        title = newLabel(context, "");
        TextView next = newLabel(context, ">");
        previous.setOnClickListener(v -> showMonth(currentMonth.minusMonths(1)));
        next.setOnClickListener(v -> showMonth(currentMonth.plusMonths(1)));
        topbar.addView(previous, new LayoutParams(cellHeight, cellHeight));
        topbar.addView(title, new LayoutParams(0, cellHeight, 1));
        topbar.addView(next, new LayoutParams(cellHeight, cellHeight));
        addView(topbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout labels = new LinearLayout(context);
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            weekDayLabels[i] = newLabel(context, "");
            labels.addView(weekDayLabels[i], new LayoutParams(0, cellHeight, 1));
        }
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < ROWS; row++) {
            weekRows[row] = new LinearLayout(context);
            for (int column = 0; column < DAYS_PER_WEEK; column++) {
                final int index = row * DAYS_PER_WEEK + column;
                CheckedTextView dayView = new CheckedTextView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setOnClickListener(v -> onDayClicked(gridStart.plusDays(index)));
                dayViews[index] = dayView;
                weekRows[row].addView(dayView, new LayoutParams(0, cellHeight, 1));
            }
            addView(weekRows[row], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Months change only on a fast horizontal fling or a tap on the arrows, and at
                // once, unlike the library, whose pager follows a drag and slides to the next
                // month.
                showMonth(velocityX < 0 ? currentMonth.plusMonths(1) : currentMonth.minusMonths(1));
                return true;
            }
        });
        refresh();
    }

    private static TextView newLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText(text);
        return label;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onDayClicked(LocalDate date) {
        CalendarDay day = CalendarDay.from(date);
        if (date.getMonthValue() != currentMonth.getMonthValue() || date.getYear() != currentMonth.getYear()) {
            showMonth(date.withDayOfMonth(1));
        }
        selectedDates.clear();
        selectedDates.add(day);
        refresh();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, day, true);
        }
    }

    private void showMonth(LocalDate firstOfMonth) {
        boolean changed = !firstOfMonth.equals(currentMonth);
        currentMonth = firstOfMonth;
        refresh();
        if (changed && monthChangedListener != null) {
            monthChangedListener.onMonthChanged(this, CalendarDay.from(currentMonth));
        }
    }

    private boolean isChecked(CalendarDay day) {
        if (selectionType == SelectionType.WEEK && selectedDatesProvider != null) {
            List<CalendarDay> days = selectedDatesProvider.getCalendarDays();
            return days != null && days.contains(day);
        }
        return selectedDates.contains(day);
    }

    /** Lays out the shown month, its selection and its decorations. */
    private void refresh() {
        title.setText(currentMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())));
        DayOfWeek firstDayOfWeek = state.firstDayOfWeek;
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            weekDayLabels[i].setText(firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
        }
        int offset = (currentMonth.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + DAYS_PER_WEEK) % DAYS_PER_WEEK;
        gridStart = currentMonth.minusDays(offset);

        CalendarDay[] days = new CalendarDay[dayViews.length];
        for (int i = 0; i < days.length; i++) {
            days[i] = CalendarDay.from(gridStart.plusDays(i));
        }
        List<List<Drawable>> backgrounds = new ArrayList<>();
        for (int i = 0; i < days.length; i++) {
            backgrounds.add(new ArrayList<>());
        }
        DayViewDecorator[] decorators = {currentDayDecorator, currentWeekDecorator};
        for (DayViewDecorator decorator : decorators) {
            if (decorator == null) {
                continue;
            }
            boolean[] decorated = new boolean[days.length];
            for (int i = 0; i < days.length; i++) {
                decorated[i] = decorator.shouldDecorate(days[i]);
            }
            for (int i = 0; i < days.length; i++) {
                if (!decorated[i]) {
                    continue;
                }
                int column = i % DAYS_PER_WEEK;
                boolean first = column == 0 || !decorated[i - 1];
                boolean last = column == DAYS_PER_WEEK - 1 || !decorated[i + 1];
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                Drawable drawable = facade.pick(first, last);
                if (drawable != null) {
                    backgrounds.get(i).add(drawable);
                }
            }
        }

        for (int i = 0; i < days.length; i++) {
            CheckedTextView dayView = dayViews[i];
            CalendarDay day = days[i];
            boolean inMonth = day.getMonth() == currentMonth.getMonthValue();
            boolean checked = isChecked(day);
            dayView.setText(String.valueOf(day.getDay()));
            dayView.setEnabled(inMonth);
            dayView.setChecked(checked);
            List<Drawable> layers = backgrounds.get(i);
            if (checked && selectionType == SelectionType.DAY) {
                // The selection is a fixed white oval here, unlike the library, which draws it in
                // its selection colour, the theme's accent colour unless one is set.
                GradientDrawable selection = new GradientDrawable();
                selection.setShape(GradientDrawable.OVAL);
                selection.setColor(0xFFFFFFFF);
                layers.add(selection);
            }
            dayView.setBackground(layers.isEmpty() ? null : new LayerDrawable(layers.toArray(new Drawable[0])));
        }
        for (int row = 0; row < ROWS; row++) {
            boolean rowInMonth = days[row * DAYS_PER_WEEK].getMonth() == currentMonth.getMonthValue()
                    || days[row * DAYS_PER_WEEK + DAYS_PER_WEEK - 1].getMonth() == currentMonth.getMonthValue();
            weekRows[row].setVisibility(!dynamicHeightEnabled || rowInMonth ? View.VISIBLE : View.GONE);
        }
    }

    public State state() {
        return state;
    }

    public void setOnDateChangedListener(@Nullable OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(@Nullable OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDynamicHeightEnabled(boolean enabled) {
        dynamicHeightEnabled = enabled;
        refresh();
    }

    /** Shows the month of date. */
    public void setCurrentDate(@Nullable LocalDate date) {
        if (date != null) {
            // The month is swapped in at once, unlike the library, which scrolls its pager to it
            // smoothly.
            showMonth(date.withDayOfMonth(1));
        }
    }

    /** Selects date alone, without telling the date listener. */
    public void setSelectedDate(@Nullable LocalDate date) {
        clearSelection();
        if (date != null) {
            selectedDates.add(CalendarDay.from(date));
        }
        refresh();
    }

    /** Adds the days from first to last (both included, in either order) to the selection. */
    public void selectRange(@NonNull CalendarDay first, @NonNull CalendarDay last) {
        LocalDate from = first.getDate();
        LocalDate to = last.getDate();
        if (from.isAfter(to)) {
            LocalDate swap = from;
            from = to;
            to = swap;
        }
        for (LocalDate date = from; !date.isAfter(to); date = date.plusDays(1)) {
            CalendarDay day = CalendarDay.from(date);
            if (!selectedDates.contains(day)) {
                selectedDates.add(day);
            }
        }
        refresh();
    }

    @NonNull
    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    /** Deselects every day; the date listener is told of each one. */
    public void clearSelection() {
        List<CalendarDay> cleared = getSelectedDates();
        selectedDates.clear();
        refresh();
        if (dateSelectedListener != null) {
            for (CalendarDay day : cleared) {
                dateSelectedListener.onDateSelected(this, day, false);
            }
        }
    }

    public void invalidateDecorators() {
        refresh();
    }

    public void setCurrentDayDecorator(@Nullable DayViewDecorator decorator) {
        currentDayDecorator = decorator;
        refresh();
    }

    public void setCurrentWeekDecorator(@Nullable DayViewDecorator decorator) {
        currentWeekDecorator = decorator;
        refresh();
    }

    public void setSelectionType(@NonNull SelectionType type) {
        selectionType = type;
        refresh();
    }

    public void setSelectedDateListener(@Nullable SelectedDatesProvider provider) {
        selectedDatesProvider = provider;
        refresh();
    }

    public void setWeekDayColor(int color) {
        for (TextView label : weekDayLabels) {
            label.setTextColor(color);
        }
    }

    public void setDayViewTextColor(@NonNull ColorStateList colors) {
        for (CheckedTextView dayView : dayViews) {
            dayView.setTextColor(colors);
        }
    }

    /** First day of the week and display mode; change them through edit(). */
    public class State {
        final DayOfWeek firstDayOfWeek;
        final CalendarMode calendarMode;

        State(DayOfWeek firstDayOfWeek, CalendarMode calendarMode) {
            this.firstDayOfWeek = firstDayOfWeek;
            this.calendarMode = calendarMode;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private DayOfWeek firstDayOfWeek;
        private CalendarMode calendarMode;

        StateBuilder(State state) {
            firstDayOfWeek = state.firstDayOfWeek;
            calendarMode = state.calendarMode;
        }

        public StateBuilder setFirstDayOfWeek(DayOfWeek day) {
            firstDayOfWeek = day;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        public void commit() {
            state = new State(firstDayOfWeek, calendarMode);
            refresh();
        }
    }
}
