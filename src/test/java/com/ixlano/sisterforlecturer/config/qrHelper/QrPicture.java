package com.ixlano.sisterforlecturer.config.qrHelper;

import static com.ixlano.sisterforlecturer.BackendTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixlano.sisterforlecturer.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Pictures for the scanner, and the scan as the user does it: scanner, gallery, picked picture. */
public final class QrPicture {
    private QrPicture() {
    }

    /** A PNG picture of a QR code holding text, or a blank picture when text is null. */
    public static Uri of(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Hands the picture back as the result of the gallery that {@code from} opened last. */
    public static void pick(Activity from, Uri picture) {
        ShadowActivity.IntentForResult gallery = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(from).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /**
     * Opens the scanner that {@code from} started last, picks the picture from the gallery there,
     * and hands the scanner's result back to {@code from}.
     */
    public static void scan(Activity from, Uri picture) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(CameraMain.class.getName(), started.intent.getComponent().getClassName());
        CameraMain scanner = Robolectric.buildActivity(CameraMain.class, started.intent).setup().get();
        scanner.findViewById(R.id.btn_qr_gallery).performClick();
        pick(scanner, picture);
        await(scanner::isFinishing);
        shadowOf(from).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
