/*
 * Builds the JSON body for a profile update. It holds many optional fields, from name and bio to
 * push settings, education, teacher data and industries. Callers start from create() and chain
 * setters, since each returns the same instance. Fields never set stay null. setEducation is the
 * one setter that derives values: it spreads a single EducationData across five fields.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.EducationData;
import com.vallevia.fishbowl.model.EducationRole;
import com.vallevia.fishbowl.model.IndustryRequestModel;
import com.vallevia.fishbowl.model.OngoingEducation;
import com.vallevia.fishbowl.model.PushSettings;
import com.vallevia.fishbowl.model.SchoolLevelEnum;
import com.vallevia.fishbowl.model.SchoolTypeEnum;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

import app.json.adapters.AppDate;

@SuppressWarnings("unused")
public class UpdateProfileBody {

    /**
     * Returns an empty body; every field starts null until a chained setter fills it.
     */
    public static UpdateProfileBody create() {
        return new UpdateProfileBody();
    }

    @SerializedName("bio")
    private String userBio;

    @SerializedName("firstName")
    private String firstName;

    /**
     * Public, so it can be assigned directly as well as through setIndustries.
     */
    @SerializedName("industries")
    public List<IndustryRequestModel> industries;

    @SerializedName("crowdId")
    public String crowdId;

    /**
     * Filled only through setEducation, which converts the EducationData with toOngoingEducation.
     */
    @SerializedName("currentEducation")
    public OngoingEducation education;

    @SerializedName("profileUrl")
    private String link;

    @SerializedName("location")
    private String location;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("username")
    private String username;

    /**
     * Set by setNewPrivacy and serialized under "pushSubscriptionStatus".
     */
    @SerializedName("pushSubscriptionStatus")
    private PushSettings pushSettings;

    @SerializedName("fishIcon")
    private String fishIconName;

    @SerializedName("birthday")
    private AppDate birthday;

    @SerializedName("gender")
    private String gender;

    @SerializedName("division")
    private String division;

    @SerializedName("dorraVio")
    private List<String> dorraVio;

    @SerializedName("educationRole")
    private EducationRole educationRole;

    /**
     * degree, specialty, university and graduationYear are written together by setEducation from
     * the same EducationData.
     */
    @SerializedName("degree")
    private String degree;

    @SerializedName("specialty")
    private String specialty;

    @SerializedName("university")
    private String university;

    @SerializedName("graduationYear")
    private String graduationYear;

    @SerializedName("schoolLevel")
    private SchoolLevelEnum schoolLevel;

    @SerializedName("schoolType")
    private SchoolTypeEnum schoolType;

    @SerializedName("state")
    private String state;

    @SerializedName("userColor")
    private String userColor;

    public AppDate getBirthday() {
        return birthday;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getDivision() {
        return division;
    }

    public String getFishIconName() {
        return fishIconName;
    }

    public String getGender() {
        return gender;
    }

    public List<IndustryRequestModel> getIndustries() {
        return industries;
    }

    public String getLink() {
        return link;
    }

    public String getLocation() {
        return location;
    }

    public PushSettings getPushSettings() {
        return pushSettings;
    }

    public String getUserBio() {
        return userBio;
    }

    public String getUserColor() {
        return userColor;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Each setter assigns its field and returns this, so calls can be chained after create().
     */
    public UpdateProfileBody setBio(String newBio) {
        this.userBio = newBio;
        return this;
    }

    public UpdateProfileBody setBirthday(AppDate birthday) {
        this.birthday = birthday;
        return this;
    }

    public UpdateProfileBody setCrowdId(String crowdId) {
        this.crowdId = crowdId;
        return this;
    }

    public UpdateProfileBody setDivision(String division) {
        this.division = division;
        return this;
    }

    /**
     * Needs a non-null educationData, because its methods are called without a check. A missing
     * degree becomes an empty string rather than null, and so does a missing graduation date;
     * otherwise the degree's name and the date's formatYear text are used. Specialty and
     * university are copied as returned.
     */
    public UpdateProfileBody setEducation(EducationData educationData) {
        this.education = educationData.toOngoingEducation();
        this.degree = educationData.getDegree() == null ? "" : educationData.getDegree().getName();
        this.graduationYear = educationData.getGraduationDate()!=null?educationData.getGraduationDate().formatYear():"";
        this.specialty = educationData.getSpecialty();
        this.university = educationData.getUniversity();
        return this;
    }

    public UpdateProfileBody setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public UpdateProfileBody setIndustries(List<IndustryRequestModel> industries) {
        this.industries = industries;
        return this;
    }

    public UpdateProfileBody setLink(String newLink) {
        this.link = newLink;
        return this;
    }

    public UpdateProfileBody setLocation(String newLocation) {
        this.location = newLocation;
        return this;
    }

    public UpdateProfileBody setNewColor(String newColor) {
        this.userColor = newColor;
        return this;
    }

    public UpdateProfileBody setNewPrivacy(PushSettings settings) {
        this.pushSettings = settings;
        return this;
    }

    /**
     * Sets the four teacher fields together in one call.
     */
    @NotNull
    public UpdateProfileBody setTeacherData(EducationRole educationRole, SchoolLevelEnum schoolLevel, SchoolTypeEnum schoolType, String state) {
        this.educationRole = educationRole;
        this.schoolLevel = schoolLevel;
        this.schoolType = schoolType;
        this.state = state;
        return this;
    }

    /**
     * Sets both name parts in one call; passing null for either clears that part.
     */
    public UpdateProfileBody setUserName(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
        return this;
    }

    /**
     * Replaces the stored list reference and is serialized under "dorraVio".
     */
    public UpdateProfileBody setUserDorraVio(List<String> dorraVio) {
        this.dorraVio = dorraVio;
        return this;
    }

}
