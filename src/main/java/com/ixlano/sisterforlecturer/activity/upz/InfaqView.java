/*
 * Finds the infaq form's widgets in the given activity by resource id. Each getter calls
 * findViewById on every call and stores the result in its field. The activity's content view must
 * already contain these ids, or the getter returns null.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlano.sisterforlecturer.R;

public class InfaqView {
    private Activity activity;
    private TextView tv_penghasilan_bulan, tv_penghasilan_tahun, im_riwayat, tv_status_0;
    private EditText et_input_nominal;
    private LinearLayout ll_radiobutton;
    private CheckBox checkBox;
    private Button button_bayar;


    public InfaqView(Activity activity) {
        this.activity = activity;
    }

    public TextView getIm_riwayat() {
        // The control is cast to TextView, so the layout's tv_riwayat must be a TextView or the
        // cast throws.
        return im_riwayat = (TextView) activity.findViewById(R.id.tv_riwayat);
    }

    public TextView getTv_penghasilan_bulan() {
        return tv_penghasilan_bulan = activity.findViewById(R.id.tv_penghasilan_kotor_bln);
    }

    public TextView getTv_penghasilan_tahun() {
        return tv_penghasilan_tahun = activity.findViewById(R.id.tv_penghasilan_kotor_th);
    }

    public TextView getTv_status_0() {
        return tv_status_0 = activity.findViewById(R.id.tv_status_0);
    }

    public EditText getEt_input_nominal() {
        return et_input_nominal = activity.findViewById(R.id.et_input_nominal);
    }

    public LinearLayout getLl_radiobutton() {
        return ll_radiobutton = activity.findViewById(R.id.ll_radiobutton);
    }

    public CheckBox getCheckBox() {
        return checkBox = activity.findViewById(R.id.cb_pertanyaan);
    }

    public Button getButton_bayar() {
        return button_bayar = activity.findViewById(R.id.button_bayar);
    }
}
