package com.dorlanex.weekencalendar.listener;

import org.joda.time.DateTime;

/**
 * Listener for date click events
 */
public interface OnDateClickListener {
    /**
     * Receives the date of the day cell that was tapped.
     */
    void onDateClick(DateTime date);
}
