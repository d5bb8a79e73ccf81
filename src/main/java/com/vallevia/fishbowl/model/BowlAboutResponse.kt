/*
 * Gson-mapped about data for a bowl: a description, three lists of users and four lists of
 * BowlCompany entries.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class BowlAboutResponse : Serializable {
    @SerializedName("bowlDescription")
    var bowlDescription: String? = null

    /**
     * Each list starts empty, so a key missing from the JSON leaves an empty list rather than
     * null.
     */
    @SerializedName("bowlLeaders")
    var bowlLeaders: ArrayList<User> = ArrayList()

    @SerializedName("bowlCouncils")
    var bowlCouncils: ArrayList<User> = ArrayList()

    @SerializedName("networkingMembers")
    var networkingMembers: ArrayList<User> = ArrayList()

    @SerializedName("popularCompanies")
    var popularCompanies: ArrayList<BowlCompany> = ArrayList()

    @SerializedName("popularTitles")
    var popularTitles: ArrayList<BowlCompany> = ArrayList()

    /**
     * Both teacher-related lists reuse BowlCompany as their element type.
     */
    @SerializedName("teacherRolesRepresentation")
    var teacherRolesRepresentation: ArrayList<BowlCompany> = ArrayList()

    @SerializedName("teachersRepresentation")
    var teachersRepresentation: ArrayList<BowlCompany> = ArrayList()
}
