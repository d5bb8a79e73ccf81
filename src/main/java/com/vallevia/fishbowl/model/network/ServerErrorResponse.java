/*
 * Serializable model for an error payload from the server: a message, an InternalError and a
 * CompanyBowlMeta. Gson fills it from JSON, and the setters let code build or amend one by hand.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.CompanyBowlMeta;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrorBody.InternalError;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ServerErrorResponse implements Serializable {
    @SerializedName("message")
    private String message;

    @SerializedName("error")
    private InternalError error;

    /**
     * Serialized under "companyBowlMeta"; getCompanyBowlMeta returns whatever was read or set, or
     * null if the JSON had no such key.
     */
    @SerializedName("companyBowlMeta")
    private CompanyBowlMeta companyBowlMeta;

    public CompanyBowlMeta getCompanyBowlMeta() {
        return companyBowlMeta;
    }

    public InternalError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setCompanyBowlMeta(CompanyBowlMeta companyBowlMeta) {
        this.companyBowlMeta = companyBowlMeta;
    }

    public void setError(InternalError error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Joins all three fields into one string. A null field prints as "null", and error and
     * companyBowlMeta use their own toString output.
     */
    @Override
    public String toString() {
        return "ServerErrorResponse{" +
                "message='" + message + '\'' +
                ", error=" + error +
                ", companyBowlMeta=" + companyBowlMeta +
                '}';
    }
}
