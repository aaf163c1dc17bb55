package com.ixlano.sisterforlecturer.config.crypto;

public class Keys {
    public static final byte[] databyte = {
            /* placeholder: bytes of the base64 encoded key */
    };
}
