/*
 * Device stand-in: the camera. There is no camera preview here; openDriver reports that no camera
 * can be opened, so the scanner falls back to decoding a picture picked from the gallery.
 */
package com.ixlano.sisterforlecturer.config.qrHelper;

import android.content.Context;

/**
 * Holds the one camera manager of the app, made by init.
 */
public final class CameraManager {

    private static CameraManager sCameraManager;
    private final Context mContext;
    private boolean mOpen;

    private CameraManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    /** Returns whether a camera was opened; the stand-in has none. */
    public boolean openDriver() {
        mOpen = false;
        return mOpen;
    }

    public void closeDriver() {
        mOpen = false;
    }
}
