/*
 * Builds the encrypted envelope that Decrypt reads. The UTF-8 input is base64 encoded, wrapped in
 * a length-prefixed serialized string, encrypted with AES-CBC under a fresh IV, and signed with
 * HMAC-SHA256 over the base64 IV followed by the base64 ciphertext. The IV, ciphertext and hex MAC
 * go into a SecureData object, Gson turns it into JSON, and that JSON is base64 encoded again to
 * form the return value.
 */
package com.ixlano.sisterforlecturer.config.crypto;

import android.util.Base64;

import com.google.gson.Gson;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Encrypt {
    /**
     * Returns lowercase hex with two digits per byte; for example, bytes {0x0A, 0xFF} give "0aff",
     * an empty array gives "" and null gives null.
     */
    public static String bin2hex(byte[] data) {
        if(data == null) {
            return null;
        } else {
            int len = data.length;
            String str = "";

            for(int i = 0; i < len; ++i) {
                // Masking with 255 maps negative bytes into 0..255, and values below 16 get a
                // leading zero so each byte takes exactly two characters.
                if((data[i] & 255) < 16) {
                    str = str + "0" + Integer.toHexString(data[i] & 255);
                } else {
                    str = str + Integer.toHexString(data[i] & 255);
                }
            }

            return str;
        }
    }

    public static String encrypt(byte[] key, String data) throws Exception {

// Generate Key
        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");

// Base64 Encode DATA
        String base64plain = Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
// Serialize Base64DATA with base64plain.length (s:n:"base64plain";)
        String pData_tmp = "s:"+ base64plain.getBytes("UTF-8").length + ":\"" + base64plain + "\";";

        // The length is the byte count of ASCII base64, so it equals its character count; for
        // example, "ABC" becomes "QUJD" and then s:4:"QUJD";.
        byte[] pData = pData_tmp.getBytes("UTF-8");
// ENCRYPT WITH IV AES/CBC/PKCS5Padding
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // No IV is passed, so the cipher makes a random one for this call, read back below; the
        // key must be a valid AES length.
        cipher.init(Cipher.ENCRYPT_MODE, aesKey);

// IV PROCESS
        byte[] iv = cipher.getIV();

// CIPHER TEXT PROCESS
        byte[] b_data = cipher.doFinal(pData);
        String s_data = Base64.encodeToString(b_data, Base64.NO_WRAP);

// MAC (MESSAGE AUTHENTICATION CODE) PROCESS
        SecretKeySpec macKey = new SecretKeySpec(key, "HmacSHA256");
        Mac hmacsha256 = Mac.getInstance("HmacSHA256");
        hmacsha256.init(macKey);
        byte[] b74_iv =  Base64.encode(iv, Base64.NO_WRAP);
        // The IV is hashed as NO_WRAP base64 text, which matches the iv string placed into
        // SecureData, so Decrypt recomputes the same MAC from that field.
        hmacsha256.update(b74_iv);
        // hex MAC
        String mac = bin2hex(hmacsha256.doFinal(s_data.getBytes("UTF-8")));
// SECURE DATA
        SecureData secureData = new SecureData(
                Base64.encodeToString(iv, Base64.NO_WRAP),
                s_data,
                mac
        );
        // The JSON field names come from SecureData and are read back as iv, value and mac on
        // decryption.
        String out = new Gson().toJson(secureData);
        byte[] byte_out = out.getBytes("UTF-8");
        String fix_out =  Base64.encodeToString(byte_out, Base64.NO_WRAP);
        return fix_out;
    }
}
