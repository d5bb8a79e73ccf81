/*
 * Builds the request body for a company update: a provider string plus a Data object. Data carries
 * an API key or an email and validation code, company parameters (a name and a LinkedIn ID), a
 * crowd ID, a division and a list of industries. Callers build Data and CompanyParams through
 * their constructors or setters, then pass both to the outer constructor. The outer constructor
 * stores them as they are.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.IndustryRequestModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UpdateCompanyBody {

    /**
     * Mutable holder serialized under "data". Its two-, three- and zero-argument constructors set
     * different subsets of fields, and the rest stay null.
     */
    public static class Data {
        @SerializedName("apikey")
        private String apikey;

        @SerializedName("company")
        private CompanyParams company;

        @SerializedName("crowdId")
        private String crowdId;

        @SerializedName("email")
        private String email;

        @SerializedName("division")
        private String division;

        /**
         * Starts as an empty list rather than null, so a body built without setIndustries still
         * sends an industries array; setIndustries replaces the list reference.
         */
        @SerializedName("industries")
        public List<IndustryRequestModel> industries = new ArrayList<>();

        @SerializedName("validationCode")
        private String validationCode;

        /**
         * Leaves every field null except industries; the setters are how this form is filled.
         */
        public Data() {
        }

        public String getApikey() {
            return apikey;
        }

        public CompanyParams getCompany() {
            return company;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public String getDivision() {
            return division;
        }

        public String getEmail() {
            return email;
        }

        public List<IndustryRequestModel> getIndustries() {
            return industries;
        }

        public String getValidationCode() {
            return validationCode;
        }

        public void setApikey(String apikey) {
            this.apikey = apikey;
        }

        public void setCompany(CompanyParams company) {
            this.company = company;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIndustries(List<IndustryRequestModel> industries) {
            this.industries = industries;
        }

        public void setValidationCode(String validationCode) {
            this.validationCode = validationCode;
        }

        /**
         * Form for a key-based update: sets apikey and company, and leaves email and
         * validationCode null.
         */
        public Data(String apikey, CompanyParams company) {
            this.apikey = apikey;
            this.company = company;
        }

        /**
         * Form for an email-verified update: sets email, validation code and company, and leaves
         * apikey null.
         */
        public Data(String email, String validationCode, CompanyParams company) {
            this.email = email;
            this.validationCode = validationCode;
            this.company = company;
        }
    }

    /**
     * Company identity nested under "company", with a display name and a LinkedIn ID; both can be
     * changed after construction.
     */
    public static class CompanyParams {
        @SerializedName("name")
        private String name;

        @SerializedName("linkedinId")
        private String linkedinId;

        public CompanyParams(String name, String linkedinId) {
            this.name = name;
            this.linkedinId = linkedinId;
        }

        public String getLinkedinId() {
            return linkedinId;
        }

        public String getName() {
            return name;
        }

        public void setLinkedinId(String linkedinId) {
            this.linkedinId = linkedinId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Both outer fields are final and set only by the constructor, so the provider and Data
     * reference cannot change once the body is built, though Data's own fields can.
     */
    @SerializedName("data")
    private final Data data;

    @SerializedName("provider")
    private final String provider;

    public UpdateCompanyBody(String provider, Data data) {
        this.provider = provider;
        this.data = data;
    }
}
