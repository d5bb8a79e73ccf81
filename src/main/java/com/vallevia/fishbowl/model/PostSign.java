/*
 * Gson and Serializable model of the author signature attached to a post, with identity, company,
 * school and crowd details read from annotated keys. Two getters turn missing text into empty
 * strings, and the nested PostSignFirstLastName joins a first and a last name. Only the sign type
 * and accent, the company id and the profile image can be changed after parsing.
 */
package com.vallevia.fishbowl.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class PostSign implements Serializable {

    @SerializedName("signAccent")
    private int signAccent;
    @SerializedName("signType")
    private SignType signType;
    @SerializedName("profileImage")
    private String profileImage;
    @SerializedName("companyAliasId")
    private String companyId;
    @SerializedName("companyDisplayName")
    private String companyName;
    @SerializedName("displayNumber")
    private int number;
    @SerializedName("location")
    private String location;
    @SerializedName("professionalTitle")
    private String title;
    @SerializedName("username")
    private String username;
    @SerializedName("firstLastName")
    private PostSignFirstLastName firstLastName;
    @SerializedName("schoolMeta")
    private SchoolMeta schoolMeta;
    @SerializedName("crowdId")
    private String crowdId;
    @SerializedName("crowdName")
    private String crowdName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        // Both null and empty give "".
        return TextUtils.isEmpty(companyName) ? "" : companyName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getCrowdName() {
        return crowdName;
    }

    /**
     * An absent name object gives "". Otherwise it returns the joined name, which is never null.
     */
    public String getFirstLastName() {
        if (firstLastName == null)
            return "";
        return firstLastName.getCombinedName();
    }

    public String getLocation() {
        return location;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Returns the raw nested object, which may be null, unlike getFirstLastName.
     */
    public PostSignFirstLastName getPostSignUserName() {
        return this.firstLastName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public SchoolMeta getSchoolMeta() {
        return schoolMeta;
    }

    public int getSignAccent() {
        return signAccent;
    }

    public SignType getSignType() {
        return signType;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setSignAccent(int signAccent) {
        this.signAccent = signAccent;
    }

    public void setSignType(SignType signType) {
        this.signType = signType;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing PostSign, and
     * Java serialization of that reference relies on PostSign also being Serializable.
     */
    public class PostSignFirstLastName implements Serializable {

        @SerializedName("firstName")
        private String firstName;
        @SerializedName("lastName")
        private String lastName;

        public String getCombinedName() {
            String firstName = this.firstName == null ? "" : this.firstName;
            String lastName = this.lastName == null ? "" : this.lastName;
            // Missing parts become empty strings but the space stays. A first name alone gives
            // that name plus a trailing space, and both missing give a single space. Locale.US
            // keeps the formatting independent of the device locale.
            return String.format(Locale.US, "%s %s", firstName, lastName);
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }

}
