package com.vallevia.fishbowl.model.network.contacts;

import java.util.List;

import ul.c_2;

public class ContactsUploadRequestBody {

    @c_2("contacts")
    public List<BackendContactForUploading> contacts;

    @c_2("countryCode")
    public String countryCode;

}
