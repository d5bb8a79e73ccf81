/*
 * Gson model of an error reply from the backend. It has a top-level message and a nested "error"
 * object that carries the code, status, message, popup message and company bowl metadata. The
 * getters read from that nested object. backendError is transient, so Gson neither reads nor
 * writes it; it starts as UNKNOWN for other code to set.
 */
package com.vallevia.fishbowl.model.network.backendErrors;

import com.vallevia.fishbowl.model.CompanyBowlMeta;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class FishbowlBackendErrorBody {

    @SerializedName("message")
    public String message = "Some Error";

    @SerializedName("error")
    InternalError error = new InternalError();

    /**
     * transient keeps this field out of the JSON, and the object's own initializer sets it to
     * UNKNOWN.
     */
    public transient FishbowlBackendErrors backendError = FishbowlBackendErrors.UNKNOWN;

    /**
     * If error is null, getCode, getCompanyBowlMeta and getPopupMessage throw
     * NullPointerException.
     */
    public FishbowlBackendErrorBody(String message, InternalError error) {
        this.message = message;
        this.error = error;
    }

    /**
     * When errorCode is missing from the JSON, this returns 0, because code is a primitive int.
     */
    public int getCode() {
        return error.code;
    }

    public CompanyBowlMeta getCompanyBowlMeta() {
        return this.error.companyBowlMeta;
    }

    public String getPopupMessage() {
        return error.message;
    }

    @Override
    public String toString() {
        return "FishbowlBackendErrorBody{" +
                "message='" + message + '\'' +
                ", error=" + error +
                ", backendError=" + backendError +
                '}';
    }

    /**
     * Keeps the defaults "Some Error" and an empty InternalError, so the getters return null or 0
     * instead of throwing.
     */
    public FishbowlBackendErrorBody() {

    }


    /**
     * Maps the nested "error" JSON object. The outer class can read companyBowlMeta even though it
     * is private, because InternalError is nested inside it.
     */
    public static class InternalError implements Serializable {
        public InternalError() {
        }

        public InternalError(String message, String error, int code, int status, String popupMessage, CompanyBowlMeta companyBowlMeta) {
            this.message = message;
            this.error = error;
            this.code = code;
            this.status = status;
            this.popupMessage = popupMessage;
            this.companyBowlMeta = companyBowlMeta;
        }

        public int getErrorCode() {
            return code;
        }

        /**
         * Leaves out popupMessage and companyBowlMeta.
         */
        @Override
        public String toString() {
            return "InternalError{" +
                    "message='" + message + '\'' +
                    ", error='" + error + '\'' +
                    ", code=" + code +
                    ", status=" + status +
                    '}';
        }

        @SerializedName("message")
        String message;

        @SerializedName("error")
        String error;

        /**
         * Read from the key errorCode, not code.
         */
        @SerializedName("errorCode")
        int code;

        @SerializedName( "status")
        int status;

        @SerializedName( "popupMessage")
        String popupMessage;

        @SerializedName("companyBowlMeta")
        private CompanyBowlMeta companyBowlMeta;
    }
}
