package com.calrotor.addon_net;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common server answer: a status word, an error code and its Russian text. Fields missing from
 * the reply stay null.
 */
public class RFAnswer {
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_ru")
    @Expose
    private String errorRu;

    public String getAnswer() {
        return answer;
    }

    public String getError() {
        return error;
    }

    /**
     * Empty instead of null, since callers append it to a message.
     */
    public String getErrorRu() {
        return errorRu == null ? "" : errorRu;
    }

    /**
     * True only for answer "success" in any letter case; a null answer gives false.
     */
    public boolean isSuccess() {
        return "success".equalsIgnoreCase(answer);
    }

    /**
     * Same rule as isSuccess.
     */
    public boolean isOk() {
        return isSuccess();
    }

    @Override
    public String toString() {
        return "RFAnswer{" +
                "answer='" + answer + '\'' +
                ", error='" + error + '\'' +
                ", errorRu='" + errorRu + '\'' +
                '}';
    }
}
