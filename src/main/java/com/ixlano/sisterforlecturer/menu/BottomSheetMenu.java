/*
 * Shows the secondary menu as a bottom sheet dialog. setupDialog inflates the sheet layout and
 * fills its RecyclerView with the list from Menu.getMore_menu through MoreMenuAdapter. It then
 * opens the sheet fully expanded. The sheet closes when the user taps the close label or drags the
 * sheet down to the hidden state.
 */
package com.ixlano.sisterforlecturer.menu;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.List;

public class BottomSheetMenu extends BottomSheetDialogFragment {
    private BottomSheetBehavior bottomSheetBehavior;
    private RecyclerView rc_menu;
    private LinearLayoutManager manager;
    private MoreMenuAdapter adapter;
    private TextView tv_tutup_dialog;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_sheet_menu, null);
        rc_menu = view.findViewById(R.id.more_menu);
        tv_tutup_dialog = view.findViewById(R.id.tv_tutup_dialog);

        tv_tutup_dialog.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba,10));
        tv_tutup_dialog.setTextColor(ColorManager.color_blue_kebijakan_rgba);

        // A new Menu builds a fresh list here, so this sheet owns its items.
        List<MenuMoreModel> menuMoreModel = new Menu().getMore_menu();

        adapter = new MoreMenuAdapter(menuMoreModel, getContext());
        manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        // The list is built once and never changed, so the RecyclerView need not recompute its own
        // size when the adapter updates.
        rc_menu.setHasFixedSize(true);
        rc_menu.setLayoutManager(manager);
        rc_menu.setAdapter(adapter);

        dialog.setContentView(view);

        // The inflated view gains a parent only once setContentView has placed it in the dialog,
        // so these lookups must stay after that call or getParent returns null.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        // -1 is BottomSheetBehavior.PEEK_HEIGHT_AUTO, which lets the library pick the collapsed
        // height; the sheet is then opened expanded at once.
        bottomSheetBehavior.setPeekHeight(-1);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // The hide callback is attached only when the container's layout params hold a
        // BottomSheetBehavior. On STATE_HIDDEN it dismisses the fragment once the sheet is swiped
        // away.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }

        // Tapping the close label dismisses the fragment directly, whatever state the sheet is in.
        tv_tutup_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
