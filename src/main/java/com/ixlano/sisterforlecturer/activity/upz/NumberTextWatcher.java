/*
 * Reformats an amount field as it is typed, adding grouping marks and an "Rp" prefix, keeping the
 * caret in place, and setting an error once the amount reaches the given gross salary.
 * onTextChanged records whether a decimal separator was typed and how many zeros trail it.
 * afterTextChanged then rewrites the text using that state. Separators come from the default
 * locale.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

public class NumberTextWatcher implements TextWatcher {

    private final DecimalFormat df;
    private final DecimalFormat dfnd;
    private final EditText et;
    private boolean hasFractionalPart;
    private int trailingZeroCount;

    private String gaji_kotor;

    public NumberTextWatcher(EditText et, String pattern, String gaji_kotor) {
        df = new DecimalFormat(pattern);
        df.setDecimalSeparatorAlwaysShown(true);
        dfnd = new DecimalFormat("#,###.00");
        this.et = et;
        hasFractionalPart = false;
        this.gaji_kotor = gaji_kotor;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        trailingZeroCount = 0;
        // With '.' as the decimal mark, "12.500" counts two trailing zeros, and "12.05" resets the
        // count to zero at the 5.
        int commaPos = s.toString().indexOf(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()));

        if (commaPos > -1){
            for (int i=commaPos+1; i<s.length(); i++) {
                if (s.charAt(i) == '0')
                    trailingZeroCount ++;
                else
                    trailingZeroCount = 0;
            }
            hasFractionalPart = true;
        }else {
            hasFractionalPart = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removed during the rewrite so its own setText calls do not re-enter it, then added back
        // at the end.
        et.removeTextChangedListener(this);

        if (s != null && !s.toString().isEmpty()) {
            try {
                int inilen, endlen;
                inilen = et.getText().length();

                // The grouping marks and "Rp" prefix added on the previous pass are stripped
                // before parsing.
                String v = s.toString()
                        .replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()),"")
                .replace("Rp", "");

                Number n = df.parse(v);

                int cp = et.getSelectionStart();
                if (hasFractionalPart) {
                    StringBuilder trailingZeroStringBuilder = new StringBuilder();
                    while (trailingZeroCount-->0)
                        trailingZeroStringBuilder.append('0');

                    // With the "#,###" pattern, df shows the separator but drops fraction digits,
                    // so the typed trailing zeros are added back.
                    et.setText(df.format(n) + trailingZeroStringBuilder.toString());
                } else {
                    // Without a separator, dfnd adds two decimals, so 1000 becomes "1,000.00"
                    // where ',' groups.
                    et.setText(dfnd.format(n));
                }

                et.setText("Rp" + et.getText().toString());

                endlen = et.getText().length();
                // Shifts the caret by the change in length. Typing "1000" with the caret at 4
                // gives "Rp1,000.00" and a sel of 10, which is not below the length.
                int sel = (cp + (endlen - inilen));
                if (sel > 0 && sel < et.getText().length()) {
                    et.setSelection(sel);
                } else if (trailingZeroCount > -1) {
                    et.setSelection(et.getText().length() - 3);
                } else {
                    et.setSelection(et.getText().length());
                }
                String s1 = v.replace(",00","");
                Log.e("TAG", "Kotor >> "+s1);
                // A gaji_kotor that is not a whole number throws here, and both checks are
                // skipped.
                int gaji_int = Integer.parseInt(gaji_kotor);

                if (v.equals(",00")){
                    Log.e("TAG", "js >> " + v);
                }else if (v.indexOf('.') < 0 && Integer.parseInt(v.replace(",00","")) >= gaji_int) {
                    et.setError("Nominal tidak boleh melebihi Penghasilan Kotor");
                }if (v.equals(".00")){
                    Log.e("TAG", "js >> " + v);
                }else if (Integer.parseInt(v.replace(".00","")) >= gaji_int){
                    et.setError("Nominal tidak boleh melebihi Penghasilan Kotor");
                }

            } catch (NumberFormatException | ParseException e) {
                e.printStackTrace();
            }
        }
        et.addTextChangedListener(this);
    }
}
