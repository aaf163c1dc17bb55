/*
 * Downloads a grade spreadsheet for one class and saves it as Downloads/Lecturer/<filename>, then
 * offers to open it. Callers set the public filename and idkelas fields before calling
 * getDownloadNilai. getDownloadNilai sends the encrypted class id with the session token and hands
 * the response body's stream to DownloadFileAsyncTask. That task copies the bytes off the main
 * thread and then shows either a failure toast or a success dialog. The dialog's open button calls
 * openFile, which rebuilds the same path from filename and starts a chooser for it.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.rencanastudi.RencanaStudi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntryNilaiDownloadHandler {
    private Activity activity;
    private JSONObject jsonObject;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;
    public String json, stream, idkelas, filename;
    private ProgressDialog progressDialog;

    public EntryNilaiDownloadHandler(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.sessionManager = new SessionManager(activity);
        this.jsonObject = new JSONObject();
        this.encrypDecryptManager = new EncrypDecryptManager();
    }


    public void getDownloadNilai() {
        this.progressDialog.setTitle("Download File");
        this.progressDialog.setMessage("Tunggu Sebentar ... ");
        this.progressDialog.show();

        /*
        Encrypt
        * */
        try {
            // The JSONObject is a field reused across calls, so put replaces the previous "kelas"
            // value. With Android's JSONObject, a null idkelas removes the key, and the payload
            // becomes "{}".
            this.jsonObject.put("kelas", this.idkelas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.stream = EncrypDecryptManager.encrypt_value(this.jsonObject.toString());

        Network.download_rencana_studi().create(RencanaStudi.class)
                .getDownloadNilai(this.sessionManager.getToken(), this.stream)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only an HTTP success writes a file. Any other status, and a network
                        // failure in onFailure, only logs and closes the progress dialog, with no
                        // message to the user.
                        if (response.isSuccessful()) {
                            Log.d("Constraints", "server contacted and has file" + response.body().contentLength() + "\n Type >> " + response.body().contentType());
                            // The stream is read on the task's background thread. The progress
                            // dialog closes as soon as the task starts, not when writing ends.
                            // contentLength is -1 when the server gives no length, and the task
                            // only logs it.
                            new DownloadFileAsyncTask(response.body().contentLength()).execute(response.body().byteStream());
                            progressDialog.dismiss();
                        } else {
                            Log.e("Constraints", "server contact failed");
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        Log.e("Constraints", "error");
                        progressDialog.dismiss();
                    }

                });
    }

    private void openFile() {
        // Must match the path DownloadFileAsyncTask writes to, the public Downloads directory plus
        // "Lecturer" plus filename. FileProvider.getUriForFile throws IllegalArgumentException if
        // the file lies outside the provider's configured paths.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Lecturer/" + filename);
        Log.e("ape mbukak iki bang", "> " + file);
        /*
         *uri untuk memaparkan file yang dituju bang
         * */

        Uri uri = FileProvider
                .getUriForFile(this.activity, "com.ixlano.sisterforlecturer" + ".fileprovider", file);
        Log.e("create pdf uri bang ", "> " + uri);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Lets the app chosen in the chooser read the content URI returned by FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // ".xlsx" contains ".xls", so the first test matches both extensions. Names built by
            // EntryNilaiDetail end in ".xlsx", so the type is set for them.
            if (file.toString().contains(".xls") || file.toString().contains(".xlsx")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            }
            // If no app can handle the intent, ActivityNotFoundException is caught and a toast is
            // shown.
            this.activity.startActivity(Intent.createChooser(intent, "Buka File excel"));
        } catch (ActivityNotFoundException e) {
            //show validation bang
            Toast.makeText(this.activity, "There is no any PDF Viewer", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * parameter pertama untuk inputStream dari body
     * parameter kedua untuk progress, tidak dipakai
     * parameter ketiga hasil Boolean, sukses atau tidak
     * */

    private class DownloadFileAsyncTask extends AsyncTask<InputStream, Void, Boolean> {
        String dir = "Lecturer";
        /**
         * The target directory is computed when the task object is created, before doInBackground
         * runs.
         */
        File fileExcel = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dir);
        long contentLength;

        public DownloadFileAsyncTask(long contentLength) {
            this.contentLength = contentLength;
        }

        @Override
        protected Boolean doInBackground(InputStream... params) {
            // mkdirs also creates missing parents. Its return value is not checked, so a failure
            // appears later as an IOException from FileOutputStream, and the task returns false.
            if (!fileExcel.isDirectory()) {
                fileExcel.mkdirs();
            }
            Log.e("TAG", "exel >" + fileExcel);
            InputStream inputStream = params[0];
            File fileName = new File(fileExcel, filename);

            OutputStream output = null;
            try {
                // FileOutputStream replaces any existing file of the same name in the Lecturer
                // directory.
                output = new FileOutputStream(fileName);

                byte data[] = new byte[1024];
                int count;

                // Each read returns up to 1024 bytes and -1 at end of stream. A 2500-byte body is
                // typically written as 1024, 1024 and 452 bytes.
                while ((count = inputStream.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // The input stream is closed on every path. A failure to close the output returns
                // false even after a full copy, because a return inside finally overrides the
                // earlier return.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (output != null) {
                        output.close();
                    } else {
                        Log.d("Constraints", "Output stream is null");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }


        // boolean ngertiin kalau sukses apa nggak bang
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d("Constraints", "Download success: " + result + " Size : " + contentLength);
            // A false result shows only the toast. The success dialog, with open and dismiss
            // buttons, is built only when the copy and the close both succeeded.
            if (result == null || !result) {
                Toast.makeText(activity, "Gagal di Download", Toast.LENGTH_SHORT).show();
                return;
            }
            builder = AlertDialogManager.showAlertDialog(activity, "Berhasil di Download");
            builder.setPositiveButton(("Buka File"), (dialog, which) -> {
                openFile();
            });
            builder.setNegativeButton(("Nanti Saja"), (d, i) -> {
                d.dismiss();
            });
            builder.show();

        }
    }
}
