package com.vallevia.fishbowl.model.network;

import java.util.TimeZone;

import app.support.AndroidUtils;

import ul.c_2;

/**
 * Session body whose values are captured once, when the instance is constructed.
 */
@SuppressWarnings("unused")
public class CreateSessionBody {
    @c_2("timezone")
    private final String timezoneName = TimeZone.getDefault().getID();

    @c_2("noContactsPermission")
    private final boolean noContactsPermission = !AndroidUtils.hasPermission("android.permission.READ_CONTACTS");
}
