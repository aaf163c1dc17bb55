/*
 * A dialog that shows a date picker and passes the chosen day, formatted as yyyy-MM-dd, to a
 * callback. newInstance stores the callback in a static field that all instances share, so each
 * call replaces the previous callback. onCreateDialog starts the picker at today, and the picker's
 * change listener copies every new day into newDate. Pressing OK formats newDate and hands it to
 * the callback, while Cancel only closes the dialog. onDestroy clears the shared callback unless
 * the host activity is being recreated for a configuration change.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerSpinnerMonitoring extends DialogFragment {
    /**
     * Shared by all instances, set by newInstance and cleared in onDestroy, so it holds only the
     * most recently supplied callback.
     */
    static OnPositiveClickListener onPositiveClickListener;
    private static final String TAG = "DatePickerSpinner";
    public DatePicker datePicker;
    public Calendar mCalendar;
    public TextView tv_title;
    public String title;

    /**
     * Starts at the current moment and changes only when the user moves the picker, so pressing OK
     * without touching it reports today's date.
     */
    public Calendar newDate;

    /**
     * Stores the listener statically rather than in the arguments bundle, because a listener
     * cannot be put in a Bundle, and saves the title under the key "title".
     */
    public static DatePickerSpinnerMonitoring newInstance(String title, OnPositiveClickListener onPositiveClickListener) {
        DatePickerSpinnerMonitoring.onPositiveClickListener = onPositiveClickListener;
        DatePickerSpinnerMonitoring fragment = new DatePickerSpinnerMonitoring();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after its screen was recreated, the dialog would report to the old screen's
        // listener, so it closes; the date is picked again on the new screen.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both calendars are created on every dialog creation, so each time the dialog opens it
        // starts from the current date rather than the previous pick.
        mCalendar = Calendar.getInstance();
        newDate = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog = inflater.inflate(R.layout.fragment_date_picker_spinner_monitoring, null);
        tv_title = dialog.findViewById(R.id.tv_title);
        // The heading view is hidden, so the title passed to newInstance does not appear in the
        // dialog.
        tv_title.setVisibility(View.GONE);
        datePicker = dialog.findViewById(R.id.dialog_date_datePicker);
        // Calendar.MONTH is zero-based, and DatePicker uses the same convention, so the value is
        // passed unchanged.
        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                        Log.d(TAG, "onDateChanged: ");
                        // Only the date fields are replaced and the time of day from creation is
                        // kept; the yyyy-MM-dd formatter ignores it. For example, a monthOfYear of
                        // 2 with day 5 formats as the month part "03" and day part "05".
                        newDate.set(year, monthOfYear, dayOfMonth);
                        System.out.print(dateFormatter.format(newDate.getTime()));
                    }

                });

        return new MaterialAlertDialogBuilder(getActivity())
                .setView(dialog)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dateFormatter.format(newDate
                                        .getTime() == null ? mCalendar.getTime()
                                        : newDate.getTime());
                                // Sends the picked day as a yyyy-MM-dd string to the shared
                                // callback; the alert dialog closes itself after the button click.
                                onPositiveClickListener.onClick(dateFormatter.format(newDate.getTime()));
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            // Cancel closes the dialog without calling the callback, so the
                            // caller's date stays as it was.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is released when the fragment is destroyed for good, or has no activity, so
        // the static field does not keep a finished screen reachable; during a configuration
        // change it is kept.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            onPositiveClickListener = null;
        }
    }

    /**
     * Receives the picked date as a yyyy-MM-dd string.
     */
    public interface OnPositiveClickListener {
        void onClick(String date);
    }
}
