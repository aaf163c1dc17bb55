/*
 * Decodes a Base64 string into a Bitmap. Base64.decode throws IllegalArgumentException on
 * malformed input, and BitmapFactory returns null when the bytes are not a supported image.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ConvertImage {

    public Bitmap convertBase64toImage(String imgStr){
        byte[] imageByte = Base64.decode(imgStr,Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageByte,0,imageByte.length);
    }
}
