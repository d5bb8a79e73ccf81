/*
 * List item for contacts that is either a section header with a sectionName or a contact with its
 * backend record and invite flag.
 */
package com.vallevia.fishbowl.model;

import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites;

public class ContactViewRepresentation {
    public boolean isInvited;
    public BackendContactForInvites backendRepresentation;
    public boolean isSection;
    public String sectionName;


    public boolean isTheSame(ContactViewRepresentation otherContactViewRepresentation) {
        // A section row never matches anything, not even itself.
        if (isSection || otherContactViewRepresentation.isSection) return false;
        // Ids are compared only when both records exist and each has a first and a last name.
        // Otherwise the result is false, so two entries with the same id, one of them lacking a
        // last name, do not match.
        if (backendRepresentation != null && backendRepresentation.firstName != null && backendRepresentation.lastName != null && otherContactViewRepresentation.backendRepresentation != null && otherContactViewRepresentation.backendRepresentation.firstName != null && otherContactViewRepresentation.backendRepresentation.lastName != null) {
            return backendRepresentation.id.equals(otherContactViewRepresentation.backendRepresentation.id);
        }
        return false;
    }
}
