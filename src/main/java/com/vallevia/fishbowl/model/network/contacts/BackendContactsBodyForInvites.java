package com.vallevia.fishbowl.model.network.contacts;

import java.util.List;

import ul.c_2;

public class BackendContactsBodyForInvites {

    @c_2("invites")
    public List<BackendContactForInvites> contacts;

    @c_2("countryCode")
    public String countryCode;

    @c_2("source")
    private String source;

    public static BackendContactsBodyForInvites create() {
        return new BackendContactsBodyForInvites();
    }

    /**
     * Returns this so that create(), setContacts and setCountryCode can be chained. setSource does
     * not chain.
     */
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
