package com.ixlano.sisterforlecturer.config.crypto;

/**
 * The encrypted payload as it travels: base64 IV, base64 cipher text and the hex HMAC-SHA256 of
 * IV and cipher text. Encrypt writes it as JSON, EncryptDencryptHelper reads it back.
 */
public class SecureData {
    public String iv;
    public String value;
    public String mac;

    public SecureData(String iv, String value, String mac) {
        this.iv = iv;
        this.value = value;
        this.mac = mac;
    }
}
