/*
 * Fetches a logbook file from the server, saves it to the public Downloads directory and opens it
 * in a viewer app. The caller sets the public fields filename, idhasil and stsupload before
 * calling previewLogBook. stsupload acts both as a request field and as the saved file's
 * extension. The request carries an encrypted JSON of the launching intent's "tanggal" extra plus
 * those two fields, together with the session token. On a response, an AsyncTask writes the body
 * off the main thread, then dismisses the progress dialog and either opens the file or shows a
 * toast. writeResponseBodyToDisk and openFile each build the path Downloads/filename.stsupload, so
 * the two must stay in step.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.LogbookApi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadLogbookHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private SessionManager sessionClass;
    private EncrypDecryptManager encrDencrHandler;
    private MaterialAlertDialogBuilder builder;
    public String filename;
    public String idhasil;
    public String stsupload;
    private List<HasilKerjaModel> hasilKerjaModelList;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private List<LogBookModel> modelList;

    /**
     * Keeps the activity for dialogs, intent extras, toasts and starting the viewer. The progress
     * dialog is created once and reused by each previewLogBook call.
     */
    public DownloadLogbookHandler(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionManager(activity);
        encrDencrHandler = new EncrypDecryptManager();
        progressDialog = new ProgressDialog(activity);
    }


    /**
     * Shows the progress dialog before the request. It is dismissed in onPostExecute on a
     * response, or in onFailure when the request itself fails.
     */
    public void previewLogBook() {

        progressDialog.setTitle("Memuat Data");
        progressDialog.setMessage("Tunggu Sebentar...");
        progressDialog.show();

        JSONObject val = new JSONObject();
        try {
            // A null extra or a null idhasil or stsupload is not stored as a value: Android's
            // JSONObject.put with a null value removes the key, so the field is simply left out of
            // the JSON.
            val.put("tglpekerjaan", activity.getIntent().getStringExtra("tanggal"));
            val.put("idhasil", idhasil);
            val.put("stsupload", stsupload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON string is encrypted into one value, which is sent next to the token as
        // the request's only payload.
        String value = EncrypDecryptManager.encrypt_value(val.toString());

        Call<ResponseBody> call = Network.downloadLogbook()
                .create(LogbookApi.class)
                .getFile(sessionClass.getToken(), value);

        // enqueue runs the call in the background, and Retrofit delivers onResponse and onFailure
        // on the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                // Copying the body to a file is moved off the main thread. onPostExecute then
                // returns to the main thread to touch the dialog and the UI.
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) {

                        // For a non-2xx response Retrofit's body() is null, which
                        // writeResponseBodyToDisk turns into false, so the error toast is shown.
                        boolean success = writeResponseBodyToDisk(response.body(), stsupload);
                        Log.d("Constraints", "file download was a success? " + success);
                        return success;
                    }

                    @Override
                    protected void onPostExecute(Boolean success) {
                        progressDialog.dismiss();
                        // openFile runs only when the write succeeded.
                        if (success) {
                            openFile();
                        } else {
                            Toast.makeText(activity, "Gagal mengunduh file",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached only when no HTTP response arrived at all. The "coba lagi" button logs
                // the error and closes the dialog; it does not send the request again.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \n" +
                        "Atau perikasa sambungan internet.");
                builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        t.printStackTrace();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Copies the response stream to Downloads/filename.file_type in 4096-byte chunks until read
     * returns -1. It returns true only when the whole stream was written and flushed. An existing
     * file of the same name is truncated and overwritten by FileOutputStream.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String file_type) {
        // an unsuccessful response has no body to write
        if (body == null) {
            return false;
        }
        try {
            // Example: filename "laporan" and file_type "pdf" give Downloads/laporan.pdf. A null
            // filename becomes the text "null" through string concatenation.
            File futureStudioIconFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                    "/" + filename + "." + file_type);


            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];
                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    // read returns how many bytes it filled, which can be fewer than 4096. That is
                    // why only the first read bytes are written.
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                }

                outputStream.flush();

                // The finally block still runs after this return. If closing a stream throws, that
                // IOException replaces the return and the outer catch yields false.
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Catches IOException thrown by close() in the inner finally.
            return false;
        }
    }

    /**
     * Rebuilds the same path that writeResponseBodyToDisk wrote. It wraps the path in a
     * FileProvider content Uri and grants read permission so the chosen app can open the private
     * file reference.
     */
    public void openFile(){
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                "/" + filename + "." + stsupload);
        Uri uri = FileProvider.getUriForFile(activity, "com.ixlano.sisterforlecturer.fileprovider", f);
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (f.toString().contains(".doc") || f.toString().contains(".docx")) {
                // Word document
                intent.setDataAndType(uri, "application/msword");
            } else if(f.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");
            } else if(f.toString().contains(".ppt") || f.toString().contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            } else if(f.toString().contains(".xls") || f.toString().contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if(f.toString().contains(".jpg") || f.toString().contains(".jpeg")) {
                // JPG file
                intent.setDataAndType(uri, "image/jpeg");
            }  else {
                intent.setDataAndType(uri, "*/*");
            }
            activity.startActivity(Intent.createChooser(intent, "Buka File " + filename + "."+ stsupload));
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "There is no any PDF Viewer",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
