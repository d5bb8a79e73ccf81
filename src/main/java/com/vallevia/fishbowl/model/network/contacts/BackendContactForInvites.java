/*
 * Contact exchanged in invite requests, with Gson-mapped identity, name, company and appearance
 * fields plus client-side invite state, phone and list position. Equality is loose: two contacts
 * match on equal non-empty ids, or else on equal non-empty first and last names. The constant
 * hashCode keeps hash-based collections consistent with that rule.
 */
package com.vallevia.fishbowl.model.network.contacts;

import android.text.TextUtils;

import app.list.SerializableBase;

import com.google.gson.annotations.SerializedName;

public class BackendContactForInvites extends SerializableBase {

    @SerializedName("_id")
    public String id;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    public String email;
    @SerializedName("companyName")
    public String companyName = "";
    public int contactType = -1;
    public String userThreadId;

    @SerializedName("type")
    public int type;
    @SerializedName("userColor")
    public String color;
    @SerializedName("profileImageUrl")
    public String profileImageUrl;

    public boolean isInvited;
    public String phone;

    public int adapterPosition;

    public BackendContactForInvites() {
    }

    @Override
    public boolean equals(Object o) {
        // The argument must be a BackendContactForInvites. Another type fails the cast, and null
        // fails at compare.id.
        BackendContactForInvites compare = (BackendContactForInvites) o;
       // Ids decide first, but only when both sides have one. For example, two contacts with id
       // "a1" are equal even if their names differ.
       if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(compare.id) && compare.id.equals(id)) {
            return true;
        } else if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(compare.firstName) && !TextUtils.isEmpty(compare.lastName) && compare.firstName.equals(firstName) && compare.lastName.equals(lastName)) {
            return true;
        } else {
            // Reached when neither the ids nor the full names can match, for example when one side
            // lacks both an id and a last name. The superclass's equals then decides.
            return super.equals(o);
        }

    }

    @Override
    public int hashCode() {
        // equals matches on the id alone or on the names alone, so no field can feed the hash
        // without splitting equal contacts; every contact hashes alike.
        int result = 3;
        return result;
    }

    public BackendContactForInvites(String id, String firstName, String lastName, int type) {
        this.id = id;
        this.lastName = lastName;
        this.firstName = firstName;
        this.type = type;
    }
}
