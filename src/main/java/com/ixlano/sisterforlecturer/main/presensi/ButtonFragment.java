/*
 * Fragment with three buttons that start attendance by camera QR scan, by decoding a QR code from
 * a chosen image, or by fingerprint. Both QR paths end in a confirmation dialog that splits the
 * scanned text on ';' into an access IP and a room id and passes them with the app version and
 * stored location to CheckIpLocalController. Camera scans return through onActivityResult under
 * REQUEST_CODE; picked images return under code 0 and are decoded on a single-thread executor that
 * reports to mDecodeImageCallback. The fingerprint path uses the BiometricPrompt built in
 * onViewCreated; after success and confirmation it fills the shared BiometricHandler and either
 * stores offline or posts online, depending on network state.
 */
package com.ixlano.sisterforlecturer.main.presensi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.Result;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.controller.CheckIpLocalController;
import com.ixlano.sisterforlecturer.config.controller.NetworkController;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.FileUtils;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.manager.SnackBarManager;
import com.ixlano.sisterforlecturer.config.manager.VersionApp;
import com.ixlano.sisterforlecturer.config.qrHelper.CameraMain;
import com.ixlano.sisterforlecturer.config.qrHelper.CameraManager;
import com.ixlano.sisterforlecturer.config.qrHelper.DecodeImageCallback;
import com.ixlano.sisterforlecturer.config.qrHelper.DecodeImageThread;
import com.ixlano.sisterforlecturer.config.qrHelper.DecodeManager;
import com.ixlano.sisterforlecturer.config.qrHelper.InactivityTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ButtonFragment extends Fragment {

    /**
     * Request code for the CameraMain scanner; the image picker uses 0, and a result with code 1
     * finishes the host activity.
     */
    public static final int REQUEST_CODE = 100;

    private static final String TAG = ButtonFragment.class.getSimpleName();
    private InactivityTimer mInactivityTimer;
    /**
     * Single worker thread for decoding images; it is created in initData and shut down in
     * onDestroyView.
     */
    private Executor mQrCodeExecutor;
    private final DecodeManager mDecodeManager = new DecodeManager();
    private MaterialAlertDialogBuilder builder;

    private FloatingActionButton fab_qrcode, fab_file, fab_bio;


    /**
     * Created once per view and shared by every fingerprint attempt, so its public fields keep the
     * values from the last attempt until they are overwritten.
     */
    private BiometricHandler handler;
    private int versionCode;
    private VersionApp versionApp;
    private String versi;


    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private Executor executor;

    private Context mApplicationContext;

    private Handler mHandler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_button, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before the listeners are attached, so the decode executor exists before
        // the image button can be pressed.
        initData();
        fab_qrcode = view.findViewById(R.id.fab_qr_code);
        fab_file = view.findViewById(R.id.fab_file_code);
        fab_bio = view.findViewById(R.id.fab_bioetric);

        // The camera and image buttons share one handler, which tells them apart by view id.
        fab_qrcode.setOnClickListener(this::QrCode);
        fab_file.setOnClickListener(this::QrCode);
        fab_bio.setOnClickListener(this::Bio);

        mApplicationContext = getActivity().getApplicationContext();
        handler = new BiometricHandler(getActivity());

        setUpBiometric();

        versionApp = new VersionApp(getContext());

        try {
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            Log.e("BuildVersion",">> "+ versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void QrCode(View v) {
        switch (v.getId()) {
            case R.id.fab_qr_code:
                // The camera scan result comes back in onActivityResult under REQUEST_CODE.
                startActivityForResult(new Intent(getContext(), CameraMain.class), REQUEST_CODE);

                break;
            case R.id.fab_file_code:
                // Without CAMERA permission the image button shows the DecodeManager denial dialog
                // and does not open the picker.
                if (!hasCameraPermission()) {
                    mDecodeManager.showPermissionDeniedDialog(getContext());
                    break;
                }
                openSystemAlbum();

                break;
        }
    }

    /**
     * Opens the fingerprint prompt only when canAuthenticate reports success; the three listed
     * error states show a toast, and any other status does nothing.
     */
    private void Bio(View v) {
        BiometricManager biometricManager = BiometricManager.from(getContext());
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                biometricPrompt.authenticate(promptInfo);
                break;

            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e("MY_APP_TAG", "No biometric features available on this device.");
                Toast.makeText(getContext(), "Tidak ada fitur sidik jari pada perangkat ini.", Toast.LENGTH_SHORT).show();
                break;

            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                Toast.makeText(getContext(), "Fitur sidik jari saat ini tidak tersedia.", Toast.LENGTH_SHORT).show();
                break;

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Toast.makeText(getContext(), "Anda belum menambahkan data sidik jari.", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void setUpBiometric() {
        // The main-thread executor makes the callbacks below run on the UI thread, so they can
        // show dialogs and toasts directly.
        executor = ContextCompat.getMainExecutor(getContext());
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                // Errors, including the user tapping the Batal button, are passed to super only
                // and show nothing.
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Authentication alone records nothing; attendance is sent only when the user
                // presses the positive button.
                builder = AlertDialogManager.showAlertDialog(getContext(), "Autentikasi berhasil");
                builder.setPositiveButton("Ya, Lanjutkan", (dialog, which) -> {
                    versi = versionApp.getVersi();
                    // If neither fine nor coarse location is granted, the click ends quietly with
                    // nothing recorded.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Location is built as "longitude,latitude" with no space, unlike the ", "
                    // separator used on the QR paths.
                    String lokasi = new SessionManager(getActivity()).getLokasi_long() + "," + new SessionManager(getActivity()).getLokasi_lat();

                    SimpleDateFormat timelog = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());

                    // Produces the yyyy-MM-dd HH:mm:ss text that offline_store_presensi parses
                    // back into a date and a time.
                    handler.timelog = timelog.format(date);
                    handler.ippublik = "";
                    handler.versi = versi;
                    handler.lokasi = lokasi;
                    handler.isMock = String.valueOf(new SessionManager(getActivity()).isMock_location());

                    NetworkController controller = new NetworkController();
                    // Network availability at the moment of the click chooses the path: offline
                    // stores a local row and online posts at once.
                    if (!controller.isNetworkAvailable(getContext())) {
                        handler.offline_store_presensi();
                    } else {
                        handler.biometricPresensi();
                    }
                });

                builder.setNegativeButton("Tidak", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.setCancelable(true);
                builder.show();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // Called for a rejected fingerprint while the prompt stays open for another try,
                // so only a toast is shown.
                Toast.makeText(getContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
            }
        });
        // BiometricPrompt requires a negative button text when device-credential fallback is not
        // enabled; without it build() throws.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Presensi Autentikasi")
                .setNegativeButtonText("Batal")
                .build();
    }

    private void initData() {
        // Prepares the QR helpers and a fresh decode executor each time the view is created.
        CameraManager.init(getContext());
        mInactivityTimer = new InactivityTimer(getActivity());
        mQrCodeExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the decode thread with the view; initData makes a new one on the next
        // onViewCreated.
        if (mQrCodeExecutor instanceof ExecutorService) {
            ((ExecutorService) mQrCodeExecutor).shutdown();
        }
    }

    private void openSystemAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 0 sends the picked image to case 0 in onActivityResult.
        startActivityForResult(intent, 0);

    }

    private boolean hasCameraPermission() {
        return getActivity().getPackageManager().checkPermission(Manifest.permission.CAMERA,
                getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called by DecodeImageThread on the executor thread; decodeSucceed posts to the main looper
     * before building its dialog.
     */
    private DecodeImageCallback mDecodeImageCallback = new DecodeImageCallback() {
        @Override
        public void decodeSucceed(Result result) {
            new Handler(Looper.getMainLooper()).post(() -> {
                AlertDialog dialog = new MaterialAlertDialogBuilder(getContext()).create();
                dialog.setTitle("Scan QR Code Berhasil");
                dialog.setMessage("Apakah anda yakin akan melakukan presensi ? ");
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ya, Saya Yakin!", (di, which) -> {
                    String scanResults = String.valueOf(result);
                    // The text must hold at least two ';'-separated parts, and any further parts
                    // are ignored; for "abc;12;x", ipakses is "abc" and idruang is "12".
                    String[] parts = scanResults.split(";");
                    if (parts.length < 2) {
                        return;
                    }
                    String ipakses = parts[0];
                    String idruang = parts[1];

                    String versi = new VersionApp(getContext()).getVersi();

                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    // Location here uses ", " between longitude and latitude.
                    String lokasi = new SessionManager(getActivity()).getLokasi_long() + ", " + new SessionManager(getActivity()).getLokasi_lat();

                    CheckIpLocalController postPresensi = new CheckIpLocalController(
                            getActivity(), ipakses, idruang, versi, lokasi);
                    postPresensi.execute();
                    di.dismiss();
                });

                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Tidak, Batalkan!", (di, which) -> di.dismiss());
                dialog.show();
            });

        }

        @Override
        public void decodeFail(int type, String reson) {
            SnackBarManager sb = new SnackBarManager(getActivity());
            sb.snackBar_view("Tidak bisa membaca gambar QR");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Uri uri = data.getData();
                    // The picked content Uri is turned into a file path; a null or empty path
                    // skips decoding without any message.
                    String path = FileUtils.getPath(mApplicationContext, uri);
                    Log.e(TAG, "onActivityResult: " + path);
                    if (path == null || TextUtils.isEmpty(path)) {
                        break;
                    }
                    // Decoding runs off the main thread, and its result arrives through
                    // mDecodeImageCallback.
                    if (mQrCodeExecutor != null) {
                        mQrCodeExecutor.execute(new DecodeImageThread(path, mDecodeImageCallback));
                    }

                    break;
                case 1:
                    getActivity().finish();
                    break;
                case REQUEST_CODE:
                    if (data == null)
                        return;
                    // Scanner result extra from CameraMain; if it is missing, String.valueOf below
                    // gives "null", which has only one part and ends the click early.
                    String scanResult = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");

                    // create at least a 2 button alertdialog
                    AlertDialog dialog = new MaterialAlertDialogBuilder(getContext()).create();
                    dialog.setTitle("Scan QR Code Berhasil");
                    dialog.setMessage("Apakah anda yakin akan melakukan presensi ? ");
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ya, Saya Yakin!", (di, which) -> {
                        String scanResults = String.valueOf(scanResult);
                        String[] parts = scanResults.split(";");
                        if (parts.length < 2) {
                            return;
                        }
                        String ipakses = parts[0];
                        String idruang = parts[1];

                        String versi = new VersionApp(getContext()).getVersi();

                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        // Same split, permission check and hand-off as the image-decode path, with
                        // location again joined by ", ".
                        String lokasi = new SessionManager(getContext()).getLokasi_long() + ", " + new SessionManager(getContext()).getLokasi_lat();

                        CheckIpLocalController postPresensi = new CheckIpLocalController(getActivity(), ipakses, idruang, versi, lokasi);
                        postPresensi.execute();
                        di.dismiss();
                    });

                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Tidak, Batalkan!", (di, which) -> di.dismiss());
                    dialog.show();
                    break;
            }

        } else {
            Log.d(TAG, "COULD NOT GET A GOOD RESULT.");
            // A cancelled picker or scanner may return no Intent, and then there is nothing to
            // report.
            if (data == null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            if (result != null) {
                Log.e(TAG, result);
                AlertDialog alertDialog = new MaterialAlertDialogBuilder(getContext()).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (di, which) -> di.dismiss());
                alertDialog.show();
            }
        }
    }


}
