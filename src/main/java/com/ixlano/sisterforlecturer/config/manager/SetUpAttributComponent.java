/*
 * Applies fixed layout params, margins, text styling and input settings to views built in code,
 * with one method per kind of view, so every caller gets the same look. Each method creates fresh
 * LinearLayout params, so the target views are meant for a LinearLayout parent. Margins given in
 * dp pass through convertDpToPixel, while text sizes are in sp and some paddings are raw pixels.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public class SetUpAttributComponent {

    /*
        TODO : Ini class untuk mengatur ui alat yang digunakan pada sistem ini
     */
    private Activity activity;

    /**
     * The activity is used only to resolve a theme attribute in setCheckBoxAttributes.
     */
    public SetUpAttributComponent(Activity context){
        this.activity = context;
    }

    public void setLinearLayoutAttributes(LinearLayout linearLayout){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Full width, content height and a 10 dp bottom margin; the other sides are zero.
        params.setMargins(convertDpToPixel(0), convertDpToPixel(0), convertDpToPixel(0), convertDpToPixel(10));
        linearLayout.setLayoutParams(params);
    }
    public void setTextViewAttributes(TextView textView){
        // The weight of 3 here and 7 in setTextViewPilihAttributes matter only when the parent
        // LinearLayout shares out space by weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT,3);
        params.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(0), 0);
        // One-argument setTextSize takes sp, while setPadding takes raw pixels, so this padding of
        // 8 is not scaled for density as the margins are.
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setPadding(8, 8, 8, 8);
        textView.setLayoutParams(params);
    }

    public void setTextViewPilihAttributes(TextView textView){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT,7);
        params.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(0), 0);
        textView.setTextColor(Color.rgb(0,135,255));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // Unlike setTextViewAttributes, this padding is converted from dp.
        textView.setPadding(convertDpToPixel(8),convertDpToPixel(8),convertDpToPixel(8),convertDpToPixel(8));
        textView.setLayoutParams(params);
    }

    public void setTextViewButtonAttributes(TextView textView){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.setMargins(convertDpToPixel(8), convertDpToPixel(2), 0, convertDpToPixel(4));
        textView.setTextColor(Color.rgb(0,135,255));
        textView.setTextSize(16);
        textView.setPadding(convertDpToPixel(8),convertDpToPixel(8),convertDpToPixel(8),convertDpToPixel(8));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLayoutParams(params);
    }
    public void setRadioButtonAttributes(RadioButton radioButton){
        // Create layout params and set size and margins for views
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Radio buttons are inset 25 dp on the left, and check boxes and edit texts 30 dp.
        params.setMargins(convertDpToPixel(25), convertDpToPixel(0), convertDpToPixel(20), 0);
        radioButton.setLayoutParams(params);
    }

    public void setCheckBoxAttributes(CheckBox checkBox){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.setMargins(convertDpToPixel(30), convertDpToPixel(8), convertDpToPixel(20), 0);
        checkBox.setLayoutParams(params);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's standard multiple-choice indicator. The default button drawable is
        // then removed and this indicator is placed in the right compound slot, so the box appears
        // after the text.
        activity.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple,
                outValue, true);
        checkBox.setButtonDrawable(null);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, outValue.resourceId, 0);

    }

    public void setEditTextAttributes(EditText editText){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.setMargins(convertDpToPixel(30), convertDpToPixel(8), convertDpToPixel(20), 0);
        editText.setLayoutParams(params);
        editText.setSingleLine(false);
        // The MULTI_LINE flag matters because setInputType switches the view to single-line mode
        // when that flag is absent, which would undo setSingleLine(false). With setLines(4) and
        // top gravity this gives a four-line box whose text starts at the top.
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                |InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                |InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setPadding(6, 0, 6, 6);
        editText.setEms(10);
        editText.setGravity(Gravity.TOP);
        editText.setLines(4);
        editText.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        editText.setVerticalScrollBarEnabled(true);
    }

    public void setButtonAtribute(MaterialButton materialButton){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.setMargins(convertDpToPixel(8), convertDpToPixel(12), convertDpToPixel(8), convertDpToPixel(12));
        materialButton.setLayoutParams(params);
        materialButton.setTextSize(16);
        materialButton.setTextColor(Color.WHITE);
        // setCornerRadius takes pixels, hence the dp conversion.
        materialButton.setCornerRadius(convertDpToPixel(16));
        materialButton.setAllCaps(false);
    }

    private int convertDpToPixel(float dp) {

        // Uses the system-wide display metrics rather than the activity's resources. Example: at
        // 480 dpi, 10 dp is 10 × 3 = 30 px, and at 160 dpi dp equals px; Math.round picks the
        // nearest pixel.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }
}
