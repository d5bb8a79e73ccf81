/*
 * Gson request body for sending invites: the contacts, a country code and a source. It is built by
 * chaining create() with setContacts and setCountryCode. setSource returns void, so it has to be
 * called as a separate statement after the chain.
 */
package com.vallevia.fishbowl.model.network.contacts;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BackendContactsBodyForInvites {

    @SerializedName("invites")
    public List<BackendContactForInvites> contacts;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("source")
    private String source;

    public static BackendContactsBodyForInvites create() {
        return new BackendContactsBodyForInvites();
    }

    public BackendContactsBodyForInvites setContacts(List<BackendContactForInvites> contacts) {
        this.contacts = contacts;
        return this;
    }

    public BackendContactsBodyForInvites setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
