/*
 * Shows the attendance information layout as a full-screen dialog whose toolbar navigation button
 * closes it.
 */
package com.ixlano.sisterforlecturer.main.presensi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixlano.sisterforlecturer.R;

public class InfoPresensi extends DialogFragment {

    private static final String TAG = "InfoPresensi";

    private Toolbar toolbar;

    /**
     * Builds and shows a separate dialog under the tag InfoPresensi and returns it; the instance
     * this is called on is never shown itself.
     */
    public InfoPresensi newInstance(FragmentManager fType) {
        InfoPresensi f = new InfoPresensi();
        f.show(fType, TAG);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_info_presensi, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> dismiss());
        toolbar.setTitle("Info Presensi");

    }
}
