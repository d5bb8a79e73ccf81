package com.vallevia.fishbowl.domain.invites.contacts.interactors;

import com.vallevia.fishbowl.model.ContactsDef;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * The sources an invite screen offers. The contact list shows the address-book blocks when
 * contacts are enabled; phone, e-mail, SMS and Facebook are the ways the invites go out.
 */
public class ContactsInviteConfig implements Serializable {

    public enum Source { CONTACTS, PHONE, EMAIL, FACEBOOK, SMS }

    private final EnumSet<Source> sources = EnumSet.noneOf(Source.class);

    public static ContactsInviteConfig create() {
        return new ContactsInviteConfig();
    }

    public void enableContacts() {
        sources.add(Source.CONTACTS);
    }

    public void enablePhone() {
        sources.add(Source.PHONE);
    }

    public void enableEmail() {
        sources.add(Source.EMAIL);
    }

    public void enableFacebook() {
        sources.add(Source.FACEBOOK);
    }

    public void enableSms() {
        sources.add(Source.SMS);
    }

    public boolean isEnabled(Source source) {
        return sources.contains(source);
    }

    /**
     * The contact blocks the list loads, in the order the app's other invite screens use.
     */
    public Integer[] getContactTypes() {
        if (!isEnabled(Source.CONTACTS)) return new Integer[0];
        return new Integer[]{ContactsDef.SUGGESTED_CONTACTS_ON_FISHBOWL, ContactsDef.SUGGESTED_CONTACTS,
                ContactsDef.SUGGESTED_COWORKERS_ON_FISHBOWL, ContactsDef.COWORKERS, ContactsDef.CONTACTS};
    }
}
