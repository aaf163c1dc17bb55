/*
 * Drives the zakat/infaq payment screen. init finds the toggle group and info label, selects the
 * zakat button, sets the form handler's kdzakat code to "1" and asks it for the form, then listens
 * for toggle changes. Each change writes the matching code ("1" for zakat, "2" for infaq) into the
 * shared FormHandler before relabelling through initZakat or initInfaq. This keeps the handler's
 * code in step with the visible mode. init must run after the activity's layout is set, because
 * every view is found with findViewById.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.ixlano.sisterforlecturer.R;

public class UpzView {
    private Activity activity;
    /**
     * Created in the constructor and shared by init and the toggle listener; its kdzakat field is
     * the mode code that the listener keeps in sync.
     */
    private FormHandler formHandler;
    private MaterialButtonToggleGroup toggleGroup;
    private TextView label_bayar, label_bayar2;
    private TextView label_jumlah_bayar, label_jumlah_bayar2, tv_jumlah_bayar, tv_info;
    private Button button_zakat;
    private Button button_infaq;

    public UpzView(Activity activity) {
        this.activity = activity;
        formHandler = new FormHandler(activity);
    }

    public void init() {
        toggleGroup = activity.findViewById(R.id.toggleButton);
        tv_info = activity.findViewById(R.id.tv_info);
        button_zakat = activity.findViewById(R.id.button_zakat);
        button_infaq = activity.findViewById(R.id.button_infaq);
        // The default is checked before the listener is added, so no callback fires for it; the
        // matching kdzakat value and form load are done directly below.
        toggleGroup.check(R.id.button_zakat);

        // The cast requires the hosting activity to be an AppCompatActivity; any other Activity
        // throws ClassCastException when the label is tapped.
        tv_info.setOnClickListener(view ->
                new InfoSheetDialog().show(((AppCompatActivity) activity).getSupportFragmentManager(),
                        "Constraints"));

        formHandler.kdzakat = "1";
        formHandler.getForm();
        // The callback fires for both check and uncheck, and only the checked call acts, so one
        // switch updates the state once.
        toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                switch (checkedId) {
                    case R.id.button_zakat:
                        formHandler.kdzakat = "1";
                        initZakat();
                        break;
                    case R.id.button_infaq:
                        formHandler.kdzakat = "2";
                        initInfaq();
                        break;
                }
            }
        });
    }

    /**
     * Looks the views up again on every call, then shows the amount label pair and amount text and
     * sets the zakat headings.
     */
    public void initZakat() {
        label_jumlah_bayar = (TextView) activity.findViewById(R.id.label_jumlah_bayar);
        label_jumlah_bayar2 = (TextView) activity.findViewById(R.id.label_jumlah_bayar2);
        tv_jumlah_bayar = (TextView) activity.findViewById(R.id.tv_jumlah_bayar);
        label_bayar = (TextView) activity.findViewById(R.id.label_bayar);
        label_bayar2 = (TextView) activity.findViewById(R.id.label_bayar2);
        label_jumlah_bayar.setVisibility(View.VISIBLE);
        label_jumlah_bayar2.setVisibility(View.VISIBLE);
        tv_jumlah_bayar.setVisibility(View.VISIBLE);
        label_bayar.setText("Nominal Zakat");
        label_bayar2.setText("(Jika Ingin Mebayar Zakat Maal)");
    }

    /**
     * GONE hides the amount label pair and amount text without keeping their layout space;
     * initZakat makes them visible again.
     */
    public void initInfaq() {
        label_jumlah_bayar = (TextView) activity.findViewById(R.id.label_jumlah_bayar);
        label_jumlah_bayar2 = (TextView) activity.findViewById(R.id.label_jumlah_bayar2);
        tv_jumlah_bayar = (TextView) activity.findViewById(R.id.tv_jumlah_bayar);
        label_bayar = (TextView) activity.findViewById(R.id.label_bayar);
        label_bayar2 = (TextView) activity.findViewById(R.id.label_bayar2);
        label_jumlah_bayar.setVisibility(View.GONE);
        label_jumlah_bayar2.setVisibility(View.GONE);
        tv_jumlah_bayar.setVisibility(View.GONE);
        label_bayar.setText("Nominal Infaq / Sedekah");
        label_bayar2.setText("(Jika Ingin Mebayar Infaq / Sedekah)");
    }
}
