/*
 * Contact shape uploaded to the backend through Gson: names, company, and lists of emails and
 * phones. Each Email derives a domain from its address when it is built. toString joins every
 * field without separators into one flat string of the contact's content.
 */
package com.vallevia.fishbowl.model.network.contacts;

import android.text.TextUtils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class BackendContactForUploading {

    @SerializedName("_id")
    public String id;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("company")
    public String company;

    @SerializedName("emails")
    public ArrayList<Email> emails = new ArrayList<>();

    @SerializedName("phones")
    public ArrayList<Phone> phones = new ArrayList<>();

    public static class Email {
        @SerializedName("email")
        public String email;
        @SerializedName("lastName")
        public String domain;

        public Email(String email) {
            this.email = email;
            tryToInitDomain();
        }

        private void tryToInitDomain() {
            if (!TextUtils.isEmpty(email)) {
                String[] emailSplitByDomain = email.trim().split("@");
                // An address without "@" splits into a single element and leaves domain null. With
                // several "@" only the text between the first and second is used.
                if (emailSplitByDomain.length > 1) {
                    // Removes every character other than letters, digits, dots and hyphens. For
                    // example, "mail.example.com>" becomes "mail.example.com".
                    domain = emailSplitByDomain[1].replaceAll("[^a-zA-Z0-9.-]", "");
                }
            }
        }
    }

    public static class Phone {
        @SerializedName("type")
        public String phone;
        @SerializedName("number")
        public String number;

        public Phone(String phone) {
            // The given string is stored as the number, and the type-keyed field stays null.
            this.number = phone;
        }
    }

    @Override
    public String toString() {
        StringBuilder emailsString = new StringBuilder();
        // The lists are null-checked because Gson can set them to null when the JSON holds null.
        if (emails != null) {
            for (Email email : emails) {
                emailsString.append(email.email).append(email.domain);
            }
        }
        StringBuilder phonesString = new StringBuilder();
        if (phones != null) {
            for (Phone phone : phones) {
                phonesString.append(phone.phone).append(phone.number);
            }
        }
        // Null fields print as "null". With no separators, different field values can join into
        // the same string, such as firstName "Ann" with lastName "e" and firstName "An" with
        // lastName "ne".
        return id + firstName + lastName + emailsString + phonesString + company;
    }
}
