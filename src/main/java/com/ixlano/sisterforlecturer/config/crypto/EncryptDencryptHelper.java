/*
 * Wraps Encrypt and Decrypt with the key held in Keys, decoding its base64 text on each call.
 * getDecrypt first removes the outer base64 and JSON layers that encryption adds. Both methods
 * print any crypto exception and return null instead of throwing.
 */
package com.ixlano.sisterforlecturer.config.crypto;

import android.util.Base64;

import com.google.gson.Gson;

public class EncryptDencryptHelper {
    private Encrypt encrypt;
    private Decrypt decrypt;

    public EncryptDencryptHelper(){
        encrypt = encrypt;
        decrypt = decrypt;
    }


    public String getEncrypt(String data){
        byte[] keys = Base64.decode(new String(Keys.databyte),Base64.DEFAULT);
        String out = null;
        try {
             out = Encrypt.encrypt(keys, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }
    public String getDecrypt(String datas){
        // Bad base64 or bad JSON fails here or on the next line, outside the try, so it throws
        // instead of returning null.
        String ds = new String(android.util.Base64.decode(datas.getBytes(),android.util.Base64.DEFAULT));
        SecureData sec = new Gson().fromJson(ds , SecureData.class);
        byte[] keys = android.util.Base64.decode(new String(Keys.databyte),android.util.Base64.DEFAULT);
        String out = null;
        try {
            out = Decrypt.decrypt(keys, sec.iv, sec.value, sec.mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }
}
