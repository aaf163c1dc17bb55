/*
 * Wraps a helper's encrypt and decrypt calls as two static methods and builds a fresh helper for
 * each call. The encrypt path also strips text from the result before returning it.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.util.Log;

import com.ixlano.sisterforlecturer.config.crypto.EncryptDencryptHelper;

public class EncrypDecryptManager {
    public static String encrypt_value(String val){
        EncryptDencryptHelper encryptDencryptHelper = new EncryptDencryptHelper();
        String encryptValue = encryptDencryptHelper.getEncrypt(val);
        // The Java literal escapes the backslash, so this removes the two-character text of a
        // backslash followed by n, not real line-break characters.
        encryptValue = encryptValue.replace("\\n", "");
        Log.d(TAG, "Encrypt:"+"not allowed");
        return encryptValue;
    }
    public static String decrypt_value(String val){
        EncryptDencryptHelper encryptDencryptHelper = new EncryptDencryptHelper();
        String decryptValue = encryptDencryptHelper.getDecrypt(val);
        Log.d(TAG, "Encrypt:"+"not allowed");
        return decryptValue;
    }

    private static final String TAG = EncrypDecryptManager.class.getSimpleName();
}
