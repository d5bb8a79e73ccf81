/*
 * Builds the JSON body for creating a user, and the constructor used picks the provider. The
 * five-argument public constructor sets provider "local" and sends an email with a validation
 * code; the six-argument one sets "linkedin" and sends an apikey, a company id and a location.
 * Both create a RequestData, which pairs a RegistrationData subclass with a ProfileData, and every
 * field is final, so a body cannot change once built.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

public class CreateUserRequestBody {
    @SerializedName("provider")
    private final String provider;
    @SerializedName("data")
    private final RequestData requestData;

    /**
     * The fields are named apikey and companyId, but their keys are email and validationCode,
     * which is what this email path sends.
     */
    class EmailRegistrationData extends RegistrationData {
        @SerializedName("email")
        private final String apikey;
        @SerializedName("validationCode")
        private final String companyId;

        public EmailRegistrationData(String email, String validationCode) {
            this.apikey = email;
            this.companyId = validationCode;
        }
    }

    class LinkedInRegData extends RegistrationData {
        @SerializedName("apikey")
        private final String apikey;
        @SerializedName("companyLinkedinId")
        private final String companyId;

        public LinkedInRegData(String apikey, String companyId) {
            this.apikey = apikey;
            this.companyId = companyId;
        }
    }

    class ProfileData {
        @SerializedName("crowdId")
        private final String crowdId;
        @SerializedName("companyName")
        private final String companyName;
        @SerializedName("division")
        private final String divisionName;
        @SerializedName("timezone")
        private final String timezone;
        @SerializedName("location")
        private final String location;

        /**
         * The timezone is the device default zone ID at construction time, and a null location
         * becomes "Not Specified".
         */
        public ProfileData(String crowdId, String companyName, String location, String divisionName) {
            this.crowdId = crowdId;
            this.companyName = companyName;
            this.divisionName = divisionName;
            this.timezone = TimeZone.getDefault().getID();
            this.location = location == null ? "Not Specified" : location;
        }
    }

    class RegistrationData {
        RegistrationData() {
        }
    }

    /**
     * Each constructor picks its RegistrationData subclass, so the declared base type can hold
     * either; the overloads differ only by argument count, five or six Strings.
     */
    class RequestData {
        @SerializedName("registrationData")
        private final RegistrationData registrationData;
        @SerializedName("userProfileData")
        private final ProfileData profileData;

        public RequestData(String email, String validationCode, String companyName, String crowdId, String divisionName) {
            this.registrationData = new EmailRegistrationData(email, validationCode);
            // The email path always passes a null location, so its profile always carries "Not
            // Specified".
            this.profileData = new ProfileData(crowdId, companyName, null, divisionName);
        }

        public RequestData(String apikey, String companyId, String companyName, String crowdId, String location, String divisionName) {
            this.registrationData = new LinkedInRegData(apikey, companyId);
            this.profileData = new ProfileData(crowdId, companyName, location, divisionName);
        }
    }

    public CreateUserRequestBody(String email, String validationCode, String companyName, String crowdId, String divisionName) {
        this.provider = "local";
        this.requestData = new RequestData(email, validationCode, companyName, crowdId, divisionName);
    }

    public CreateUserRequestBody(String apikey, String companyId, String companyName, String crowdId, String location, String divisionName) {
        this.provider = "linkedin";
        this.requestData = new RequestData(apikey, companyId, companyName, crowdId, location, divisionName);
    }
}
