/*
 * Checks and decrypts a payload made of a base64 IV, base64 ciphertext and hex MAC in the layout
 * that Encrypt writes. The HMAC-SHA256 over the IV text and then the ciphertext text is checked
 * before anything is decrypted. AES-CBC decryption then gives the serialized wrapper, and the
 * quoted base64 inside it is decoded into the returned string.
 */
package com.ixlano.sisterforlecturer.config.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Decrypt {

    public static String decrypt(byte[] key, String iv_t, String data_t, String mac_t) throws Exception {

        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");

        byte[] iv = Base64.decode(iv_t.getBytes("UTF-8"), Base64.DEFAULT);
        byte[] data = Base64.decode(data_t.getBytes("UTF-8"), Base64.DEFAULT);

        SecretKeySpec macKey = new SecretKeySpec(key, "HmacSHA256");
        Mac hmacsha256 = Mac.getInstance("HmacSHA256");
        hmacsha256.init(macKey);
        // The MAC covers the base64 text as received, not the decoded bytes, so iv_t and data_t
        // must reach here exactly as Encrypt produced them.
        hmacsha256.update(iv_t.getBytes("UTF-8"));
        String calculatedMac = Encrypt.bin2hex(hmacsha256.doFinal(data_t.getBytes("UTF-8")));
        // the computed MAC must match mac_t
        int cmac = calculatedMac.length();
        int hmac = mac_t.length();
        // Compares the two strings in constant time; the computed MAC is lowercase hex, so a mac_t
        // in uppercase hex is rejected.
        if (!MessageDigest.isEqual(calculatedMac.getBytes("UTF-8"), mac_t.getBytes("UTF-8"))) {
            throw new SecurityException("Invalid MAC");
        }

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(iv));
        byte[] de64text = cipher.doFinal(data);
// skip the serialized prefix up to the opening quote and drop the last byte
        int a = 0;
        while (de64text[a++] != 34);
        // After the loop, a points just past the first double quote (byte 34); the range runs from
        // there up to but not including the last byte.
        byte[] temp = Arrays.copyOfRange(de64text, a, ((de64text.length)-1));
// remaining text is the base64 encoded plain text
        de64text = new String(temp).getBytes("UTF-8");
        // The decoded bytes are turned into a String with the platform default charset.
        return new String(Base64.decode(de64text,Base64.DEFAULT));
     }
}
