/*
 * Bottom sheet for picking an .xlsx file and uploading it. newInstance builds a fresh dialog with
 * the academic year in its arguments and shows it. The pick button opens a document chooser
 * limited to spreadsheets, and onActivityResult turns the chosen URI into a file path with
 * PathFileUri and shows the file's name. The upload button then hands that path and the year to
 * UploadFile.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.PathFileUri;

public class UploadFragmentDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private int LATIHAN_PICK = 110;
    private Button buttonPilihFile, buttonbuttonUpload;
    private TextView textViewlabel;
    /**
     * Starts empty, so tapping upload before choosing a file passes an empty path to UploadFile.
     */
    private String path = "";
    private Bundle bundle;

    /**
     * Called on a throwaway instance from EntryNilaiPesertaView; the dialog created inside, not
     * the receiver, is the one that holds the arguments and is shown.
     */
    public UploadFragmentDialog newInstance(String stream, FragmentManager fragmentManager) {
        UploadFragmentDialog uploadFragmentDialog = new UploadFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("thnakademik", stream);
        uploadFragmentDialog.setArguments(bundle);
        uploadFragmentDialog.show(fragmentManager, getTag());
        return uploadFragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_dialog, container, false);

        textViewlabel = view.findViewById(R.id.file_label);
        buttonPilihFile = view.findViewById(R.id.buttonPilihFile);
        buttonbuttonUpload = view.findViewById(R.id.buttonUpload);

        buttonPilihFile.setOnClickListener(this);
        buttonbuttonUpload.setOnClickListener(this);

        bundle = getActivity().getIntent().getExtras();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the pick request code are handled, and a cancelled pick leaves both
        // path and label unchanged.
        if (requestCode == LATIHAN_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedFileUri = data.getData();
                Log.e("PATH ", "> "+selectedFileUri);
                PathFileUri pathFileUri = new PathFileUri();
                path = pathFileUri.getFilePathFromURI(getActivity(), selectedFileUri);
                textViewlabel.setText(pathFileUri.getFileName(selectedFileUri));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonPilihFile:
                //choose file
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");//view only excel file
                startActivityForResult(Intent.createChooser(intent, "Select a file"), LATIHAN_PICK);
                break;
            case R.id.buttonUpload:
                UploadFile uploadFile = new UploadFile(getActivity());
                // The year is read from the arguments set in newInstance, not from the intent
                // extras kept in bundle.
                uploadFile.tahun_akademik = getArguments().getString("thnakademik");
                uploadFile.selectFile = path;
                uploadFile.upload();
                break;
        }
    }
}
