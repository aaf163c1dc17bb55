package com.ixlano.sisterforlecturer.activity.autentikasi.telegram;

import com.google.gson.annotations.SerializedName;

/**
 * Plain reply of the Telegram endpoints, read by Gson from the body or from the error body:
 * {"code": .., "success": .., "message": ..}.
 */
public class ResponseTelegram {
    @SerializedName("code")
    private Integer code;
    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private String msg;

    public void setCode(Integer code) {
        this.code = code;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
