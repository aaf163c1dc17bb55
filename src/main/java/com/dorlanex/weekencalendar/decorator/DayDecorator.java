package com.dorlanex.weekencalendar.decorator;

import android.view.View;
import android.widget.TextView;

import org.joda.time.DateTime;

/**
 * Decorates calendar day views for custom design
 */
public interface DayDecorator {
    /**
     * Called for each day cell; today and startDate are passed so the styling can depend on them.
     */
    void decorate(View dayView, TextView dayText, DateTime date, DateTime today, DateTime startDate);
}
