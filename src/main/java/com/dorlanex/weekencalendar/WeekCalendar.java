package com.dorlanex.weekencalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlanex.weekencalendar.decorator.DayDecorator;
import com.dorlanex.weekencalendar.listener.OnDateClickListener;
import com.dorlanex.weekencalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * One week, Monday to Sunday, as seven day cells (short day name over the day of the month)
 * between a previous and a next arrow. A tapped day becomes the selected one and goes to the
 * OnDateClickListener; an arrow shows the week before or after and goes to the
 * OnWeekChangeListener. Dates are handed on as the start of that day in the default time zone.
 */
public class WeekCalendar extends LinearLayout {
    private static final int ACCENT = Color.rgb(30, 136, 229);
    private static final int SELECTED_FILL = Color.rgb(187, 222, 251);

    private final LinearLayout[] dayViews = new LinearLayout[7];
    private final TextView[] dayNames = new TextView[7];
    private final TextView[] dayTexts = new TextView[7];
    private LocalDate weekStart;
    private LocalDate selectedDate;
    private OnDateClickListener onDateClickListener;
    private OnWeekChangeListener onWeekChangeListener;

    /**
     * Marks today with bold accent text and the selected day (passed as startDate) with a filled
     * background.
     */
    private final DayDecorator dayDecorator = new DayDecorator() {
        @Override
        public void decorate(View dayView, TextView dayText, DateTime date, DateTime today, DateTime startDate) {
            boolean isToday = date.toLocalDate().equals(today.toLocalDate());
            boolean isSelected = date.toLocalDate().equals(startDate.toLocalDate());
            GradientDrawable fill = null;
            if (isSelected) {
                fill = new GradientDrawable();
                fill.setColor(SELECTED_FILL);
                fill.setCornerRadius(12 * getResources().getDisplayMetrics().density);
            }
            dayView.setBackground(fill);
            dayText.setTextColor(isToday || isSelected ? ACCENT : Color.DKGRAY);
            dayText.setTypeface(null, isToday || isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    };

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        selectedDate = LocalDate.now();
        weekStart = selectedDate.withDayOfWeek(DateTimeConstants.MONDAY);

        addView(arrow("\u2039", false));
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            final int day = i;
            dayViews[i] = new LinearLayout(context);
            dayViews[i].setOrientation(VERTICAL);
            dayViews[i].setGravity(Gravity.CENTER);
            dayViews[i].setPadding(0, padding, 0, padding);
            dayNames[i] = new TextView(context);
            dayNames[i].setTextColor(Color.GRAY);
            dayNames[i].setTextSize(12);
            dayTexts[i] = new TextView(context);
            dayTexts[i].setTextSize(16);
            dayViews[i].addView(dayNames[i]);
            dayViews[i].addView(dayTexts[i]);
            dayViews[i].setOnClickListener(v -> {
                selectedDate = weekStart.plusDays(day);
                showWeek();
                if (onDateClickListener != null) {
                    onDateClickListener.onDateClick(selectedDate.toDateTimeAtStartOfDay());
                }
            });
            addView(dayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(arrow("\u203A", true));
        showWeek();
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener onWeekChangeListener) {
        this.onWeekChangeListener = onWeekChangeListener;
    }

    private TextView arrow(String label, final boolean forward) {
        TextView arrow = new TextView(getContext());
        arrow.setText(label);
        arrow.setTextSize(24);
        arrow.setTextColor(ACCENT);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        arrow.setPadding(padding, 0, padding, 0);
        arrow.setOnClickListener(v -> {
            weekStart = weekStart.plusWeeks(forward ? 1 : -1);
            showWeek();
            if (onWeekChangeListener != null) {
                onWeekChangeListener.onWeekChange(weekStart.toDateTimeAtStartOfDay(), forward);
            }
        });
        return arrow;
    }

    private void showWeek() {
        DateTime today = LocalDate.now().toDateTimeAtStartOfDay();
        DateTime selected = selectedDate.toDateTimeAtStartOfDay();
        for (int i = 0; i < 7; i++) {
            DateTime date = weekStart.plusDays(i).toDateTimeAtStartOfDay();
            dayNames[i].setText(date.dayOfWeek().getAsShortText());
            dayTexts[i].setText(String.valueOf(date.getDayOfMonth()));
            dayDecorator.decorate(dayViews[i], dayTexts[i], date, today, selected);
        }
    }
}
