/*
 * Shows the info_bottom_sheet layout as a bottom sheet that opens fully expanded and removes
 * itself once it is dragged out of view.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlano.sisterforlecturer.R;

public class InfoSheetDialog extends BottomSheetDialogFragment {

    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Inflated with no parent. setContentView then places it inside the dialog's sheet
        // container.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.info_bottom_sheet, null);

        dialog.setContentView(contentView);

        // The parent exists only after setContentView, and the cast throws unless that parent sits
        // in a CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = params.getBehavior();

        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // The peek height is left to the sheet and the state is forced to expanded, so the sheet
        // opens at full height rather than peeking.
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // When the sheet is dragged down to hidden, the fragment is dismissed rather
                    // than leaving an empty dialog open.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) { }
            });
        }
    }
}
