/*
 * Gives other code the zakat form's widgets through getters. Each getter looks up its view by id
 * when called, stores it in the matching field and returns it. Nothing carries over between calls,
 * so each result reflects the activity's current layout, and it is null if that layout lacks the
 * id.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlano.sisterforlecturer.R;

public class ZakatView {
    private Activity activity;
    private TextView tv_status_0;
    private LinearLayout ll_radiobutton;
    private TextView tv_jumlah_bayar, tv_penghasilan_bulan, tv_penghasilan_tahun, im_riwayat;
    private CheckBox checkBox;
    private Button button_bayar;
    private EditText et_input_nominal;

    public ZakatView(Activity activity) {
        this.activity = activity;
    }

    public TextView getIm_riwayat() {
        im_riwayat = activity.findViewById(R.id.tv_riwayat);
        return im_riwayat;
    }

    public TextView getTv_penghasilan_bulan() {
        // Bound to the tv_penghasilan_kotor_bln id; the yearly getter below uses the matching _th
        // id.
        tv_penghasilan_bulan = activity.findViewById(R.id.tv_penghasilan_kotor_bln);
        return tv_penghasilan_bulan;
    }

    public TextView getTv_penghasilan_tahun() {
        tv_penghasilan_tahun = activity.findViewById(R.id.tv_penghasilan_kotor_th);
        return tv_penghasilan_tahun;
    }

    public TextView getTv_jumlah_bayar() {
        // The cast is redundant with the generic findViewById but harmless; it returns the same
        // view that UpzView shows and hides.
        tv_jumlah_bayar = (TextView) activity.findViewById(R.id.tv_jumlah_bayar);
        return tv_jumlah_bayar;
    }

    public TextView getTv_status_0() {
        tv_status_0 = activity.findViewById(R.id.tv_status_0);
        return tv_status_0;
    }

    public EditText getEt_input_nominal() {
        et_input_nominal = activity.findViewById(R.id.et_input_nominal);
        return et_input_nominal;
    }

    public LinearLayout getLl_radiobutton() {
        ll_radiobutton = activity.findViewById(R.id.ll_radiobutton);
        return ll_radiobutton;
    }

    public CheckBox getCheckBox() {
        // Bound to the cb_pertanyaan id, whose name differs from the field's.
        checkBox = activity.findViewById(R.id.cb_pertanyaan);
        return checkBox;
    }

    public Button getButton_bayar() {
        button_bayar = activity.findViewById(R.id.button_bayar);
        return button_bayar;
    }
}
