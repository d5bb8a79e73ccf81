/*
 * Holds one company record that Gson reads from and writes to JSON, with each annotated property
 * tied to the key named in its @SerializedName. Every property is mutable. Most start as null or
 * false, and contacts starts at 0. Because every constructor argument has a default, a no-argument
 * constructor exists, so keys missing from a payload keep these defaults. The nested
 * CompanyHubState and SocialNetworks objects are parsed the same way.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase
import com.google.gson.annotations.SerializedName

open class Company(
    var type: Int = 1
) : SerializableBase() {

    /**
     * The server key is "_id", not "id".
     */
    @SerializedName("_id")
    var id: String? = null

    @SerializedName("companyType")
    var companyType: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("headquarters")
    var headquarters: String? = null

    @SerializedName("companySize")
    var companySize: String? = null

    @SerializedName("yearFounded")
    var yearFounded: String? = null

    @SerializedName("websiteLink")
    var websiteLink: String? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * Filled from the "imageLogoUrl" key even though the property is named logoUrl.
     */
    @SerializedName("imageLogoUrl")
    var logoUrl: String? = null

    @SerializedName("contacts")
    var contacts: Int = 0

    @SerializedName("subscribed")
    var subscribed: Boolean = false

    @SerializedName("premium")
    var isPremium: Boolean = false

    @SerializedName("following")
    var following = false

    @SerializedName("jobAlerts")
    var jobAlerts = false

    @SerializedName("partnershipBadge")
    var partnerShipBadge = false

    @SerializedName("partnershipBadgeOnProfile")
    var partnershipBadgeOnProfile = false

    @SerializedName("categories")
    var categories: ArrayList<CategoriesModel>? = null

    @SerializedName("specialities")
    var specialities: ArrayList<String>? = null

    @SerializedName("backgroundCompanyImageUrl")
    var backgroundCompanyImageUrl: String? = null

    @SerializedName("companyHubState")
    var companyHubState: CompanyHubState? = null

    @SerializedName("socialLinks")
    var socialLinks: SocialNetworks? = null
}
