/*
 * Holds one participant of a thread as Gson maps it from JSON and Realm stores it: identity, name,
 * profile image, crowd and division, push settings, sign, and flags for accepting, leaving and
 * archiving. Every constructor parameter has a default, so Kotlin also generates the no-argument
 * constructor that Realm needs.
 */
package com.vallevia.fishbowl.model

import io.realm.RealmObject
import java.io.Serializable
import app.support.StringUtils
import com.google.gson.annotations.SerializedName

open class ThreadUser(
	@SerializedName("userId")
	var userId: String? = null,
	@SerializedName("accepted")
	var accepted: Boolean = false,
	@SerializedName("crowdName")
	var crowdName: String?  = null,
	@SerializedName("division")
	var division: String?  = null,
	@SerializedName("pushSettings")
	var pushSettings: PushSettings? = null,
	@SerializedName("sign")
	var sign: Sign?  = null,
	@SerializedName("internalUserId")
	var internalUserId: String? = null,
	@SerializedName("firstName")
	var firstName: String? = null,
	@SerializedName("lastName")
	var lastName: String? = null,
	@SerializedName("profileImageUrl")
	var profileImageUrl: String? = null,
	@SerializedName("hasLeft")
	var hasLeft: Boolean = false,
	@SerializedName("archivedByTheUser")
	var archivedByTheUser: Boolean = false,
	@SerializedName("contactEncryptedUserId")
	var contactEncryptedUserId: String? = null,
	@SerializedName("crowdId")
	var crowdId: String? = null
): RealmObject(), Serializable {

	// 1 when the user's crowd is a student or graduate-student crowd, else 0
	fun signAccent(): Int {
		return when {
			// A null crowdId is passed straight to contains, so the result then depends only on
			// whether either crowd collection holds null.
			StringUtils.getStudentsCrowd().contains(crowdId) ||
					StringUtils.getGraduateStudentsCrowd().contains(crowdId) -> {
				1
			}
			else -> 0
		}
	}
}
