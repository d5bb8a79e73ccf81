package com.vallevia.fishbowl.model.network;

import java.io.Serializable;

import ul.c_2;

/**
 * A single location search result. It is Serializable, so it can be passed wherever Java
 * serialization is used.
 */
@SuppressWarnings("unused")
public class LocationSearchResponse implements Serializable {
    @c_2("city")
    public String city;

    @c_2("description")
    public String description;
}
