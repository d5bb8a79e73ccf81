/*
 * Names the supported social network keys and builds the SocialNetworkData entries for a user's
 * profile links. Both list builders read the allowed-networks settings stored in Prefs under the
 * remote-config key and fall back to a new AllowedSocialNetworks when none is stored. Each puts
 * the personal link first when one is given, then adds each network in a fixed order if it is
 * allowed or the user already has a value for it. getLinkedinModel and getPersonalLinkModel build
 * single entries directly.
 */
package com.vallevia.fishbowl.model;

import android.text.TextUtils;

import com.vallevia.fishbowl.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.support.RemoteConfigKey;

import app.prefs.Prefs;

public class SocialNetworksType {
    public static final String LINKEDIN = "linkedin";
    public static final String TWITTER = "twitter";
    public static final String INSTAGRAM = "instagram";
    public static final String FACEBOOK = "facebook";
    public static final String PINTEREST = "pinterest";
    public static final String BEHANCE = "behance";
    public static final String DRIBBBLE = "dribbble";
    public static final String USER_LINK = "user_link";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Uses the six-argument SocialNetworkData form, which takes an extra shorter link prefix
     * before the value; the list builders pass only the full URL prefix.
     */
    @NotNull
    public static SocialNetworkData getLinkedinModel(String value) {
        return new SocialNetworkData(LINKEDIN, "https://www.linkedin.com/in/",
                "linkedin.com/in/", value, R.drawable.ic_linkedinlinked_empty, R.drawable.ic_linkedinlinked);
    }

    @NotNull
    public static ArrayList<SocialNetworkData> convertToArray(String userUrl, SocialNetworks user) {

        // The settings are read on every call, so a changed stored value takes effect the next
        // time the list is built.
        AllowedSocialNetworks allowedSocialNetworks = Prefs.getObject(RemoteConfigKey.ALLOWED_SOCIAL_NETWORKS.getKey(),
                AllowedSocialNetworks.class);
        if (allowedSocialNetworks == null) {
            allowedSocialNetworks = new AllowedSocialNetworks();
        }
        ArrayList<SocialNetworkData> data = new ArrayList<>();

        // When userUrl is non-empty, the personal link is always the first entry, and it is kept
        // even when user is null.
        if (!TextUtils.isEmpty(userUrl)) {
            data.add(getPersonalLinkModel(userUrl));
        }
        if (user == null) {
            return data;
        }
        // A network is listed when it is allowed or the user already filled it in
        boolean isEmptyValue = TextUtils.isEmpty(user.getLinkedin());
        // Example: with LinkedIn not allowed and no LinkedIn value, no entry is added; once the
        // user has a LinkedIn value, the entry is added anyway.
        if (allowedSocialNetworks.getLinkedin() || !isEmptyValue) {
            data.add(new SocialNetworkData(LINKEDIN, "https://www.linkedin.com/in/", user.getLinkedin(),
                    R.drawable.ic_linkedinlinked_empty, R.drawable.ic_linkedinlinked));
        }

        isEmptyValue = TextUtils.isEmpty(user.getTwitter());
        if (allowedSocialNetworks.getTwitter() || !isEmptyValue) {
            data.add(new SocialNetworkData(TWITTER, "https://www.twitter.com/", user.getTwitter(),
                    R.drawable.ic_twitterlinked_empty, R.drawable.ic_twitterlinked));
        }

        isEmptyValue = TextUtils.isEmpty(user.getInstagram());
        if (allowedSocialNetworks.getInstagram() || !isEmptyValue) {
            data.add(
                    new SocialNetworkData(INSTAGRAM, "https://www.instagram.com/", user.getInstagram(),
                            R.drawable.ic_instagramlink_empty, R.drawable.ic_instagramlink));
        }

        isEmptyValue = TextUtils.isEmpty(user.getFaceBook());
        if (allowedSocialNetworks.getFaceBook() || !isEmptyValue) {
            data.add(new SocialNetworkData(FACEBOOK, "https://www.facebook.com/", user.getFaceBook(),
                    R.drawable.ic_facebooklinked_empty, R.drawable.ic_facebooklinked));
        }

        isEmptyValue = TextUtils.isEmpty(user.getPinterest());
        if (allowedSocialNetworks.getPinterest() || !isEmptyValue) {
            data.add(new SocialNetworkData(PINTEREST, "https://www.pinterest.com/", user.getPinterest(),
                    R.drawable.ic_pinterestlinked_empty, R.drawable.ic_pinterestlinked));
        }
        isEmptyValue = TextUtils.isEmpty(user.getBehance());
        if (allowedSocialNetworks.getBehance() || !isEmptyValue) {
            data.add(new SocialNetworkData(BEHANCE, "https://www.behance.net/", user.getBehance(),
                    R.drawable.ic_behancelinked_empty, R.drawable.ic_behancelinked));
        }

        isEmptyValue = TextUtils.isEmpty(user.getDribbble());
        if (allowedSocialNetworks.getDribbble() || !isEmptyValue) {
            data.add(new SocialNetworkData(DRIBBBLE, "https://www.dribbble.com/", user.getDribbble(),
                    R.drawable.ic_dribbblelinked_empty, R.drawable.ic_dribbblelinked));
        }

        return data;
    }

    /**
     * Applies the same rule as convertToArray but only to LinkedIn, Twitter, Instagram and
     * Facebook, so Pinterest, Behance and Dribbble never appear in this list, even when the user
     * filled them in.
     */
    @NotNull
    public static ArrayList<SocialNetworkData> getSSOUserSocialNetworks(String userUrl,
            SocialNetworks user) {
        AllowedSocialNetworks allowedSocialNetworks = Prefs.getObject(RemoteConfigKey.ALLOWED_SOCIAL_NETWORKS.getKey(),
                AllowedSocialNetworks.class);
        if (allowedSocialNetworks == null) {
            allowedSocialNetworks = new AllowedSocialNetworks();
        }
        ArrayList<SocialNetworkData> data = new ArrayList<>();

        if (!TextUtils.isEmpty(userUrl)) {
            data.add(getPersonalLinkModel(userUrl));
        }
        if (user == null) {
            return data;
        }
        boolean isEmptyValue = TextUtils.isEmpty(user.getLinkedin());
        if (allowedSocialNetworks.getLinkedin() || !isEmptyValue) {
            data.add(new SocialNetworkData(LINKEDIN, "https://www.linkedin.com/in/", user.getLinkedin(),
                    R.drawable.ic_linkedinlinked_empty, R.drawable.ic_linkedinlinked));
        }

        isEmptyValue = TextUtils.isEmpty(user.getTwitter());
        if (allowedSocialNetworks.getTwitter() || !isEmptyValue) {
            data.add(new SocialNetworkData(TWITTER, "https://www.twitter.com/", user.getTwitter(),
                    R.drawable.ic_twitterlinked_empty, R.drawable.ic_twitterlinked));
        }

        isEmptyValue = TextUtils.isEmpty(user.getInstagram());
        if (allowedSocialNetworks.getInstagram() || !isEmptyValue) {
            data.add(
                    new SocialNetworkData(INSTAGRAM, "https://www.instagram.com/", user.getInstagram(),
                            R.drawable.ic_instagramlink_empty, R.drawable.ic_instagramlink));
        }

        isEmptyValue = TextUtils.isEmpty(user.getFaceBook());
        if (allowedSocialNetworks.getFaceBook() || !isEmptyValue) {
            data.add(new SocialNetworkData(FACEBOOK, "https://www.facebook.com/", user.getFaceBook(),
                    R.drawable.ic_facebooklinked_empty, R.drawable.ic_facebooklinked));
        }

        return data;
    }

    /**
     * Passes an empty URL prefix and the same drawable for both icon arguments.
     */
    @NotNull
    public static SocialNetworkData getPersonalLinkModel(@NotNull String value) {
        return new SocialNetworkData(USER_LINK, "", value, R.drawable.ic_personal_sso_link,
                R.drawable.ic_personal_sso_link);
    }
}
