/*
 * Builds the account-creation request for each sign-in method. Every factory sets a provider
 * string, creates a new RegisterContainer, fills its registrationData with a provider-specific
 * object, and fills userProfileData from UserProfileData.Companion.createWithDataObject. Only the
 * email path uses RegistrationDataEmail; the LinkedIn, Facebook and Google paths all use
 * RegistrationDataLinkedIn overloads, chosen by how many arguments are passed.
 */
package com.vallevia.fishbowl.model.network.authorization.createUser;

import app.profile.UserProfile;

import com.google.gson.annotations.SerializedName;

public class CreateUserBody {

    @SerializedName("provider")
    public String provider;

    @SerializedName("data")
    public RegisterContainer data;



    /**
     * A profile with no company sends no company id.
     */
    public static CreateUserBody createForLinkedIn(UserProfile userProfile) {
        CreateUserBody b = new CreateUserBody();
        // The provider string tells the backend which sign-in method the request is for. The four
        // factories send "linkedinv2", "facebook", "google_mobile" and "local".
        b.provider = "linkedinv2";
        b.data = new RegisterContainer();
        // For hidden profiles, the four-argument overload also carries the first and last name.
        // Otherwise the two-argument overload sends only the user id and the company id.
        if(userProfile.isHidden()){
            b.data.registrationData = RegistrationDataLinkedIn.create(userProfile.getUserId(),
                    userProfile.getCompany() == null ? null : userProfile.getCompany().getCompanyId(),
                    userProfile.getFirstName(),
                    userProfile.getLastName());
        } else {
            b.data.registrationData = RegistrationDataLinkedIn.create(
                    userProfile.getUserId(),
                    userProfile.getCompany() == null ? null : userProfile.getCompany().getCompanyId());
        }
        b.data.userProfileData = UserProfileData.Companion.createWithDataObject(userProfile);
        return b;
    }

    public static CreateUserBody createForFacebook(UserProfile userProfile) {
        CreateUserBody b = new CreateUserBody();
        b.provider = "facebook";
        b.data = new RegisterContainer();

        // Facebook also branches on isHidden, choosing between the three-argument and one-argument
        // overloads.
        if(userProfile.isHidden()){
            b.data.registrationData = RegistrationDataLinkedIn.create(
                    userProfile.getEmail(),
                    userProfile.getFirstName(),
                    userProfile.getLastName());
        } else {
            b.data.registrationData = RegistrationDataLinkedIn.create(userProfile.getEmail());
        }
        b.data.userProfileData = UserProfileData.Companion.createWithDataObject(userProfile);
        return b;
    }

    public static CreateUserBody createForGoogle(UserProfile userProfile) {
        CreateUserBody b = new CreateUserBody();
        b.provider = "google_mobile";
        b.data = new RegisterContainer();

        // Unlike the LinkedIn and Facebook factories, Google branches on isNew rather than
        // isHidden.
        if (userProfile.isNew()) {
            b.data.registrationData = RegistrationDataLinkedIn.create(userProfile.getPhone(), userProfile.getFirstName(), userProfile.getLastName());
        } else {
            b.data.registrationData = RegistrationDataLinkedIn.create(userProfile.getPhone());
        }
        b.data.userProfileData = UserProfileData.Companion.createWithDataObject(userProfile);
        return b;
    }
    public static CreateUserBody createForEmail(UserProfile userProfile) {
        CreateUserBody b = new CreateUserBody();
        b.provider = "local";
        b.data = new RegisterContainer();
        // The email path has no branch, so registrationData is always built from the first and
        // last name.
        b.data.registrationData = RegistrationDataEmail.create(userProfile.getFirstName(), userProfile.getLastName());

        // Every factory builds the profile part the same way, so changes to profile fields affect
        // all providers.
        b.data.userProfileData = UserProfileData.Companion.createWithDataObject(userProfile);
        return b;
    }


}
