/*
 * Holds one profile experience entry: either a work position (title, company, end date, isCurrent,
 * location) or an education entry (degree, school, field, graduation date), as nullable fields
 * with Gson names. The three constructors each fill a different subset of fields and leave the
 * rest null. As a result, one instance normally carries only one kind of entry. Callers tell the
 * kinds apart by which fields are non-null.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class UserExperienceRequest : Serializable {

    @SerializedName("field")
    var field: String? = null

    @SerializedName("_id")
    var id: String? = null

    @SerializedName("startDate")
    var startDate: AppDate? = null

    @SerializedName("endDate")
    var endDate: AppDate? = null

    @SerializedName("summary")
    var summary: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("companyName")
    var companyName: String? = null

    /**
     * Has no @SerializedName, unlike its neighbours, so it is filled only from the constructor.
     */
    var companyIconUrl: String? = null

    @SerializedName("isCurrent")
    var isCurrent: Boolean? = null

    @SerializedName("location")
    var location: String? = null

    @SerializedName("graduationDate")
    var graduationDate: AppDate? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("degree")
    var degree: String? = null

    @SerializedName("schoolName")
    var schoolName: String? = null

    var schoolIconUrl: String? = null

    /**
     * Work-entry form. It is internal, so only this module can call it. It leaves graduationDate,
     * description, field, degree, schoolName and schoolIconUrl null.
     */
    internal constructor(id: String? = null,
                         startDate: AppDate? = null,
                         endDate: AppDate? = null,
                         summary: String? = null,
                         title: String? = null,
                         companyName: String? = null,
                         companyIconUrl: String? = null,
                         isCurrent: Boolean? = null,
                         location: String? = null) {
        this.id = id
        this.startDate = startDate
        this.endDate = endDate
        this.summary = summary
        this.title = title
        this.companyName = companyName
        this.companyIconUrl = companyIconUrl
        this.isCurrent = isCurrent
        this.location = location
    }

    /**
     * Education-entry form. It shares id and startDate with the work form but leaves endDate,
     * summary, title, companyName, companyIconUrl, isCurrent and location null.
     */
    constructor(id: String? = null,
                startDate: AppDate? = null,
                graduationDate: AppDate? = null,
                description: String? = null,
                field: String? = null,
                degree: String? = null,
                schoolName: String? = null,
                schoolIconUrl: String? = null) {
        this.id = id
        this.startDate = startDate
        this.graduationDate = graduationDate
        this.description = description
        this.field = field
        this.degree = degree
        this.schoolName = schoolName
        this.schoolIconUrl = schoolIconUrl
    }

    /**
     * Sets only field; every other property stays null.
     */
    constructor(field: String? = null) {
        this.field = field
    }
}
