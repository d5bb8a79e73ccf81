/*
 * Gson and Serializable model of an account profile with positions, a connection count and a
 * location. The positions JSON is a wrapper object whose values array holds Company entries, and
 * each Company nests a CompanyName with a numeric id, industry, name, size and type. The outer
 * getters flatten these nested shapes.
 */
package com.vallevia.fishbowl.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LinkedInAccount implements Serializable {

    @SerializedName("positions")
    private Companies companies;
    @SerializedName("numConnections")
    private int connectionsCount;
    @SerializedName("location")
    private Country country;

    public List<Company> getCompanies() {
        // Returns an empty list, never null, when the wrapper or its values array is missing.
        return companies != null && companies.companies != null ? companies.companies : new ArrayList<>();
    }

    public int getConnectionsCount() {
        return connectionsCount;
    }

    public String getLocation() {
        // Null when the location object is absent.
        return country == null ? null : country.name;
    }

    public static class Company implements Serializable {

        @SerializedName("company")
        public CompanyName companyName;
        @SerializedName("id")
        private String companyId;
        @SerializedName("title")
        private String title;


        public String getCompanyId() {
            // Reads the nested numeric id as text, so 1234 becomes "1234". companyName must not be
            // null.
            return TextUtils.isEmpty(String.valueOf(companyName.id)) ? getCompanyName() : String.valueOf(companyName.id);
        }

        public String getCompanyName() {
            return companyName.companyName;
        }

        public String getTitle() {
            return title;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Each inner wrapper holds one private field that the outer getters read.
     */
    class Country implements Serializable {

        @SerializedName("name")
        private String name;
    }
    public static class CompanyName implements Serializable{

        @SerializedName("id")
        public long id;

        @SerializedName("industry")
        public String industry;

        @SerializedName("name")
        public String companyName;

        @SerializedName("size")
        public String size;

        @SerializedName("type")
        public String type;


    }

    class Companies implements Serializable {

        @SerializedName("values")
        private List<Company> companies;
    }

}
