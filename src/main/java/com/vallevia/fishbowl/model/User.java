/*
 * Holds one user's profile as read from backend JSON through Gson and stored as a Realm object
 * keyed by the "_id" value, so each field carries the JSON key it is filled from. Most members are
 * plain getters and setters. Six fields (user id, first and last name, profile image URL,
 * title-change flag and company name) are read and written through the realmGet$/realmSet$
 * accessors at the bottom. The list of allowed feed entries is the shared state behind bowl
 * lookups, access checks and the distinct-feed count. Derived checks combine fields with crowd id
 * lists from StringUtils to decide student or teacher status, profile completeness and whether the
 * user must re-authorize.
 */
package com.vallevia.fishbowl.model;

import android.text.TextUtils;

import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.model.user.ExternalAuthIds;
import com.vallevia.fishbowl.model.user.TutorialChecklistState;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_vallevia_fishbowl_model_UserRealmProxyInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.support.StringUtils;

import app.json.adapters.AppDate;

import io.reactivex.Observable;

public class User extends RealmObject implements Serializable, com_vallevia_fishbowl_model_UserRealmProxyInterface
{

    @SerializedName("allowCrowdChange")
    private boolean allowCrowdChange;

    /**
     * Gson matches the JSON feed type values "0" through "4" to these constants through their
     * serialized names, so the constant names can differ from what the backend sends.
     */
    public enum FeedType
    {
        @SerializedName("0") FeedTypeCrowd, @SerializedName("1") FeedTypeGroup, @SerializedName("2") Bowl, @SerializedName("3") CompanyBowl, @SerializedName("4") QA
    }

    @SerializedName("allowTitleChange")
    private boolean allowTitleChange;

    /**
     * The backend "_id" becomes the Realm primary key; getUserId and setUserId reach it through
     * realmGet$userId and realmSet$userId.
     */
    @SerializedName("_id")
    @PrimaryKey
    private String userId;

    @SerializedName("userUnverified")
    private boolean userUnverified;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("emails")
    private List<UserEmail> emails;

    @SerializedName("emailMatchKey")
    private String emailMatchKey;

    /**
     * Filled from "emailForUnlockNotification" and exposed as getUnlockEmail, so the Java name
     * does not match the JSON key.
     */
    @SerializedName("emailForUnlockNotification")
    private String unlockEmail;

    @SerializedName("crowdName")
    private String crowdName;

    @SerializedName("crowdId")
    private String crowdId;

    @SerializedName("division")
    public String division;

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("username")
    private String username;

    @SerializedName("type")
    private int type;

    @SerializedName("profileImageUrl")
    public String profileImageUrl;

    @SerializedName("profileUrl")
    public String profileUrl;

    @SerializedName("lnProfileImageUrl")
    public String lnProfileImageUrl;

    @SerializedName("phone")
    public String phone;

    @SerializedName("gender")
    private String gender;

    /**
     * A nested JSON object whose "name" value holds the location text; getLocation and setLocation
     * read and write that inner value rather than this reference.
     */
    @SerializedName("location")
    private Location location;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("registrationDate")
    private String registrationDate;

    @SerializedName("registrationChannel")
    private RegistrationChannel registrationChannel;

    @SerializedName("companyName")
    private String companyName;

    @SerializedName("companyAlias")
    private CompanyAlias companyAlias;

    /**
     * Feeds isDmDisable: an unverified company disables direct messages unless the company alias
     * turns posting off.
     */
    @SerializedName("companyUnverified")
    private boolean companyUnverified;

    @SerializedName("companyStatus")
    private CompanyStatus companyStatus;

    @SerializedName("companySubtype")
    private CompanySubType companySubType;

    @SerializedName("companyIconUrl")
    private String companyIconUrl;

    /**
     * Set to true in the constructor, so a response without this key still lets hasAccessToApp
     * pass when the crowd is not locked.
     */
    @SerializedName("companySubtypeMatchCrowd")
    private boolean companySubtypeMatchCrowd;

    @SerializedName("crowdState")
    private CrowdState crowdState;

    @SerializedName("specialty")
    private String specialty;

    @SerializedName("professionalTitle")
    private String professionalTitle;

    /**
     * Only UserTitleStateApproved counts toward isProfileCompleted; any other state, or null,
     * makes it false.
     */
    @SerializedName("professionalTitleState")
    private TitleState titleState;

    @SerializedName("pendingProfessionalTitle")
    private PendingProfessionalTitle pendingProfessionalTitle;

    @SerializedName("companyId")
    private String companyId;

    @SerializedName("bio")
    public String userBio;

    @SerializedName("socialNetworks")
    private SocialNetworks socialNetworks;

    @SerializedName("externalAuthIds")
    public ExternalAuthIds externalAuthIds;

    /**
     * Because Gson builds User through its no-arg constructor, this initial value of 10 survives
     * when the JSON has no "points" key. getPoints rounds it to an int.
     */
    @SerializedName("points")
    private double points = 10;

    /**
     * Starts as an empty list so a response without this key yields an empty list rather than
     * null.
     */
    @SerializedName("dorraVio")
    private List<String> dorraVio = new ArrayList<>();

    @SerializedName("numberOfFollowers")
    private int numberOfFollowers;

    @SerializedName("numberOfFollowing")
    private int numberOfFollowing;

    @SerializedName("numberOfPendingRequestToJoinBowls")
    private int numberOfPendingRequestToJoinBowls;

    /**
     * Filled from the "countOfProfileUpdates" key and returned unchanged by getRemainingUpdates.
     */
    @SerializedName("countOfProfileUpdates")
    private UserProfile.NumberOfRemainingUpdates remainingUpdates;

    @SerializedName("followed")
    private boolean followed;

    /**
     * Filled from "lnTitle"; only getLinkedInTitle exposes it.
     */
    @SerializedName("lnTitle")
    private String linkedInTitle;

    @SerializedName("lnEmail")
    private String lnEmail;

    @SerializedName("lnPublicUrl")
    private String lnPublicUrl;

    @SerializedName("education")
    private List<UserEducation> userEducations;

    @SerializedName("experience")
    private List<UserOrganization> userOrganization;

    @SerializedName("schoolLevel")
    private SchoolLevelEnum schoolLevel;

    @SerializedName("schoolType")
    private SchoolTypeEnum schoolType;

    @SerializedName("educationRole")
    private EducationRole educationRole;

    @SerializedName("rulesPopupShown")
    private boolean rulesPopUpShown;

    @SerializedName("restrictedMode")
    private RestrictedModel restrictedModel;

    /**
     * Entries of feed id plus FeedType, filled from "allowedFeedId". It stays null when the key is
     * absent. setAllowedFeed creates it on first use, while addBowlToCrowdsToByPassWaitlist,
     * removeAllowedFeed and removeAllowedFeeds do nothing on null.
     */
    @SerializedName("allowedFeedId")
    private ArrayList<FeedInfo> allowedFeeds;

    /**
     * Kept apart from allowedFeeds: setBowls only replaces this list, and setAllowedFeeds is what
     * copies bowl ids and types into the allowed feeds.
     */
    @SerializedName("bowls")
    private ArrayList<BackendBowl> bowls;

    @SerializedName("termsOfUse")
    private TermsOfUseModel termsOfUse;

    @SerializedName("profileBackgroundImageUrl")
    private String profileBackgroundImageUrl;

    @SerializedName("isDefaultProfileBackgroundImage")
    private boolean isDefaultProfileBackgroundImage;

    @SerializedName("invitedByBowlMember")
    private boolean invitedByBowlMember;

    @SerializedName("joinReason")
    private String joinReason;

    @SerializedName("pushSubscriptionStatus")
    public PushSettings pushSettings;

    @SerializedName("excludeFromSearch")
    boolean excludeFromSearch;

    @SerializedName("isPublic")
    private boolean isPublic;

    @SerializedName("reactionCounters")
    private ReactionCounters reactionCounters;

    @SerializedName("profileVisibilityRules")
    private UserProfile.ProfileVisibilitySettings visibilitySettings;

    @SerializedName("mutualContacts")
    private MutualContacts mutualContacts;

    @SerializedName("companyBowlTutorialShown")
    private boolean companyBowlTutorialShown;

    /**
     * isDirectMessagesDisabled returns this flag alone, while isDmDisable also counts an
     * unverified company.
     */
    @SerializedName("directMessagesDisabled")
    private boolean directMessagesDisabled;

    @SerializedName("currentEducation")
    private OngoingEducation education;

    @SerializedName("tutorialChecklist")
    private TutorialChecklistState tutorialChecklist;

    @SerializedName("thingsInCommon")
    private ThingsInCommon thingsInCommon;

    @SerializedName("askForEmailConfirmation")
    private boolean askForEmailConfirmation;

    @SerializedName("passedTutorial")
    private boolean passedTutorial;

    @SerializedName("privateAdmin")
    private boolean privateAdmin;

    @SerializedName("userColor")
    public String userColor;

    /**
     * Read by needToReaAuthorize: a teacher with no state still has to re-authorize.
     */
    @SerializedName("state")
    private String state;

    @SerializedName("isPollCreationAvailable")
    private boolean pollCreationAvailable;

    /**
     * When true, needToReaAuthorize returns true whatever the rest of the profile holds.
     */
    @SerializedName("isNeedIndustryChangePrompt")
    private boolean isNeedIndustryChangePrompt;

    @SerializedName("viewOnly")
    private boolean isViewOnly;

    /**
     * Has no SerializedName, so under Gson's default naming its JSON key is the field name itself.
     * Code sets it through setSignAccent.
     */
    private int signAccent;

    @SerializedName("isCurrentUser")
    private boolean isCurrentUser;

    /**
     * Three of the four lock flags are used here: crowdLocked blocks hasAccessToApp, groupLocked
     * makes hasAccessToGroups false and userLocked is what isBanned reports.
     */
    @SerializedName("isCrowdLocked")
    private boolean crowdLocked;

    @SerializedName("isGroupLocked")
    private boolean groupLocked;

    @SerializedName("isCompanyLocked")
    private boolean companyLocked;

    @SerializedName("isUserLocked")
    private boolean userLocked;

    @SerializedName("lockDate")
    private String lockDate;

    @SerializedName("crowd")
    private CrowdGroup crowd;

    /**
     * Creating SocialNetworks here means getSocialNetworks returns a non-null object unless JSON
     * or setSocialNetworks replaces it. The match flag starts true so hasAccessToApp defaults to
     * open.
     */
    public User()
    {
        socialNetworks = new SocialNetworks();
        companySubtypeMatchCrowd = true;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public String getUsername()
    {
        return username;
    }

    public String getProfileImageUrl()
    {
        return realmGet$profileImageUrl();
    }

    public String getProfileUrl()
    {
        return profileUrl;
    }

    public String getGender()
    {
        return gender;
    }

    /**
     * Returns "" when there is no nested location, when its name is null, or when the name is "not
     * specified" ignoring case and outer whitespace. For example " Not Specified " gives "". Any
     * other name is returned as stored, without trimming.
     */
    public String getLocation()
    {
        if (location != null && location.location != null) {
            if (location.location.toLowerCase(Locale.ENGLISH).trim().equals("not specified")){
                return "";
            }
            return location.location;
        }
        return "";
    }

    /**
     * A null argument is ignored. The nested Location is created here when it was not already
     * filled in, for example from JSON.
     */
    public void setLocation(String location)
    {
        if (location == null)
        {
            return;
        }
        if (this.location == null)
        {
            this.location = new Location();
        }
        // Any string is stored as given, so storing "not specified" still makes getLocation return
        // "".
        this.location.location = location;
    }

    /**
     * Builds a new AppDate from the raw string on every call and returns null when the key was
     * missing. needToReaAuthorize relies on that null.
     */
    public AppDate getBirthday()
    {
        if (birthday == null)
        {
            return null;
        }
        return new AppDate(birthday);
    }

    public String getRegistrationDate()
    {
        return registrationDate;
    }

    public RegistrationChannel getRegistrationChannel()
    {
        return registrationChannel;
    }

    public void setRegistrationChannel(RegistrationChannel registrationChannel)
    {
        this.registrationChannel = registrationChannel;
    }

    public String getCompanyName()
    {
        return realmGet$companyName();
    }

    public CompanyAlias getCompanyAlias()
    {
        return companyAlias;
    }

    public CompanyStatus getCompanyStatus()
    {
        return companyStatus;
    }

    public CompanySubType getCompanySubType()
    {
        return companySubType;
    }

    public String getCompanyIconUrl()
    {
        return companyIconUrl;
    }

    public String getSpecialty()
    {
        return specialty;
    }

    /**
     * Maps null and "" to "", so callers never get null. isProfileCompleted reads the field
     * directly rather than through this getter.
     */
    public String getProfessionalTitle()
    {
        if (TextUtils.isEmpty(professionalTitle))
        {
            return "";
        }
        return professionalTitle;
    }

    public String getCrowdName()
    {
        return crowdName;
    }

    public TitleState getTitleState()
    {
        return titleState;
    }

    public PendingProfessionalTitle getPendingProfessionalTitle()
    {
        return pendingProfessionalTitle;
    }

    public void setPendingProfessionalTitle(PendingProfessionalTitle pendingProfessionalTitle)
    {
        this.pendingProfessionalTitle = pendingProfessionalTitle;
    }

    public String getCompanyId()
    {
        return companyId;
    }

    public String getUserId()
    {
        return realmGet$userId();
    }

    public String getEmail()
    {
        return email;
    }

    /**
     * @return emails or null if non available
     */
    public List<UserEmail> getEmails()
    {
        return emails;
    }

    public String getEmailMatchKey()
    {
        return emailMatchKey;
    }

    public String getCrowdId()
    {
        return crowdId;
    }

    public CrowdGroup getCrowd()
    {
        return crowd;
    }

    /**
     * Missing parts become "", so the separating space is always there. A set first name with a
     * null last name gives the first name plus a trailing space, and both null give " ". Locale.US
     * keeps the formatting fixed across device locales.
     */
    public String getFirstAndLastName()
    {
        String firstName = getFirstName() == null ? "" : getFirstName();
        String lastName = getLastName() == null ? "" : getLastName();
        return String.format(Locale.US, "%s %s", firstName, lastName);
    }

    /**
     * Takes the first character of each non-empty name in first-then-last order. Only a first name
     * gives one letter, and neither name gives "".
     */
    public String getUserInitials()
    {
        String initials = "";
        if (!TextUtils.isEmpty(realmGet$firstName()))
        {
            initials += realmGet$firstName().substring(0, 1);
        }
        if (!TextUtils.isEmpty(realmGet$lastName()))
        {
            initials += realmGet$lastName().substring(0, 1);
        }
        return initials;
    }

    public void setCompanyIconUrl(String companyIconUrl)
    {
        this.companyIconUrl = companyIconUrl;
    }

    public void setCompanyStatus(CompanyStatus companyStatus)
    {
        this.companyStatus = companyStatus;
    }

    public void setCompanySubType(CompanySubType companySubType)
    {
        this.companySubType = companySubType;
    }

    public void setCompanySubtypeMatchCrowd(boolean companySubtypeMatchCrowd)
    {
        this.companySubtypeMatchCrowd = companySubtypeMatchCrowd;
    }

    /**
     * Keeps only entries whose raw feedType is Bowl (CompanyBowl is excluded) and collects their
     * ids into a new list. blockingGet returns at once because the source is an in-memory
     * iterable. An entry with a null type is left out here, since the field is compared directly
     * rather than through getFeedType. A null list gives a new empty list.
     */
    public List<String> getUserBowlIds()
    {
        if (allowedFeeds == null)
        {
            return new LinkedList<>();
        }
        return Observable.fromIterable(allowedFeeds).filter((feed) -> feed.feedType == FeedType.Bowl).map((feed) -> feed.feedId).toList().blockingGet();
    }

    /**
     * Clears the list in place, so a later addBowlToCrowdsToByPassWaitlist can add to it again. A
     * null list stays null.
     */
    public void removeAllowedFeeds()
    {
        if (allowedFeeds == null)
        {
            return;
        }
        allowedFeeds.clear();
    }

    /**
     * Appends a Bowl entry only when the list already exists, and it skips the id check that
     * setAllowedFeed makes. The same id can therefore appear twice, though getAllowedFeedsSize
     * still counts it once. The bowl must be non-null because its id is read.
     */
    public void addBowlToCrowdsToByPassWaitlist(BackendBowl bowl)
    {
        if (allowedFeeds == null)
        {
            return;
        }

        FeedInfo feed = new FeedInfo();
        feed.feedType = FeedType.Bowl;
        feed.feedId = bowl.getId();
        allowedFeeds.add(feed);
    }

    /**
     * Removes every entry whose id equals feedId and skips entries with empty ids. Removing "b"
     * from [a, b, b, c]: at i=1 the first b goes and i drops to 0, the loop moves back to 1, finds
     * the second b, removes it, then reaches c. A null feedId matches nothing.
     */
    public void removeAllowedFeed(String feedId)
    {
        if (allowedFeeds == null)
        {
            return;
        }

        for (int i = 0; i < allowedFeeds.size(); i++)
        {
            FeedInfo feedInfo = allowedFeeds.get(i);
            if (TextUtils.isEmpty(feedInfo.feedId))
            {
                continue;
            }
            if (feedInfo.feedId.equals(feedId))
            {
                allowedFeeds.remove(i);
                // the next entry moved into this index
                i--;
            }
        }
    }

    public void setBowls(ArrayList<BackendBowl> bowls)
    {
        this.bowls = bowls;
    }

    public ArrayList<BackendBowl> getBowls()
    {
        return bowls;
    }

    /**
     * Appends rather than replaces: each bowl goes through setAllowedFeed with its own type, so
     * entries already present stay and known ids are skipped. An empty list changes nothing, and
     * the argument must not be null because it is iterated.
     */
    public void setAllowedFeeds(List<BackendBowl> bowls)
    {
        for (BackendBowl bowl : bowls)
        {
            setAllowedFeed(bowl.getId(), bowl.getType());
        }
    }

    /**
     * The entry is added only when no existing entry has this id, whatever its type. With ("x",
     * Group) already present, a call with ("x", Bowl) leaves the list unchanged and the type stays
     * Group. The list is created here on first use.
     */
    public void setAllowedFeed(final String feedId, final FeedType feedType)
    {
        FeedInfo feed = new FeedInfo();
        feed.feedId = feedId;
        feed.feedType = feedType;

        if (!allowedFeedsContainPost(feedId))
        {
            if (allowedFeeds == null)
            {
                allowedFeeds = new ArrayList<>();
            }
            allowedFeeds.add(feed);
        }
    }

    /**
     * Does a linear scan by id only. Entries with null or empty ids are skipped, so both a null
     * argument and "" always give false, and so does a null list.
     */
    public boolean allowedFeedsContainPost(final String feedId)
    {
        if (allowedFeeds == null)
        {
            return false;
        }
        for (FeedInfo feedInfo : allowedFeeds)
        {
            if (TextUtils.isEmpty(feedInfo.feedId))
            {
                continue;
            }
            if (feedInfo.feedId.equals(feedId))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts distinct ids by keying a map on feedId: [a, a, b] gives 2, and all null ids together
     * count as one key. A null list gives 0.
     */
    public int getAllowedFeedsSize()
    {
        HashMap<String, FeedInfo> posts = new HashMap<>();
        if (allowedFeeds != null)
        {
            for (FeedInfo post : allowedFeeds)
            {
                posts.put(post.feedId, post);
            }
        }
        return posts.size();
    }

    /**
     * Compares only ids against the configured ambassador feed id and ignores feed type. The
     * configured id must be non-null because equals is called on it.
     */
    public boolean hasAccessToAmbassadorFeed()
    {
        String ambassadorFeedId = StringUtils.getAppConfig().getAmbassadorFeedId();

        if (allowedFeeds != null)
        {
            for (FeedInfo allowFeed : allowedFeeds)
            {
                if (ambassadorFeedId.equals(allowFeed.feedId))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Needs a non-null group id and an allowed entry with that id. Even then the answer is
     * !groupLocked, so a listed but locked group gives false. It returns at the first matching
     * entry.
     */
    public boolean hasAccessToGroups()
    {
        String groupId = getGroupId();
        if (groupId == null)
        {
            return false;
        }

        if (allowedFeeds != null)
        {
            for (FeedInfo allowFeed : allowedFeeds)
            {
                if (groupId.equals(allowFeed.feedId))
                {
                    return !isGroupLocked();
                }
            }
        }

        return false;
    }

    /**
     * Checks whether crowdId is among the configured graduate crowd ids. A null crowdId matches no
     * entry and gives false.
     */
    public boolean isGraduateStudent()
    {
        String[] graduateCrowds = StringUtils.getGraduateStudentCrowdIds();
        boolean found = false;
        for (String id : graduateCrowds)
        {
            if (id.equals(crowdId))
            {
                found = true;
                break;
            }
        }
        return found;
    }

    public boolean isRegularStudent()
    {
        String[] regularCrowds = StringUtils.getRegularStudentCrowdIds();
        boolean found = false;
        for (String id : regularCrowds)
        {
            if (id.equals(crowdId))
            {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * The regular student ids are checked first, and the graduate list is only consulted when that
     * check fails.
     */
    public boolean isStudent()
    {
        return isRegularStudent() || isGraduateStudent();
    }

    public boolean isTeacher()
    {
        return StringUtils.isTeacherCrowd(crowdId);
    }

    public boolean isOther()
    {
        return StringUtils.isOtherCrowd(crowdId);
    }

    public boolean isMedical()
    {
        return StringUtils.isMedicalCrowd(crowdId);
    }

    /**
     * True only when the external auth ids object exists and has a LinkedIn entry; any value in
     * that entry counts.
     */
    public boolean isLinkedInConnected()
    {
        return externalAuthIds != null && externalAuthIds.linkedIn != null;
    }

    public String getFishIconUrl()
    {
        return fishIconUrl;
    }

    /**
     * Filled from "fishIconUrl" and returned by getFishIconUrl just above it.
     */
    @SerializedName("fishIconUrl")
    private String fishIconUrl;

    /**
     * Reports only the "isUserLocked" flag; the crowd, group and company locks do not affect it.
     */
    public boolean isBanned()
    {
        return userLocked;
    }

    /**
     * Math.round rounds half up before the int cast: a stored 10.5 gives 11 and 10.49 gives 10.
     */
    public int getPoints()
    {
        return (int) Math.round(points);
    }

    public int getNumberOfFollowers()
    {
        return numberOfFollowers;
    }

    public int getNumberOfFollowing()
    {
        return numberOfFollowing;
    }

    public int getNumberOfPendingRequestToJoinBowls()
    {
        return numberOfPendingRequestToJoinBowls;
    }

    public void setFollowed(boolean followed)
    {
        this.followed = followed;
    }

    public boolean getInvitedByBowlMember()
    {
        return invitedByBowlMember;
    }

    public String getJoinReason()
    {
        return joinReason;
    }

    public boolean isFollowed()
    {
        return followed;
    }

    public String getLnEmail()
    {
        return lnEmail;
    }

    public String getLnPublicUrl()
    {
        return lnPublicUrl;
    }

    public void setLnPublicUrl(String lnPublicUrl)
    {
        this.lnPublicUrl = lnPublicUrl;
    }

    public List<String> getDorraVio()
    {
        return dorraVio;
    }

    public void setDorraVio(List<String> dorraVio)
    {
        this.dorraVio = dorraVio;
    }

    /**
     * @return education info or null if non available
     */
    public List<UserEducation> getUserEducations()
    {
        return userEducations;
    }

    public List<UserOrganization> getUserOrganization()
    {
        return userOrganization;
    }

    public SocialNetworks getSocialNetworks()
    {
        return socialNetworks;
    }

    public void setSocialNetworks(SocialNetworks socialNetworks)
    {
        this.socialNetworks = socialNetworks;
    }

    public void setSignAccent(int signAccent)
    {
        this.signAccent = signAccent;
    }

    public int getSignAccent()
    {
        return signAccent;
    }

    public boolean isCurrentUser()
    {
        return this.isCurrentUser;
    }

    public void setCurrentUser(boolean currentUser)
    {
        isCurrentUser = currentUser;
    }

    public boolean isGroupLocked()
    {
        return groupLocked;
    }

    public SchoolLevelEnum getSchoolLevel()
    {
        return schoolLevel;
    }

    public SchoolTypeEnum getSchoolType()
    {
        return schoolType;
    }

    public EducationRole getEducationRole()
    {
        return educationRole;
    }

    public boolean isUserUnverified()
    {
        return userUnverified;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setFirstName(String firstName)
    {
        realmSet$firstName(firstName);
    }

    public void setLastName(String lastName)
    {
        realmSet$lastName(lastName);
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setEmails(List<UserEmail> emails)
    {
        this.emails = emails;
    }

    public void setEmailMatchKey(String emailMatchKey)
    {
        this.emailMatchKey = emailMatchKey;
    }

    public void setCrowdName(String crowdName)
    {
        this.crowdName = crowdName;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public boolean isPrivateAdmin()
    {
        return privateAdmin;
    }

    public void setPrivateAdmin(boolean privateAdmin)
    {
        this.privateAdmin = privateAdmin;
    }

    public void setProfileImageUrl(String profileImageUrl)
    {
        realmSet$profileImageUrl(profileImageUrl);
    }

    public void setProfileUrl(String profileUrl)
    {
        this.profileUrl = profileUrl;
    }

    public void setCompanyName(String companyName)
    {
        realmSet$companyName(companyName);
    }

    public void setCrowdState(CrowdState crowdState)
    {
        this.crowdState = crowdState;
    }

    public void setProfessionalTitle(String professionalTitle)
    {
        this.professionalTitle = professionalTitle;
    }

    public boolean isAllowCrowdChange()
    {
        return allowCrowdChange;
    }

    public void setAllowCrowdChange(boolean allowCrowdChange)
    {
        this.allowCrowdChange = allowCrowdChange;
    }

    public boolean isAllowTitleChange()
    {
        return realmGet$allowTitleChange();
    }

    public void setAllowTitleChange(boolean allowTitleChange)
    {
        realmSet$allowTitleChange(allowTitleChange);
    }


    /**
     * Returns true when any required piece is missing. That means an empty first, last or company
     * name, an invalid gender or null birthday, a pending industry prompt, or a student with no
     * education list entries and no current education. It also covers a teacher lacking any of
     * education role, school level, school type or state. Checks short-circuit left to right, so
     * the StringUtils crowd lookups run only when the earlier checks pass. For example, a teacher
     * with every field set but a null state gives true.
     */
    public boolean needToReaAuthorize()
    {
        if (TextUtils.isEmpty(realmGet$firstName()) ||
                TextUtils.isEmpty(realmGet$lastName()) ||
                TextUtils.isEmpty(realmGet$companyName())
                || isGenderNotValid()
                || getBirthday() == null
                || isNeedIndustryChangePrompt()
                || (isStudent() && (userEducations == null || userEducations.size() == 0) && (education == null))
                || (isTeacher() && !(educationRole != null && schoolLevel != null && schoolType != null && state != null)))
        {
            return true;
        }

        return false;
    }

    public boolean isGenderNotValid()
    {
        // Empty gender counts as invalid, and "not specified" is matched ignoring case but, unlike
        // getLocation, without trimming. "Not Specified" gives true, while " not specified" with a
        // leading space gives false.
        return TextUtils.isEmpty(gender) || (gender.equalsIgnoreCase("not specified"));
    }

    public boolean isProfileCompleted()
    {
        // Looser on names than needToReaAuthorize, because they only have to be non-null and empty
        // strings pass. It also accepts any non-empty gender, including "not specified". It adds a
        // non-empty professional title with an approved title state and does not look at the
        // company name.
        boolean hasFirstLastName = realmGet$firstName() != null && realmGet$lastName() !=  null;
        return !TextUtils.isEmpty(gender) && birthday != null &&
                !TextUtils.isEmpty(professionalTitle) && titleState == TitleState.UserTitleStateApproved && hasFirstLastName;
    }

    public void setProfileBackgroundImageUrl(String profileBackgroundImageUrl)
    {
        this.profileBackgroundImageUrl = profileBackgroundImageUrl;
    }

    public String getProfileBackgroundImageUrl()
    {
        return profileBackgroundImageUrl;
    }

    public void setDefaultProfileBackgroundImage(boolean defaultProfileBackgroundImage)
    {
        isDefaultProfileBackgroundImage = defaultProfileBackgroundImage;
    }

    public boolean isDefaultProfileBackgroundImage()
    {
        return isDefaultProfileBackgroundImage;
    }

    /**
     * Prefers the alias whenever it is non-null, even "", so an empty alias returns "" rather than
     * the company name. That differs from isCompanyPostingDisabled, which treats an empty alias as
     * absent.
     */
    public String getCompanyDisplayName()
    {
        if (companyAlias != null) {
            final String aliasName = companyAlias.aliasName;
            if(aliasName != null) {
                return aliasName;
            }
        }

        return this.realmGet$companyName();
    }

    public boolean isRulesPopUpShown()
    {
        return rulesPopUpShown;
    }

    public void setRulesPopUpShown(boolean rulesPopUpShown)
    {
        this.rulesPopUpShown = rulesPopUpShown;
    }

    public boolean isDmDisable()
    {
        // An unverified company disables direct messages only when its alias does not disable
        // posting. With companyUnverified true and an alias containing "newco", the second term is
        // false and the result is just directMessagesDisabled.
        return directMessagesDisabled || (companyUnverified && !isCompanyPostingDisabled());
    }

    public boolean isCompanyPostingDisabled()
    {
        // A null or empty alias never disables posting. Otherwise the lowercased alias is searched
        // for "newco", so "NEWCO" and "newco" both give true.
        if (companyAlias == null || TextUtils.isEmpty(companyAlias.aliasName)) {
            return false;
        }
        else {
            return companyAlias.aliasName.toLowerCase(Locale.ENGLISH).contains("newco");
        }
    }

    /**
     * Wraps the JSON "aliasName" value; getCompanyDisplayName, isCompanyPostingDisabled and
     * isDmDisable read its field directly.
     */
    public class CompanyAlias implements Serializable
    {

        @SerializedName("aliasName")
        String aliasName;

        public String getAliasName()
        {
            return aliasName;
        }
    }

    public boolean isExcludeFromSearch()
    {
        return excludeFromSearch;
    }

    public void setExcludeFromSearch(boolean excludeFromSearch)
    {
        this.excludeFromSearch = excludeFromSearch;
    }

    public boolean isPublic()
    {
        return isPublic;
    }

    public void setPublic(boolean isPublic)
    {
        this.isPublic = isPublic;
    }

    public ReactionCounters getReactionCounters()
    {
        return reactionCounters;
    }

    public void setReactionCounters(ReactionCounters reactionCounters)
    {
        this.reactionCounters = reactionCounters;
    }

    public UserProfile.ProfileVisibilitySettings getVisibilitySettings()
    {
        return visibilitySettings;
    }

    public MutualContacts getMutualContacts()
    {
        return mutualContacts;
    }

    public void setMutualContacts(MutualContacts mutualContacts)
    {
        this.mutualContacts = mutualContacts;
    }

    public void setNumberOfFollowers(final int numberOfFollowers)
    {
        this.numberOfFollowers = numberOfFollowers;
    }

    public void setNumberOfFollowing(final int numberOfFollowing)
    {
        this.numberOfFollowing = numberOfFollowing;
    }

    public void setNumberOfPendingRequestToJoinBowls(final int numberOfPendingRequestToJoinBowls)
    {
        this.numberOfPendingRequestToJoinBowls = numberOfPendingRequestToJoinBowls;
    }

    /**
     * The int is widened into the double field, so getPoints returns the same value unchanged.
     */
    public void setPoints(final int points)
    {
        this.points = points;
    }

    public boolean isViewOnly()
    {
        return isViewOnly;
    }

    public void setViewOnly(final boolean viewOnly)
    {
        isViewOnly = viewOnly;
    }

    public RestrictedModel getRestrictedModel()
    {
        return restrictedModel;
    }

    public void setRestrictedModel(final RestrictedModel restrictedModel)
    {
        this.restrictedModel = restrictedModel;
    }

    public String getUnlockEmail()
    {
        return unlockEmail;
    }

    public void setUnlockEmail(final String unlockEmail)
    {
        this.unlockEmail = unlockEmail;
    }

    public UserProfile.NumberOfRemainingUpdates getRemainingUpdates()
    {
        return remainingUpdates;
    }

    public boolean isCompanyBowlTutorialShown()
    {
        return companyBowlTutorialShown;
    }

    public boolean isDirectMessagesDisabled()
    {
        return directMessagesDisabled;
    }

    public void setCompanyBowlTutorialShown(final boolean companyBowlTutorialShown)
    {
        this.companyBowlTutorialShown = companyBowlTutorialShown;
    }

    public void setDirectMessagesDisabled(final boolean directMessagesDisabled)
    {
        this.directMessagesDisabled = directMessagesDisabled;
    }

    public void setCompanyId(String companyId)
    {
        this.companyId = companyId;
    }

    public OngoingEducation getEducation()
    {
        return education;
    }

    public void setEducation(final OngoingEducation education)
    {
        this.education = education;
    }

    public TutorialChecklistState getTutorialChecklist()
    {
        return tutorialChecklist;
    }

    public void setTutorialChecklist(final TutorialChecklistState tutorialChecklist)
    {
        this.tutorialChecklist = tutorialChecklist;
    }

    public ThingsInCommon getThingsInCommon()
    {
        return thingsInCommon;
    }

    public void setThingsInCommon(final ThingsInCommon thingsInCommon)
    {
        this.thingsInCommon = thingsInCommon;
    }

    public boolean isAskForEmailConfirmation()
    {
        return askForEmailConfirmation;
    }

    public void setAskForEmailConfirmation(final boolean askForEmailConfirmation)
    {
        this.askForEmailConfirmation = askForEmailConfirmation;
    }

    public void setState(final String state)
    {
        this.state = state;
    }

    public boolean isPassedTutorial()
    {
        return passedTutorial;
    }

    public void setPassedTutorial(final boolean passedTutorial)
    {
        this.passedTutorial = passedTutorial;
    }

    public boolean isPollCreationAvailable()
    {
        return pollCreationAvailable;
    }

    public void setPollCreationAvailable(final boolean pollCreationAvailable)
    {
        this.pollCreationAvailable = pollCreationAvailable;
    }

    public TermsOfUseModel getTermsOfUse()
    {
        return termsOfUse;
    }

    public void setTermsOfUse(final TermsOfUseModel termsOfUse)
    {
        this.termsOfUse = termsOfUse;
    }

    /**
     * Stricter than isProfileCompleted: both names must be non-empty, not just non-null.
     */
    public boolean hasFirstLastName() {
        boolean firstNamePresent = !TextUtils.isEmpty(getFirstName());
        boolean lastNamePresent = !TextUtils.isEmpty(getLastName());

        return firstNamePresent && lastNamePresent;
    }

    public boolean hasBowls() {
        if (allowedFeeds == null)
        {
            return false;
        }

        // Counts entries whose raw type is Bowl or CompanyBowl and returns whether there is at
        // least one, unlike getUserBowlIds, which keeps only Bowl. Entries with a null type are
        // not counted, and a null list gives false.
        return Observable.fromIterable(allowedFeeds).filter((feed) -> feed.feedType == FeedType.Bowl || feed.feedType == FeedType.CompanyBowl).count().map(count -> count > 0).blockingGet();
    }

    public boolean isNeedIndustryChangePrompt() {
        return isNeedIndustryChangePrompt;
    }

    public void setNeedIndustryChangePrompt(boolean value) {
        isNeedIndustryChangePrompt = value;
    }

    public String getFirstName()
    {
        return realmGet$firstName();
    }

    public String getLastName()
    {
        return realmGet$lastName();
    }

    public String getState()
    {
        return state;
    }

    public int getType()
    {
        return type;
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
    }

    public void setUserId(final String userId)
    {
        realmSet$userId(userId);
    }

    public void setEducationRole(EducationRole educationRole) {
        this.educationRole = educationRole;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setUserOrganization(List<UserOrganization> userOrganization) {
        this.userOrganization = userOrganization;
    }

    public void setSchoolType(SchoolTypeEnum schoolType) {
        this.schoolType = schoolType;
    }

    public void setUserEducations(List<UserEducation> userEducations) {
        this.userEducations = userEducations;
    }

    public boolean hasAccessToApp()
    {
        // With the constructor default of true and no crowd lock this gives true. A false subtype
        // match or a locked crowd denies access.
        return companySubtypeMatchCrowd && !crowdLocked;
    }

    public void setSchoolLevel(SchoolLevelEnum schoolLevel) {
        this.schoolLevel = schoolLevel;
    }

    public void setLnEmail(String lnEmail) {
        this.lnEmail = lnEmail;
    }

    public void setCrowd(CrowdGroup crowd) {
        this.crowd = crowd;
    }

    public void setCompanyUnverified(boolean companyUnverified) {
        this.companyUnverified = companyUnverified;
    }

    public boolean isCrowdLocked() {
        return this.crowdLocked;
    }

    public boolean isCompanySubtypeMatchCrowd()
    {
        return companySubtypeMatchCrowd;
    }

    public boolean isCompanyUnverified()
    {
        return companyUnverified;
    }

    public String getLinkedInTitle() {
        return linkedInTitle;
    }

    public void setLockDate(String lockDate) {
        this.lockDate = lockDate;
    }

    public String getLockDate() {
        return lockDate;
    }

    /**
     * The realmGet$ and realmSet$ pairs here read and write their backing fields directly. The
     * public getters and setters for these six fields go through them, so all access to those
     * fields passes through these methods.
     */
    @Override
    public String realmGet$userId()
    {
        return userId;
    }

    @Override
    public void realmSet$userId(String value)
    {
        userId = value;
    }

    @Override
    public String realmGet$firstName()
    {
        return firstName;
    }

    @Override
    public void realmSet$firstName(String value)
    {
        firstName = value;
    }

    @Override
    public String realmGet$lastName()
    {
        return lastName;
    }

    @Override
    public void realmSet$lastName(String value)
    {
        lastName = value;
    }

    @Override
    public String realmGet$profileImageUrl() {
        return profileImageUrl;
    }

    @Override
    public void realmSet$profileImageUrl(String value)
    {
        profileImageUrl = value;
    }

    @Override
    public boolean realmGet$allowTitleChange()
    {
        return allowTitleChange;
    }

    @Override
    public void realmSet$allowTitleChange(boolean value)
    {
        allowTitleChange = value;
    }

    @Override
    public String realmGet$companyName()
    {
        return companyName;
    }

    @Override
    public void realmSet$companyName(String value)
    {
        companyName = value;
    }

    /**
     * One allowed feed entry. getFeedType turns a null type into FeedTypeCrowd, but the outer
     * class compares the raw feedType field, so that default does not apply there.
     */
    private class FeedInfo implements Serializable
    {
        @SerializedName("feedId")
        String feedId;

        @SerializedName("feedType")
        FeedType feedType;

        public FeedType getFeedType()
        {
            return feedType == null ? FeedType.FeedTypeCrowd : feedType;
        }
    }

    /**
     * Matches the nested JSON object under "location", whose "name" key holds the text that
     * getLocation returns.
     */
    private class Location implements Serializable
    {
        @SerializedName("name")
        String location;
    }
}
