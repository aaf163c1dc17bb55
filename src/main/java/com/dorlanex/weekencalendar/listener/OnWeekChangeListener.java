package com.dorlanex.weekencalendar.listener;

import org.joda.time.DateTime;

/**
 * Listener for week change events
 */
public interface OnWeekChangeListener {
    /**
     * weekStart is the first day of the week now shown; isForward gives the direction of the
     * change.
     */
    void onWeekChange(DateTime weekStart, boolean isForward);
}
