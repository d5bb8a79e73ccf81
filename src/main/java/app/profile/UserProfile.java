/*
 * Holds the signed-in user's profile fields and saves the whole object through
 * AppPreferences.saveAuthorization whenever notifyChanged runs. Many setters call notifyChanged
 * after storing their value, so each such change triggers a full save; the other setters only
 * store the value. The registration channel is kept as its enum ordinal. The group checks compare
 * the current crowdGroup's id with id lists from StringUtils, and getCategory combines them into
 * one number.
 */
package app.profile;

import android.text.TextUtils;

import com.vallevia.fishbowl.model.CrowdGroup;
import com.vallevia.fishbowl.model.EducationData;
import com.vallevia.fishbowl.model.EducationRole;
import com.vallevia.fishbowl.model.Introduction;
import com.vallevia.fishbowl.model.LinkedInAccount;
import com.vallevia.fishbowl.model.NpiResponse;
import com.vallevia.fishbowl.model.PymkResponse;
import com.vallevia.fishbowl.model.RegistrationChannel;
import com.vallevia.fishbowl.model.network.KnownData;

import java.util.ArrayList;
import java.util.List;

import app.support.StringUtils;

import app.json.adapters.AppDate;

import app.prefs.AppPreferences;

import education.Degree;

public class UserProfile {
    private String userId;
    private String firstName;
    private String lastName;
    private String displayName;
    private String email;
    private String phone;
    private String avatarUrl;
    private String bio;
    private String headline;
    private String jobTitle;
    private String birthDate;
    private String city;
    private String state;
    private String nickname = null;
    /**
     * The route starts from Introduction's route rather than null, so getRoute returns that value
     * until setRoute replaces it.
     */
    private String route = Introduction.INSTANCE.getRoute();
    private String location;
    private String school;
    private Integer minAge;
    private Integer maxAge;
    /**
     * The ages are boxed so that an unset value stays null; hasEducationDetails tests the min and
     * max ages for null.
     */
    private Integer age;
    private EducationRole educationRole;
    private boolean isOnboarded;
    private AppDate session;
    private CrowdGroup.Division division;
    private boolean isComplete;
    private boolean isReviewed;
    private boolean isVerified;
    private boolean isActive;
    private boolean isHidden;
    private boolean isSynced;
    private boolean isPublic;
    private boolean isFeatured;
    private boolean isAvailable;
    private boolean isNew;
    private boolean isEligible;
    private boolean isSuspended;
    private boolean isTestUser;
    /**
     * crowdGroup is non-null by default, so the group checks work before setCrowdGroup runs; after
     * setCrowdGroup(null) every group check returns false.
     */
    private CrowdGroup crowdGroup = new CrowdGroup();
    private LinkedInAccount.Company company;
    private boolean isFetching = false;
    private EducationData educationData;

    /**
     * Unlike the lists below, interests starts as null, so callers of getInterests must handle a
     * null list.
     */
    private List<String> interests = null;
    private List<CrowdGroup> crowdGroups = new ArrayList<>();
    private List<Degree> experiences = new ArrayList<>();
    private KnownData knownData = new KnownData();

    // stored as ordinal; the enum field itself is transient
    private Integer registrationChannelOrdinal;
    /**
     * getRegistrationChannel reads the ordinal, not this field.
     */
    private transient RegistrationChannel registrationChannel;

    public void setSuspended(boolean suspended) {
        isSuspended = suspended;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public boolean isSuspended() {
        return isSuspended;
    }

    /**
     * The getter scans the enum values for the one whose ordinal matches the stored number; a null
     * or out-of-range ordinal returns null. The stored number is a position, so reordering or
     * inserting enum constants changes which channel a saved profile maps back to.
     */
    public RegistrationChannel getRegistrationChannel() {
        if (registrationChannelOrdinal != null) {
            for (RegistrationChannel channel : RegistrationChannel.values()) {
                if (channel.ordinal() == registrationChannelOrdinal.intValue()) {
                    return channel;
                }
            }
        }
        return null;
    }

    public void setRegistrationChannel(RegistrationChannel registrationChannel) {
        this.registrationChannel = registrationChannel;
        // A null channel is stored as a null ordinal, so the getter then returns null.
        registrationChannelOrdinal = registrationChannel != null ? registrationChannel.ordinal() : null;
    }

    public CrowdGroup getCrowdGroup() {
        return crowdGroup;
    }

    /**
     * Changing the group changes what the isIn checks and getCategory return, and the new group is
     * saved at once.
     */
    public void setCrowdGroup(CrowdGroup crowdGroup) {
        this.crowdGroup = crowdGroup;
        notifyChanged();
    }
    /**
     * This returns true only when crowdGroup and its id are non-null and the id equals an entry of
     * the school id list. The other isIn checks below follow the same pattern, each with its own
     * list.
     */
    public boolean isInSchoolGroup() {
        if (this.crowdGroup != null && this.crowdGroup.getId() != null) {
            for (String id : StringUtils.schoolGroupIds()){
                if (this.crowdGroup.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInWorkGroup() {
        if (this.crowdGroup != null && this.crowdGroup.getId() != null) {
            for (String id : StringUtils.workGroupIds()){
                if (this.crowdGroup.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInAlumniGroup() {
        if (this.crowdGroup != null && this.crowdGroup.getId() != null) {
            for (String id : StringUtils.alumniGroupIds()){
                if (this.crowdGroup.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInRegionGroup() {
        if (this.crowdGroup != null && this.crowdGroup.getId() != null) {
            for (String id : StringUtils.regionGroupIds()){
                if (this.crowdGroup.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInInterestGroup() {
        if (this.crowdGroup != null && this.crowdGroup.getId() != null) {
            for (String id : StringUtils.interestGroupIds()){
                if (this.crowdGroup.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInPromoGroup() {
        if (this.crowdGroup != null && this.crowdGroup.getId() != null) {
            for (String id : StringUtils.promoGroupIds()){
                if (this.crowdGroup.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setEducationData(EducationData educationData) {
        this.educationData = educationData;
        notifyChanged();
    }

    public Integer getAge() {
        return age;
    }

    public Integer getMinAge() {
        return minAge;
    }
    public Integer getMaxAge() {
        return maxAge;
    }

    public AppDate getSession() {
        return session;
    }

    public CrowdGroup.Division getDivision() {
        return division;
    }

    public LinkedInAccount.Company getCompany() {
        return company;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Null and empty headlines both come back as "", so callers can use the result without a null
     * check; getBio does the same.
     */
    public String getHeadline() {
        return TextUtils.isEmpty(headline) ? "" : headline;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserId() {
        return userId;
    }

    public EducationRole getEducationRole() {
        return educationRole;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCity() {
        return city;
    }

    public String getBio() {
        return TextUtils.isEmpty(bio) ? "" : bio;
    }

    public String getState() {
        return state;
    }

    public String getSchool() {
        return school;
    }

    public String getLocation() {
        return location;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getInterests() {
        return interests;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    /**
     * This returns the stored list itself, so edits to it change the profile without triggering a
     * save.
     */
    public List<Degree> getExperiences() {
        return experiences;
    }

    public KnownData getKnownData() {
        return knownData;
    }

    public String getDateOfBirth() {
        return birthDate;
    }

    public String getRoute() {
        return route;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isReviewed() {
        return isReviewed;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public boolean isOnboarded() {
        return isOnboarded;
    }

    public boolean isEligible() {
        return isEligible;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public boolean isFetching() {
        return isFetching;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isNew() {
        return isNew;
    }

    // maps the profile's group to a category number, -1 if no group matches
    public int getCategory() {
        // A status of 2 takes precedence over any group and yields 3, the same number that promo
        // and region groups get.
        if (this.status == 2) {
            return 3;
        }
        if (this.crowdGroup != null && this.crowdGroup.getId() != null) {
            // The order of checks decides overlapping ids: an id in both the school and promo
            // lists gives 0, because the school check runs first. Example: with status -1, a
            // region group id fails the school check and returns 3.
            if (isInSchoolGroup()) {
                return 0;
            }
            if (isInPromoGroup() || isInRegionGroup()) {
                return 3;
            }
            else if (isInInterestGroup()) {
                return 1;
            }
            else if (isInWorkGroup()) {
                return 2;
            }
            else if (isInAlumniGroup()) {
                return 4;
            }
        }
        return -1;
    }

    /**
     * All four values must be set; an empty school string still counts as present, because only
     * null is checked.
     */
    public boolean hasEducationDetails() {
        return getEducationRole() != null && getMaxAge() != null && getMinAge() != null && getSchool() != null;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public boolean isTestUser() {
        return isTestUser;
    }

    public EducationData getEducationData() {
        return educationData;
    }

    public LinkedInAccount getLinkedInAccount() {
        return linkedInAccount;
    }

    public PymkResponse getPymkResponse() {
        return pymkResponse;
    }

    private LinkedInAccount linkedInAccount;
    private PymkResponse pymkResponse;
    private NpiResponse npiResponse;
    /**
     * The status defaults to -1, which getCategory treats like any value other than 2.
     */
    private int status = -1;

    public void setSession(AppDate session) {
        this.session = session;
        notifyChanged();
    }

    public void setUserId(String id) {
        userId = id;
        notifyChanged();
    }

    /**
     * Unlike many setters, this one does not call notifyChanged, so setting the role alone does
     * not save the profile. The same holds for the email, phone, location, school, suspended and
     * age setters.
     */
    public void setEducationRole(EducationRole educationRole) {
        this.educationRole = educationRole;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        notifyChanged();
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        notifyChanged();
    }

    public void setDivision(CrowdGroup.Division division) {
        this.division = division;
        notifyChanged();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        notifyChanged();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBio(String bio) {
        this.bio = bio;
        notifyChanged();
    }

    public void setHeadline(String headline) {
        this.headline = headline;
        notifyChanged();
    }

    public void setCompany(LinkedInAccount.Company company) {
        this.company = company;
        notifyChanged();
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        notifyChanged();
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.birthDate = dateOfBirth;
        notifyChanged();
    }

    public void setCity(String city) {
        this.city = city;
        notifyChanged();
    }

    public void setState(String state) {
        this.state = state;
        notifyChanged();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        notifyChanged();
    }

    public void setRoute(String route) {
        this.route = route;
        notifyChanged();
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        this.isComplete = complete;
        notifyChanged();
    }

    public void setReviewed(boolean reviewed) {
        this.isReviewed = reviewed;
        notifyChanged();
    }

    public void setVerified(boolean verified) {
        this.isVerified = verified;
        notifyChanged();
    }

    public void setActive(boolean active) {
        this.isActive = active;
        notifyChanged();
    }

    /**
     * The hidden, synced, public, new, fetching and eligible setters also skip notifyChanged, so
     * these changes alone do not trigger a save.
     */
    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setFeatured(boolean featured) {
        this.isFeatured = featured;
        notifyChanged();
    }

    public void setAvailable(boolean available) {
        this.isAvailable = available;
        notifyChanged();
    }

    public void setNew(boolean un_new) {
        this.isNew = un_new;
    }

    public void setKnownData(KnownData knownData) {
        this.knownData = knownData;
        notifyChanged();
    }

    public void setFetching(boolean fetching) {
        isFetching = fetching;
    }

    public void setEligible(boolean eligible) {
        this.isEligible = eligible;
    }

    public void setTestUser(boolean testUser) {
        isTestUser = testUser;
        notifyChanged();
    }

    public List<CrowdGroup> getCrowdGroups() {
        return crowdGroups;
    }

    /**
     * The list is stored as given, not copied, so later edits by the caller change the profile
     * without triggering a save.
     */
    public void setCrowdGroups(List<CrowdGroup> crowdGroups) {
        this.crowdGroups = crowdGroups;
        notifyChanged();
    }

    /**
     * experiences is stored without a save, unlike crowdGroups and interests.
     */
    public void setExperiences(List<Degree> experiences) {
        this.experiences = experiences;
    }

    public void setInterests(List<String> interests) {
        this.interests = interests;
        notifyChanged();
    }

    public void setPymkResponse(PymkResponse pymkResponse) {
        this.pymkResponse = pymkResponse;
        notifyChanged();
    }

    /**
     * This saves the entire profile on every call, so a caller that sets several notifying fields
     * in a row causes one full save per setter.
     */
    public void notifyChanged() {
        AppPreferences.getInstance().saveAuthorization(this);
    }
    /**
     * This stores the response and then triggers a full save of the profile.
     */
    public void setNpiResponse(NpiResponse npiResponse) {
        this.npiResponse = npiResponse;
        notifyChanged();
    }
}
