/*
 * Holds the key as base64 text, which the helper decodes into the bytes used for both AES and
 * HMAC.
 */
package com.ixlano.sisterforlecturer.config.crypto;

public class Keys {
    public static final byte[] databyte = {
            '5', 'R', 'K', 'F', 'W', 'q', 'l', 'a', 'f', 's', 'd', '6', 'v', 'j', 'b', 'H', '1', 'N', 'j', 'F', 'u', 'z', 'J', 'l', 's', 'W', 'z', 'l', 'E', 'q', 'i', 'N', 'b', 'b', 'c', 'p', 'p', 'G', '/', 'O', 'L', '6', '4', '='
    };
}
