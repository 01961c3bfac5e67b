package com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * One page per month in months. Each page is a MonthView whose month offset is its page position.
 */
public class MonthPagerAdapter extends PagerAdapter {
    private Context context;
    private TimetableOverviewViewModel viewModel;
    private LifecycleOwner lifecycleOwner;

    private List<DateTime> months = new ArrayList<>();

    public MonthPagerAdapter(Context c, TimetableOverviewViewModel timetableOverviewViewModel, LifecycleOwner lifecycleOwner) {
        context = c;
        viewModel = timetableOverviewViewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page position is passed on as the month offset for the view model.
        MonthView view = new MonthView(context, position, viewModel, lifecycleOwner);


        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    public int selectMonth(DateTime date) {
        // If no entry matches in the loop below, this indexOf result stays. It is -1 when the date
        // is not in the list, and -1 is then passed to setCenterPosition.
        int index = months.indexOf(date);
        int offset = 0;

        // Look for the month that matches the given date and pass its position to the view model
        for (DateTime currentDate : months) {
            // Matches on getYear() and getMonthOfYear() rather than on equals(); the first matching entry wins.
            if (currentDate.getYear() == date.getYear() && currentDate.getMonthOfYear() == date.getMonthOfYear()) {
                index = offset;
                break;
            }
            offset ++;
        }
        viewModel.setCenterPosition(index);
        return index;
    }

    /**
     * Appends to months on every call, so calling it twice adds the same range twice.
     */
    public void addMonthRange(DateTime firstMonth) {
        // Collect the months from the start bound up to the end bound
        DateTime startMonth = firstMonth.minusYears(5);
        DateTime endMonth = firstMonth.plusYears(5);
        // Steps from minusYears(5) by plusMonths(1) while getMillis() stays below that of plusYears(5). If the end bound is not
        // ahead, nothing is added.
        while (startMonth.getMillis() < endMonth.getMillis()) {
            months.add(startMonth);
            startMonth = startMonth.plusMonths(1);
        }

        // Needed for the pager to pick up the new page count.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the view is its own page key.
        return view == object;
    }
}
