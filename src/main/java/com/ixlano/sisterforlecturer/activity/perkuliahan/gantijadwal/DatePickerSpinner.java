/*
 * Lets the user pick a date on a spinner-style DatePicker inside a Material alert dialog. When the
 * positive button is pressed, the date goes to a listener as a yyyy-MM-dd string. newInstance must
 * be called first, because it stores the title and listener in static fields that onCreateDialog
 * and the button read. The picker starts at the current date and copies each change into newDate,
 * which is what gets formatted. onDestroy clears the listener unless the activity is only being
 * recreated.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerSpinner extends DialogFragment {


    private static final String TAG = "DatePickerSpinner";
    public DatePicker datePicker;
    public Calendar mCalendar;
    public Calendar newDate;
    public static String titles;
    public TextView tv_title;
    /**
     * This is static so the listener outlives the fragment instance and does not need to go into
     * the Bundle; a later newInstance call replaces it for every open instance.
     */
    static OnPositiveClickListener onPositiveClickListener;

    public interface OnPositiveClickListener {
        void onClick(String date);
    }

    /**
     * Creates a new instance with the given dialog title and the listener
     * that receives the picked date.
     */
    public static DatePickerSpinner newInstance(String title,OnPositiveClickListener onPositive) {
        onPositiveClickListener = onPositive;

        DatePickerSpinner f = new DatePickerSpinner();

        Bundle args = new Bundle();
        args.putString("title", title);
        // The title is also kept in a static field, and the dialog shows this field, not the
        // argument.
        titles = title;
        f.setArguments(args);

        return f;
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
        mCalendar = Calendar.getInstance();
        // newDate starts at the current date, so pressing the positive button without touching the
        // picker returns today.
        newDate = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_date_picker_spinner, null);
        tv_title = view.findViewById(R.id.tv_title);
        // The layout's own title view is hidden because the title is set on the dialog builder
        // instead.
        tv_title.setVisibility(View.GONE);
        datePicker = view.findViewById(R.id.dialog_date_datePicker);
        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                Log.d(TAG, "onDateChanged: ");
                // Months are zero-based both from the picker and in Calendar.set, so no adjustment
                // is needed: day 5 in month index 2 formats as ...-03-05.
                newDate.set(year, month, day);
                System.out.print(dateFormatter.format(newDate.getTime()));
            }
        });
        return new MaterialAlertDialogBuilder(getActivity())
                .setView(view)
                .setTitle(titles)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if(newDate.getTime()==null){
                            dateFormatter.format(mCalendar.getTime());
                        }else {
                            dateFormatter.format(newDate.getTime());
                        }
                        onPositiveClickListener.onClick(dateFormatter.format(newDate.getTime()));
                    }
                })
                .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change the listener is kept for the recreated fragment; otherwise
        // it is cleared so the static field stops referencing the old screen's listener.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            onPositiveClickListener = null;
        }
    }

}
