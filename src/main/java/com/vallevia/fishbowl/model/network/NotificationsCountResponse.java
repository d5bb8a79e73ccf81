package com.vallevia.fishbowl.model.network;

import ul.c_2;

/**
 * Holds the notification count. It stays 0 when the value is absent.
 */
@SuppressWarnings("unused")
public class NotificationsCountResponse {
    @c_2("count")
    private int count;

    public int getCount() {
        return count;
    }
}
