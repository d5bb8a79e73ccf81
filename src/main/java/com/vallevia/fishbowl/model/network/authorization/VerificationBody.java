/*
 * Request body that pairs a phone number with a verification code, with an optional email and
 * LinkedIn key. The two-argument constructor fills the phone and the code. The empty constructor
 * leaves all four fields null for the setters to fill.
 */
package com.vallevia.fishbowl.model.network.authorization;

import com.google.gson.annotations.SerializedName;

public class VerificationBody {

    @SerializedName("code")
    private String verificationCode;

    @SerializedName("phone")
    private String phoneNumber;

    @SerializedName("email")
    private String email;

    /**
     * Serialized under the key linkedinApikey; it is set only through setLinkedinApikey, because
     * neither constructor touches it.
     */
    @SerializedName("linkedinApikey")
    private String linkedinApikey;

    public VerificationBody(String phoneNumber, String verificationCode) {
        this.phoneNumber = phoneNumber;
        this.verificationCode = verificationCode;
    }

    /**
     * Leaves code, phone, email and linkedinApikey null until the matching setters run.
     */
    public VerificationBody() {
    }

    public String getEmail() {
        return email;
    }

    public String getLinkedinApikey() {
        return linkedinApikey;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLinkedinApikey(String linkedinApikey) {
        this.linkedinApikey = linkedinApikey;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
