/*
 * Screen for entering or editing the work results of one logbook date and uploading each with an
 * optional proof file. With statusedit 0 the user types a description and adds rows. With
 * statusedit 1, rows come from the "data" JSON extra and the input field is hidden. The field list
 * and HasilAdapter are kept index-aligned: add, remove and file pick each change both at the same
 * position, and the row index saved in onAddFileClick tells onActivityResult which row gets the
 * picked file. Sending needs a location permission and a last known GPS fix. It posts encrypted
 * JSON plus one multipart "upload" part per row, and finishes the screen on success.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.LogbookApi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.FileUtils;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HasilActivity extends AppCompatActivity implements View.OnClickListener, HasilAdapter.HapusItemClickListener, HasilAdapter.AddItemClickListener {

    private TextView textViewSimpan, textViewKirim, textViewLabel;
    private EditText editTextTextKeterangan;
    /**
     * Set in onCreate and used as the Context for dialogs, toasts and SessionManager. onDestroy
     * clears it only while it still points to this instance, so an older instance being destroyed
     * does not wipe a newer one.
     */
    private static HasilActivity hasilActivity;
    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;
    private EncrypDecryptManager encrDencrHandler;
    private Uri uri;
    /**
     * PICK_FILE_REQUEST is the request code matched in onActivityResult to recognise the file
     * picker's result.
     */
    private int PICK_FILE_REQUEST = 1, REQUEST_STORAGE_PERMISSION = 102;
    private static final String TAG = HasilActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private HasilAdapter adapter;
    private LinearLayoutManager manager;
    private ImageView  imageViewBack;
    /**
     * The rows that are sent. They are kept at the same indices as the adapter's items, because
     * file picks and deletions address both by position.
     */
    private List<Hasil> list;
    private TextView tv_nodata;
    /**
     * Row index saved when the add-file button is pressed. The picker result comes back later in
     * onActivityResult, which reads this index to know which row to update.
     */
    private int pos;
    private String hasil;
    private String id, streams, path ,tanggal;
    private ArrayList<Hasil> hasilList = new ArrayList<>();
    /**
     * 1 means edit mode; getIntExtra falls back to 0 (create mode) when the extra is missing.
     */
    private int statusedit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasil);
        hasilActivity = this;
        getSupportActionBar().hide();
        tanggal = getIntent().getStringExtra("tanggal");
        statusedit = getIntent().getIntExtra("statusedit", 0);
        list = new ArrayList<>();
        encrDencrHandler = new EncrypDecryptManager();
        progressDialog = new ProgressDialog(hasilActivity);

        imageViewBack = findViewById(R.id.imageViewBack);
        editTextTextKeterangan = findViewById(R.id.editTextTextKeterangan);
        textViewSimpan = findViewById(R.id.textViewSimpan);
        tv_nodata = findViewById(R.id.tv_nodata);
        textViewKirim = findViewById(R.id.textViewKirim);
        textViewLabel = findViewById(R.id.textViewLabel);
        recyclerView = findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(hasilActivity, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new HasilAdapter(this);
        adapter.setAddItemClickListener(this);
        adapter.setHapusItemClickListener(this);
        recyclerView.setAdapter(adapter);

        imageViewBack.setOnClickListener(this);
        textViewSimpan.setOnClickListener(this);
        textViewKirim.setOnClickListener(this);
        // The send button stays hidden until at least one row exists.
        textViewKirim.setVisibility(View.GONE);
        if (statusedit == 1) {
            Log.e(TAG, "onCreate: " + getIntent().getStringExtra("data"));
            try {
                textViewLabel.setText("Edit LogBook");
                editTextTextKeterangan.setVisibility(View.GONE);
                textViewSimpan.setVisibility(View.GONE);
                // Expects an array of objects, each with "idhasil" and "hasil". For example,
                // [{"idhasil":"7","hasil":"A"}] gives one row with id "7" and no file yet.
                // getString throws on a missing key, and rows parsed before the bad entry are
                // kept.
                JSONArray array = new JSONArray(getIntent().getStringExtra("data"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsObject = array.getJSONObject(i);
                    Hasil model = new Hasil();
                    model.setIdHasil(jsObject.getString("idhasil"));
                    model.setHasil(jsObject.getString("hasil"));
                    model.setBukti("");
                    model.setSelect_uri(null);
                    list.add(model);
                    if (list != null && list.size() > 0) {
                        textViewKirim.setVisibility(View.VISIBLE);
                        tv_nodata.setVisibility(View.INVISIBLE);
                        adapter.addList(list.size(), model);
                    } else {
                        textViewKirim.setVisibility(View.GONE);
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBack:
                checkBack();
                break;
            case R.id.textViewKirim:
                ambilParam();
                break;
            case R.id.textViewSimpan:
                // Empty text is accepted. id "" marks a row created on the device.
                hasil = editTextTextKeterangan.getText().toString();
                id = "";
                Hasil model = new Hasil();
                model.setIdHasil(id);
                model.setHasil(hasil);
                model.setBukti("");
                model.setSelect_uri(null);
                list.add(model);
                adapter.addList( list.size(), model);
                // An empty description is reported with a placeholder in the toast instead of
                // blank text.
                if (hasil.equals("")) {
                    Toast.makeText(hasilActivity, "Hasil pengerjaan baru " + "<tanpa keterangan hasil>" + " telah ditambahkan", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(hasilActivity, "Hasil pengerjaan baru " + hasil + " telah ditambahkan", Toast.LENGTH_LONG).show();
                }
                editTextTextKeterangan.setText("");
                if (list != null && list.size() > 0) {
                    textViewKirim.setVisibility(View.VISIBLE);
                    tv_nodata.setVisibility(View.INVISIBLE);
                } else {
                    textViewKirim.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                // Hides the soft keyboard after adding a row.
                sembunyikan();
                break;
        }
    }

    /**
     * The position is stored before any dialog or picker opens, because the file arrives
     * asynchronously. If the storage permission is missing, only the permission request is made
     * here; the picker is not opened on that path.
     */
    @Override
    public void onAddFileClick(HasilAdapter.ViewHolder holder, int position) {
        this.pos = position;
        if (hasReadPermission()) {
            pick_file();
        } else {
            AlertDialogManager.showAlertDialog(this, "Meminta izin untuk mengakses penyimpanan")
                    .setPositiveButton("Iya", (dialog, which) -> {
                        String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(this, perm, REQUEST_STORAGE_PERMISSION);
                        dialog.dismiss();
                    }).show();
        }
    }

    /**
     * Removes the item from the adapter and from list at the same index to keep them aligned. The
     * send button and the empty label then follow the adapter's remaining count.
     */
    @Override
    public void onHapusClick(HasilAdapter.ViewHolder holder, int position) {
        Log.e(TAG, "onItemClick: Hapus");
        adapter.hapusItem(position);
        list.remove(position);
        if (adapter.getItemCount() == 0) {
            textViewKirim.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        } else {
            textViewKirim.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasilActivity == this) {
            hasilActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        checkBack();
    }

    /**
     * Asks for confirmation before leaving while unsent rows exist, since they are lost on finish.
     * An empty list exits at once.
     */
    private void checkBack() {
        if (list != null && list.size() > 0) {
            builder = AlertDialogManager.showAlertDialog(this, "Jika anda keluar dari halaman ini data yang belum di kirim akan terhapus");
            builder.setPositiveButton("Keluar", (dialog, which) -> finish());
            builder.setNegativeButton("Batal", (dialog, which) -> dialog.dismiss());
            builder.show();
        } else {
            finish();
        }
    }

    private void pick_file() {
        Intent intent = new Intent();
        String[] mimeTypes = {
                "application/msword",
                "application/pdf", "image/png", "image/x-png", "image/x-citrix-png", "image/jpeg", "image/x-citrix-jpeg", "image/pjpeg"
        };
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select a file"), PICK_FILE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves every row unchanged.
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK) {
            uri = data.getData();
            //AMBIL NAMA FILE
            new FileUtils();
            // The value from FileUtils.getFileName is wrapped in a File only so that getName keeps
            // the text after the last separator, which becomes the shown proof name.
            path = FileUtils.getFileName(this,uri);
            File file = new File(path);
            // A new Hasil copies the id and text of row pos and adds the Uri and file name. It
            // then replaces that row in both the list and the adapter.
            Hasil model = new Hasil();
            if (statusedit == 1) {
                model.setIdHasil(list.get(pos).getIdHasil());
                model.setHasil(list.get(pos).getHasil());
                model.setSelect_uri(uri);
                model.setBukti(file.getName());
                list.set(pos, model);
                adapter.updateBukti(pos, model);
            } else {
                model.setIdHasil(list.get(pos).getIdHasil());
                model.setHasil(list.get(pos).getHasil());
                model.setSelect_uri(uri);
                model.setBukti(file.getName());
                list.set(pos, model);
                adapter.updateBukti(pos, model);
            }
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE, the same permission that onAddFileClick requests.
     */
    private boolean hasReadPermission() {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    private void sembunyikan() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the progress dialog before any check, so each early exit below dismisses it again.
     */
    private void ambilParam() {
        progressDialog.setTitle("Mengirim  Hasil dan Bukti pekerjaan");
        progressDialog.setMessage("Tunggu Sebentar...");
        progressDialog.show();
        try {
            // Stops only when both the fine and the coarse location permissions are missing;
            // either one is enough to continue.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                progressDialog.dismiss();
                Toast.makeText(hasilActivity, "Izin lokasi belum diberikan", Toast.LENGTH_LONG).show();
                return;
            }

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // A last known GPS fix only gates sending. The coordinates actually sent are read from
            // the session.
            if (lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {

                JSONArray jArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jObject = new JSONObject();
                    // Edit mode sends each row's stored id. Create mode sends "" for every row.
                    if(statusedit == 1){
                        manager.scrollToPosition(i);
                        jObject.put("idhasil", list.get(i).getIdHasil());
                        jObject.put("hasil", list.get(i).getHasil());
                    }else{
                        jObject.put("idhasil", "");
                        jObject.put("hasil", list.get(i).getHasil());
                    }
                    jArray.put(jObject);
                }
                // Built as longitude then latitude, for example "106.8,-6.2".
                String lokasiStr = new SessionManager(hasilActivity).getLokasi_long() + "," + new SessionManager(hasilActivity).getLokasi_lat();

                // Payload shape:
                // {"tglpekerjaan":date,"lokasi":"long,lat","hasil":[{"idhasil":..,"hasil":..},...]}.
                JSONObject mainObj = new JSONObject();
                mainObj.put("tglpekerjaan", tanggal);
                mainObj.put("lokasi", lokasiStr);
                mainObj.put("hasil", jArray);

                Log.e(TAG, "json >> " + mainObj);

                List<Uri> fileList = new ArrayList<Uri>();
                for (int i = 0; i < list.size(); i++) {
                    Log.e(TAG, "Hasil >>  " + list.get(i).getHasil() + " - Bukti >> " + list.get(i).getBukti() + " - Uri >> " + list.get(i).getSelect_uri());
                    // Null Uris are kept for rows without a file, so the n-th file part matches
                    // the n-th entry of the hasil array.
                    fileList.add(list.get(i).getSelect_uri());
                }

                String valueEnkrip = EncrypDecryptManager.encrypt_value(mainObj.toString());
                List<MultipartBody.Part> files = new ArrayList<>();
                for (Uri uri : fileList) {
                    // Every part uses the same name "upload", so the server tells rows apart only
                    // by the order of the parts.
                    files.add(prepareFilePart("upload", uri));
                }
                // The encrypted JSON travels as a text/plain part alongside the files.
                RequestBody param = RequestBody.create(MediaType.parse("text/plain"), valueEnkrip);
                Call<JSONFormatter> call = Network.akademik()
                        .create(LogbookApi.class)
                        .uploadLogbook(new SessionManager(hasilActivity).getToken(), param, files);

                call.enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            JSONFormatter jsonFormatter = response.body();
                            // On success the server's message is shown, and pressing Ok closes the
                            // screen. On a non-2xx status Retrofit leaves body() null, so the
                            // generic text is shown instead.
                            if (response.isSuccessful()) {
                                builder = AlertDialogManager.showAlertDialog(HasilActivity.this, jsonFormatter.getMessage());
                                builder.setNegativeButton("Ok", (dialogInterface, i) -> finish());
                                builder.show();
                                progressDialog.dismiss();
                            }else{
                                builder = AlertDialogManager.showAlertDialog(HasilActivity.this, jsonFormatter != null ? jsonFormatter.getMessage() : "Terjadi Kesalahan Sistem");
                                builder.setNegativeButton("coba lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                                builder.show();
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        builder = AlertDialogManager.showAlertDialog(HasilActivity.this, "Terjadi Kesalahan Sistem \n" +
                                "Atau perikasa sambungan internet.");
                        builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                t.printStackTrace();
                                dialogInterface.dismiss();
                                progressDialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });

            } else {
                progressDialog.dismiss();
                Toast.makeText(hasilActivity, "Lokasi GPS belum tersedia", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(hasilActivity, "Terjadi Kesalahan Sistem", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds one multipart part for a row. A null Uri gives an empty form body with an empty file
     * name, which keeps one part per row. Otherwise the body is the resolved File, typed with the
     * MIME type that the ContentResolver reports for the Uri.
     */
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        File file = FileUtils.getFile(this, fileUri);
        String fileName = "";
        RequestBody requestFile;

        if (fileUri == null) {
            requestFile = RequestBody.create(MultipartBody.FORM, "");
        } else {
            requestFile = RequestBody.create(MediaType.parse(getContentResolver().getType(fileUri)), file);
            fileName = file.getName();
        }
        return MultipartBody.Part.createFormData(partName, fileName, requestFile);
    }


}
