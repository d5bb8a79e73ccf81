/*
 * Mutable holder of nine User lists, one per category such as colleagues, schools or state, each
 * with its own getter and setter pair. Nothing fills the lists here, so every field stays null
 * until its setter runs.
 */
package com.vallevia.fishbowl.model;

import java.util.ArrayList;

public final class NetworkingUserResponseTypes {

    /**
     * Null until setBowls is called, because the no-argument constructor assigns nothing.
     */
    private ArrayList<User> bowls;

    private ArrayList<User> colleagues;

    private ArrayList<User> companies;

    private ArrayList<User> contacts;

    /**
     * The underscore names stay as written in the field and its accessors, getField_of_study and
     * setField_of_study.
     */
    private ArrayList<User> field_of_study;

    private ArrayList<User> school_level;

    private ArrayList<User> school_role;

    private ArrayList<User> schools;

    private ArrayList<User> state;

    public NetworkingUserResponseTypes() {
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds to it changes this
     * object; every getter below behaves the same.
     */
    public final ArrayList<User> getBowls() {
        return this.bowls;
    }

    public final ArrayList<User> getColleagues() {
        return this.colleagues;
    }

    public final ArrayList<User> getCompanies() {
        return this.companies;
    }

    public final ArrayList<User> getContacts() {
        return this.contacts;
    }

    public final ArrayList<User> getField_of_study() {
        return this.field_of_study;
    }

    public final ArrayList<User> getSchool_level() {
        return this.school_level;
    }

    public final ArrayList<User> getSchool_role() {
        return this.school_role;
    }

    public final ArrayList<User> getSchools() {
        return this.schools;
    }

    public final ArrayList<User> getState() {
        return this.state;
    }

    /**
     * Stores the caller's list by reference with no null check or copy; each setter below works
     * the same way.
     */
    public final void setBowls(ArrayList<User> listOfColleaguesResult) {
        this.bowls = listOfColleaguesResult;
    }

    public final void setColleagues(ArrayList<User> listOfColleaguesResult) {
        this.colleagues = listOfColleaguesResult;
    }

    public final void setCompanies(ArrayList<User> listOfColleaguesResult) {
        this.companies = listOfColleaguesResult;
    }

    public final void setContacts(ArrayList<User> listOfColleaguesResult) {
        this.contacts = listOfColleaguesResult;
    }

    public final void setField_of_study(ArrayList<User> listOfColleaguesResult) {
        this.field_of_study = listOfColleaguesResult;
    }

    public final void setSchool_level(ArrayList<User> listOfColleaguesResult) {
        this.school_level = listOfColleaguesResult;
    }

    public final void setSchool_role(ArrayList<User> listOfColleaguesResult) {
        this.school_role = listOfColleaguesResult;
    }

    public final void setSchools(ArrayList<User> listOfColleaguesResult) {
        this.schools = listOfColleaguesResult;
    }

    public final void setState(ArrayList<User> listOfColleaguesResult) {
        this.state = listOfColleaguesResult;
    }

}
