package com.ixlano.sisterforlecturer.config.qrHelper;

import com.google.zxing.Result;

/**
 * Receives the outcome of a DecodeImageThread. Both methods are called on the decoding thread.
 */
public interface DecodeImageCallback {
    void decodeSucceed(Result result);

    void decodeFail(int type, String reason);
}
