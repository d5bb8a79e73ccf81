/*
 * Builds the request body for creating a user by copying values from a UserProfile into an object
 * that Gson serializes with the annotated JSON keys. createWithDataObject fills the general fields
 * first. It then merges in the crowd, division and extra industries that addIndustries derives
 * from the profile's crowd groups. Last, when a crowd group is set, it adds category-specific
 * school or education fields. addIndustries uses UserProfileData only as a holder for crowdId,
 * divisionName and industries. Later steps overwrite values that earlier ones set, so the order of
 * assignments decides the result.
 */
package com.vallevia.fishbowl.model.network.authorization.createUser

import android.text.TextUtils
import app.json.adapters.AppDate
import app.profile.UserProfile
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.EducationRole
import com.vallevia.fishbowl.model.IndustryRequestModel
import com.vallevia.fishbowl.model.OngoingEducation
import com.google.gson.annotations.SerializedName
import app.prefs.Prefs
import java.util.TimeZone

class UserProfileData {
    @SerializedName("educationRole")
    var subject: EducationRole? = null

    @SerializedName("currentEducation")
    var education: OngoingEducation? = null

    @SerializedName("crowdId")
    var crowdId: String? = null

    @SerializedName("division")
    var divisionName: String? = null

    @SerializedName("location")
    var location: String? = null

    /**
     * This is mutable so that addIndustries can append to it. It starts empty rather than null, so
     * it is serialized as an empty array when there are no extra groups.
     */
    @SerializedName("industries")
    var industries: MutableList<IndustryRequestModel> = ArrayList()

    /**
     * This is filled from the profile's interests, or with an empty list when those are null.
     */
    @SerializedName("dorraVio")
    var dorraVio: List<String> = ArrayList()

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("referralFBID")
    var refferalFbid: String? = null

    @SerializedName("registrationCompanyType")
    var registrationCompanyType: Int? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("phoneValidationCode")
    var phoneValidationCode: String? = null

    @SerializedName("professionalTitle")
    var professionalTitle: String? = null

    @SerializedName("birthday")
    var birthday: AppDate? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("unsubscribeFromMarketingEmails")
    var unsubscribeFromMarketingEmails = false

    @SerializedName("npi")
    var npi: String? = null

    @SerializedName("graduationYear")
    var graduationYear: String? = null

    @SerializedName("degree")
    var degree: String? = null

    @SerializedName("companyName")
    var company: String? = null

    @SerializedName("university")
    var university: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("specialty")
    var specialty: String? = null

    @SerializedName("subSpecialty")
    var subSpecialty: String? = null

    @SerializedName("schoolType")
    var schoolType: Int? = null

    @SerializedName("schoolLevel")
    var schoolLevel: Int? = null

    companion object {
        fun createWithDataObject(dataObject: UserProfile): UserProfileData {
            val userProfileData = UserProfileData()

            val company = dataObject.company
            if (company != null) {
                // The company name is also reused as university for categories 1 to 4, so it must
                // be assigned before that branch runs.
                userProfileData.company = company.getCompanyName()
            }

            userProfileData.registrationCompanyType = dataObject.age
            // This uses the device's default zone id at the time of the call, such as
            // "Europe/London".
            userProfileData.timezone = TimeZone.getDefault().id

            val linkedInAccount = dataObject.linkedInAccount
            if (linkedInAccount != null) {
                userProfileData.location = linkedInAccount.location
            }

            // When there is no LinkedIn account, or the account has no location, the value falls
            // back to the literal "Not Specified", so location is never null in the result.
            if (userProfileData.location == null) {
                userProfileData.location = "Not Specified"
            }

            // With an empty default, a missing preference and an empty stored value are treated
            // alike. TextUtils.isEmpty is true for both, so refferalFbid stays null.
            val fbid = Prefs.getString("fbid", "")
            if (!TextUtils.isEmpty(fbid)) {
                userProfileData.refferalFbid = fbid
            }

            val division = dataObject.division
            if (division != null) {
                // This value is replaced when the result of addIndustries is merged below. The
                // result therefore carries the first crowd group's selected division name, or null
                // if that group has none.
                userProfileData.divisionName = division.name
            }

            userProfileData.phone = dataObject.phone
            userProfileData.phoneValidationCode = dataObject.state
            userProfileData.birthday = dataObject.session
            userProfileData.gender = dataObject.displayName
            userProfileData.firstName = dataObject.bio
            userProfileData.lastName = dataObject.headline
            userProfileData.professionalTitle = dataObject.jobTitle
            userProfileData.unsubscribeFromMarketingEmails = dataObject.isSynced

            // The crowd and division taken from the first group replace the earlier values, and
            // the remaining groups become the industries list.
            val industries = addIndustries(dataObject.crowdGroups)
            userProfileData.crowdId = industries.crowdId
            userProfileData.divisionName = industries.divisionName
            userProfileData.industries = industries.industries

            userProfileData.dorraVio = dataObject.interests ?: emptyList()

            // When the profile has a crowdGroup, its id replaces the crowd id that was taken from
            // the first entry of crowdGroups.
            val crowdGroup = dataObject.crowdGroup
            if (crowdGroup != null) {
                userProfileData.crowdId = crowdGroup.id
                // Only categories 0 to 4 add fields. Any other category leaves the school and
                // education fields null.
                when (dataObject.category) {
                    0 -> {
                        userProfileData.schoolType = dataObject.maxAge
                        userProfileData.schoolLevel = dataObject.minAge
                        userProfileData.state = dataObject.location
                        userProfileData.subject = dataObject.educationRole
                    }
                    1, 2, 3, 4 -> {
                        userProfileData.npi = dataObject.dateOfBirth
                        val educationData = dataObject.educationData
                        // Without educationData, the graduation, specialty, university, degree and
                        // education fields stay null, even though npi has already been set.
                        if (educationData != null) {
                            val graduationYearObject = educationData.graduationDate
                            userProfileData.graduationYear = graduationYearObject?.formatYear()
                            userProfileData.specialty = educationData.specialty
                            // University takes the company name assigned earlier, so it is null
                            // when the profile has no company.
                            userProfileData.university = userProfileData.company
                            userProfileData.degree = educationData.degree?.name
                            // The degree name and graduation date are sent twice: here in the
                            // nested object, and in the flat degree and graduationYear fields.
                            userProfileData.education = OngoingEducation(
                                educationData.degree?.name,
                                educationData.subjectMatter,
                                educationData.subjectMatterDual,
                                educationData.doctorateType,
                                educationData.graduationDate
                            )
                        }
                    }
                }
            }
            return userProfileData
        }

        // The first group gives the crowd and division; the others are collected as extra industries.
        fun addIndustries(groups: List<CrowdGroup>?): UserProfileData {
            val industryData = UserProfileData()
            // A null list is treated as empty, which gives an object with a null crowdId and
            // divisionName and an empty industries list.
            val size = groups?.size ?: 0

            for (i in 0..<size) {
                // The loop runs only when groups is non-null, because size falls back to 0
                // otherwise.
                val group = groups!![i]
                if (i == 0) {
                    industryData.crowdId = group.id
                    if (group.selectedDivision != null) {
                        industryData.divisionName = group.selectedDivision!!.name
                    }
                } else {
                    val selectedDivision = group.selectedDivision
                    var model: IndustryRequestModel? = null
                    // For groups after the first, a selected division wins. Otherwise a division
                    // is used only when it is the group's single one, and groups with no selection
                    // and several or no divisions are skipped. For example, groups [A with X
                    // selected, B with only Y, C with Y and Z] give crowdId A.id, divisionName
                    // X.name and industries [(B.id, Y.name)].
                    if (selectedDivision != null) {
                        model = IndustryRequestModel(group.id, selectedDivision.name)
                    } else if (group.divisions.size == 1) {
                        val division = group.divisions[0]
                        model = IndustryRequestModel(group.id, division.name)
                    }
                    if (model != null) {
                        industryData.industries.add(model)
                    }
                }
            }
            return industryData
        }
    }
}
