package com.vallevia.fishbowl.model.network;

import e.g.c.x.c_2;

public class InviteContact {
    @c_2("email")
    public String email;
    @c_2("feedType")
    public int inviteType = 1;
    @c_2("firstName")
    public String firstName;
    @c_2("lastName")
    public String lastName;

    public InviteContact() {
    }

    public InviteContact(String email) {
        this.email = email;
    }
}
