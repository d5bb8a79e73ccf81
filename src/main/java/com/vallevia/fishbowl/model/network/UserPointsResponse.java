package com.vallevia.fishbowl.model.network;

import ul.c_2;

/**
 * Holds the user's points. The value is 0 when absent.
 */
@SuppressWarnings("unused")
public class UserPointsResponse {
    @c_2("points")
    public int points;
}
