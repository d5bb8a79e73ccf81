/*
 * Builds the request body that validates a user against an identity provider. It holds a provider
 * string and a ProviderData object serialized under "data". ProviderData subclasses add the fields
 * each sign-in route needs, such as an API key, an email with a code, or a phone with a code.
 * Constructors and static factories pair the provider string with the matching subclass.
 * setPhoneNumberInformation writes phone details into the existing providerData, so it must run
 * after providerData is assigned.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.RegistrationChannel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ValidateUserRequestBody implements Serializable {

    /**
     * Email and validation code on top of the inherited phone fields; the four-argument
     * createForEmail fills all four.
     */
    public static class EmailPhoneData extends ProviderData implements Serializable{
        @SerializedName("email")
        String email;

        @SerializedName("validationCode")
        String validationCode;

        public EmailPhoneData(String email, String validationCode) {
            this.email = email;
            this.validationCode = validationCode;
        }

        public String getEmail() {
            return email;
        }

        public String getValidationCode() {
            return validationCode;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setValidationCode(String validationCode) {
            this.validationCode = validationCode;
        }

    }

    /**
     * The API-key carrier for every token-based provider here: LinkedIn, Google and Facebook
     * bodies all wrap their key in this class. companyId is serialized as "companyLinkedinId" and
     * is set only by the two-argument constructor.
     */
    public static class LinkedInData extends ProviderData {

        @SerializedName("apikey")
        private final String apikey;

        @SerializedName("companyLinkedinId")
        private String companyId;

        public LinkedInData(String apikey) {
            this.apikey = apikey;
        }

        public LinkedInData(String apikey, String companyId) {
            this.apikey = apikey;
            this.companyId = companyId;
        }
    }

    static class PhoneData extends ProviderData{
        @SerializedName("phone")
        String phone;

        @SerializedName("phoneValidationCode")
        String validationCode;

        public PhoneData(String phone, String validationCode) {
            this.phone = phone;
            this.validationCode = validationCode;
        }
    }

    /**
     * Email and validation code without the phone subclass; only the two-string constructor uses
     * it.
     */
    static class EmailData extends ProviderData{
        @SerializedName("email")
        String email;

        @SerializedName("validationCode")
        String validationCode;

        public EmailData(String email, String validationCode) {
            this.email = email;
            this.validationCode = validationCode;
        }
    }

    /**
     * Base data serialized under "data". It holds an optional phone and phone validation code that
     * every subclass inherits and that setPhoneNumberInformation writes.
     */
    public static class ProviderData implements Serializable{
        @SerializedName("phone")
        private String phone;

        @SerializedName("phoneValidationCode")
        private String phoneValidationCode;

        public String getPhone() {
            return phone;
        }

        public String getPhoneValidationCode() {
            return phoneValidationCode;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoneValidationCode(String phoneValidationCode) {
            this.phoneValidationCode = phoneValidationCode;
        }
    }

    @SerializedName("phone")
    private String phone;

    @SerializedName("phoneValidationCode")
    private String phoneValidationCode;

    @SerializedName("provider")
    private String provider;

    /**
     * Declared as the base type, so Gson writes the fields of whichever subclass instance is
     * stored here.
     */
    @SerializedName("data")
    private ProviderData providerData;

    /**
     * Leaves provider and providerData null, so the factories using it must assign both before
     * calling setPhoneNumberInformation.
     */
    private ValidateUserRequestBody() {
    }

    /**
     * LINKEDIN maps to "linkedinv2" and FACEBOOK to "facebook"; every other channel falls to
     * "google_mobile". The key is wrapped in LinkedInData whatever the channel.
     */
    public ValidateUserRequestBody(String apiKey, RegistrationChannel registrationChannel) {
        switch (registrationChannel) {
            case LINKEDIN:
                provider = "linkedinv2";
                break;
            case FACEBOOK:
                provider = "facebook";
                break;
            default:
                provider = "google_mobile";
        }
        providerData = new LinkedInData(apiKey);
    }

    /**
     * One-argument form is fixed to "linkedinv2", the same as createForLinkedIn.
     */
    public ValidateUserRequestBody(String apiKey) {
        provider = "linkedinv2";
        providerData = new LinkedInData(apiKey);
    }

    /**
     * Stores the caller's ProviderData under the "linkedinv2" provider, whatever subclass it is.
     */
    public ValidateUserRequestBody(ProviderData providerData) {
        provider = "linkedinv2";
        this.providerData = providerData;
    }

    /**
     * Uses EmailData, while createForEmail uses EmailPhoneData; both send email and validationCode
     * under the "local" provider.
     */
    public ValidateUserRequestBody(String email, String validationCode) {
        provider = "local";
        providerData = new EmailData(email, validationCode);
    }

    /**
     * Always uses "google_mobile" with the key in LinkedInData, the same result as
     * createForGoogle.
     */
    public ValidateUserRequestBody(String apiKey, boolean isGoogle) {
        provider = "google_mobile";
        providerData = new LinkedInData(apiKey);
    }


    /**
     * Sends the email and code under "local", with the inherited phone fields left null.
     */
    public static ValidateUserRequestBody createForEmail(String email, String validationCode) {
        ValidateUserRequestBody request = new ValidateUserRequestBody();
        request.provider = "local";
        request.providerData = new EmailPhoneData(email, validationCode);
        return request;
    }

    public static ValidateUserRequestBody createForFacebook(String apiKey) {
        ValidateUserRequestBody request = new ValidateUserRequestBody();
        request.provider = "facebook";
        request.providerData = new LinkedInData(apiKey);
        return request;
    }

    public static ValidateUserRequestBody createForGoogle(String apiKey) {
        ValidateUserRequestBody request = new ValidateUserRequestBody();
        request.provider = "google_mobile";
        request.providerData = new LinkedInData(apiKey);
        return request;
    }

    public static ValidateUserRequestBody createForLinkedIn(String apiKey) {
        ValidateUserRequestBody request = new ValidateUserRequestBody();
        request.provider = "linkedinv2";
        request.providerData = new LinkedInData(apiKey);
        return request;
    }

    /**
     * providerData must be assigned before setPhoneNumberInformation, which writes into it. A bare
     * ProviderData is used because the phone and its code are all this route sends.
     */
    public static ValidateUserRequestBody createForPhone(String phone, String phoneValidationCode) {
        ValidateUserRequestBody request = new ValidateUserRequestBody();
        request.provider = "phone";
        request.providerData = new ProviderData();
        request.setPhoneNumberInformation(phone, phoneValidationCode);
        return request;
    }

    /**
     * Accepts exactly "linkedinv2", "google_mobile" or "facebook" and returns null for any other
     * string. A null provider throws NullPointerException, because switching on a null String
     * does.
     */
    public static ValidateUserRequestBody createForProvider(String provider, String apiKey) {
        ValidateUserRequestBody request = null;
        switch (provider) {
            case "linkedinv2":
                request = createForLinkedIn(apiKey);
                break;
            case "google_mobile":
                request = createForGoogle(apiKey);
                break;
            case "facebook":
                request = createForFacebook(apiKey);
                break;
        }

        return request;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneValidationCode() {
        return phoneValidationCode;
    }

    public String getProvider() {
        return provider;
    }

    public ProviderData getProviderData() {
        return providerData;
    }

    /**
     * Writes into providerData, not the top-level phone fields. A null providerData throws
     * NullPointerException, as it would for a body built by the private constructor.
     */
    public void setPhoneNumberInformation(String phone, String phoneValidationCode) {
        providerData.setPhone(phone);
        providerData.setPhoneValidationCode(phoneValidationCode);
    }

    /**
     * Like the two-argument form, then copies the phone and its code into the inherited fields, so
     * "data" carries all four values.
     */
    public static ValidateUserRequestBody createForEmail(String email, String validationCode, String phone, String phoneValidationCode) {
        ValidateUserRequestBody request = new ValidateUserRequestBody();
        request.provider = "local";
        request.providerData = new EmailPhoneData(email, validationCode);
        request.providerData.setPhoneValidationCode(phoneValidationCode);
        request.providerData.setPhone(phone);
        return request;
    }
}
