package com.vallevia.fishbowl.model.network.authorization;

import java.util.List;

import app.json.adapters.AppDate;

import ul.c_2;

/**
 * Profile fields sent for validation. Any field left null is whatever the serializer does with
 * nulls.
 */
public class ValidateUserPropertiesBody {
    @c_2("dorraVio")
    public List<String> dorraVio;

    @c_2("professionalTitle")
    public String title;

    @c_2("companyName")
    public String company;

    @c_2("gender")
    public String gender;

    @c_2("firstName")
    public String firstName;

    @c_2("lastName")
    public String lastName;

    @c_2("birthday")
    public AppDate birthday;



    /**
     * Returns an empty body. Callers fill the public fields directly, and only the birthday has a
     * chainable setter.
     */
    public static ValidateUserPropertiesBody create() {
        ValidateUserPropertiesBody b = new ValidateUserPropertiesBody();
        return b;
    }

    /**
     * Returns this so calls can be chained after create().
     */
    public ValidateUserPropertiesBody setBirthdate(AppDate date) {
        this.birthday = date;
        return this;
    }
}
