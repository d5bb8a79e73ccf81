/*
 * Gson request body wrapping the contacts to upload together with a country code.
 */
package com.vallevia.fishbowl.model.network.contacts;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ContactsUploadRequestBody {

    @SerializedName("contacts")
    public List<BackendContactForUploading> contacts;

    @SerializedName("countryCode")
    public String countryCode;

}
