/*
 * Serializable response whose three User lists Gson reads from the keys contactsYouKnowUsers,
 * pymkUsers and randomUsers. The no-argument and mask constructors both end in the three-list
 * constructor, which stores the lists by reference; the getters and setters read and replace those
 * same fields.
 */
package com.vallevia.fishbowl.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.util.ArrayList;

public class PeopleResponse implements Serializable {
    @SerializedName("contactsYouKnowUsers")
    private ArrayList<User> contactsYouKnowUsers;
    @SerializedName("pymkUsers")
    private ArrayList<User> pymkUsers;
    @SerializedName("randomUsers")
    private ArrayList<User> randomUsers;

    public PeopleResponse() {
        // Mask 7 sets the bits 1, 2 and 4 together, so all three lists start as null.
        this(null, null, null, 7, null);
    }

    public PeopleResponse(ArrayList<User> contactsYouKnowUsers, ArrayList<User> pymkUsers, ArrayList<User> randomUsers) {
        this.contactsYouKnowUsers = contactsYouKnowUsers;
        this.pymkUsers = pymkUsers;
        this.randomUsers = randomUsers;
    }

    // Default-argument constructor: each mask bit replaces the matching list with null
    public PeopleResponse(ArrayList contactsYouKnowUsers, ArrayList pymkUsers, ArrayList randomUsers, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 nulls only pymkUsers and passes the other two arguments through
        // unchanged, while mask 0 keeps all three.
        this((mask & 1) != 0 ? null : contactsYouKnowUsers, (mask & 2) != 0 ? null : pymkUsers, (mask & 4) != 0 ? null : randomUsers);
    }

    public final ArrayList<User> getContactsYouKnowUsers() {
        return this.contactsYouKnowUsers;
    }

    public final ArrayList<User> getPymkUsers() {
        return this.pymkUsers;
    }

    public final ArrayList<User> getRandomUsers() {
        return this.randomUsers;
    }

    public final void setContactsYouKnowUsers(ArrayList<User> contactsYouKnowUsers) {
        this.contactsYouKnowUsers = contactsYouKnowUsers;
    }

    public final void setPymkUsers(ArrayList<User> pymkUsers) {
        this.pymkUsers = pymkUsers;
    }

    public final void setRandomUsers(ArrayList<User> randomUsers) {
        this.randomUsers = randomUsers;
    }
}
