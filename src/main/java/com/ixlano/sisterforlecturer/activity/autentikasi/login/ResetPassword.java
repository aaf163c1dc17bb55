/*
 * Bottom sheet for requesting a password reset. setupDialog inflates the form and builds one
 * ResetPasswordHandler for the host activity. On each button press it copies the entered id, the
 * device brand-model text and the OS release into the handler, then calls resetPassword. It then
 * installs the view, opens the sheet fully expanded and dismisses the fragment once the sheet is
 * dragged to the hidden state.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

public class ResetPassword extends BottomSheetDialogFragment {

    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lupa_password, null);

        //DEVICE ID
        String perangkat = Build.BRAND + "-" + Build.MODEL;
        // perangkat is BRAND and MODEL joined by a hyphen, and os is the Android release string;
        // both are captured once when the sheet is set up, not per click.
        String os = Build.VERSION.RELEASE;
        // A single handler serves every press of the button in this sheet.
        ResetPasswordHandler resetPasswordHandler = new ResetPasswordHandler(getActivity());

        EditText et_nip = view.findViewById(R.id.et_nip);
        Button button = view.findViewById(R.id.button_lupa_password);

        BackgroundManager bgm = new BackgroundManager();
        et_nip.setBackground(bgm.rounded_StrokeBg(ColorManager.color_primary_rgba, 10f, 2f));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so each press sends the current text; an empty
                // field is sent as an empty username.
                resetPasswordHandler.username = et_nip.getText().toString();
                resetPasswordHandler.type = perangkat;
                resetPasswordHandler.versi_os = os;
                resetPasswordHandler.resetPassword();
            }
        });

        //SET BATTOMSHEETSMENU
        dialog.setContentView(view);
        // view.getParent is set only after setContentView, so these lines must stay after it. The
        // parent is the sheet container, whose layout params are CoordinatorLayout params.
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = p.getBehavior();
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        // Forces the sheet fully open on first display instead of stopping at the peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        //BATTOMSHEETCALLBACK
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Hiding the sheet by dragging does not remove the fragment by itself, so it
                    // is dismissed here.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }
    }
}
