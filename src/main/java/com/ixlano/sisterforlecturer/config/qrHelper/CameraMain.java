/*
 * The camera preview of this screen is a device stand-in (see CameraManager); the gallery path is real.
 */
package com.ixlano.sisterforlecturer.config.qrHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.ixlano.sisterforlecturer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The QR scanner screen. It returns the scanned text under EXTRA_RESULT with RESULT_OK, or the
 * reason under EXTRA_ERROR with RESULT_CANCELED. The camera preview is a device stand-in here
 * (see CameraManager); a picture picked from the gallery is decoded for real.
 */
public class CameraMain extends AppCompatActivity {

    public static final String EXTRA_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult";
    public static final String EXTRA_ERROR = "com.blikoon.qrcodescanner.error_decoding_image";
    private static final int REQUEST_PICTURE = 1;

    private InactivityTimer mInactivityTimer;
    private final Executor mQrCodeExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_main);
        CameraManager.init(this);
        CameraManager.get().openDriver();
        mInactivityTimer = new InactivityTimer(this);
        findViewById(R.id.btn_qr_gallery).setOnClickListener(v -> openSystemAlbum());
        findViewById(R.id.btn_qr_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInactivityTimer.onActivity();
    }

    @Override
    protected void onDestroy() {
        mInactivityTimer.shutdown();
        ((ExecutorService) mQrCodeExecutor).shutdown();
        CameraManager.get().closeDriver();
        super.onDestroy();
    }

    private void openSystemAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        File picture = copyPicture(data.getData());
        if (picture == null) {
            fail("Gambar tidak dapat dibaca");
            return;
        }
        mQrCodeExecutor.execute(new DecodeImageThread(picture.getPath(), new DecodeImageCallback() {
            @Override
            public void decodeSucceed(Result result) {
                picture.delete();
                mHandler.post(() -> {
                    setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result.getText()));
                    finish();
                });
            }

            @Override
            public void decodeFail(int type, String reason) {
                picture.delete();
                mHandler.post(() -> fail(reason));
            }
        }));
    }

    private void fail(String reason) {
        Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
        setResult(Activity.RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, reason));
        finish();
    }

    /** Copies the picked picture, which may be any content Uri, to a file in the cache. */
    private File copyPicture(Uri uri) {
        File file = new File(getCacheDir(), "qr_picture");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
