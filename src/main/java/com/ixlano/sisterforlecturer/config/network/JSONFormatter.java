package com.ixlano.sisterforlecturer.config.network;

/**
 * The reply every endpoint sends: success flag, message, and the encrypted payload in streams.
 */
public class JSONFormatter {
    private Boolean success;
    private String message;
    private String streams;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getStreams() {
        return streams;
    }
}
