package com.ixlano.sisterforlecturer.activity.akademik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** Ways into the academic screens and through their dialogs, as the user takes them. */
public final class Screens {
    private Screens() {
    }

    /** Taps the home tile at this position. */
    public static void tile(MainActivity home, int position) {
        RecyclerView menu = BackendTest.laidOut(home.findViewById(R.id.rc_menu));
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the More sheet from its home tile and taps its item at this position. */
    public static void more(MainActivity home, int position) {
        tile(home, 8);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Constraints")).getDialog();
        RecyclerView items = BackendTest.laidOut(sheet.findViewById(R.id.more_menu));
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button (DialogInterface.BUTTON_...) of the dialog shown last. */
    public static void press(int which) {
        int id = which == -1 ? android.R.id.button1 : which == -2 ? android.R.id.button2 : android.R.id.button3;
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the row at this position of a list, from the view with this id. */
    public static String rowText(RecyclerView list, int position, int id) {
        BackendTest.laidOut(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
