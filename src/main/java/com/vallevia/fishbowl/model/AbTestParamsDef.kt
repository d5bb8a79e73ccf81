/*
 * Treats every A/B test key as a boolean that defaults to false, and caches the list of keys in
 * SessionState.
 */
package com.vallevia.fishbowl.model

import app.support.SessionState

object AbTestParamsDef {

	fun getClass(key: String): Class<Boolean> {
		return Boolean::class.javaPrimitiveType!!
	}

	fun getDefaultValue(key: String): Any { return false }

	// Falls back to the string constants declared on this object when no keys are stored yet
	@Throws(IllegalAccessException::class)
	fun getValues(): List<String> {
		var tags = SessionState.tags
		if (tags.isNullOrEmpty()) {
			// Reads each declared field by reflection and keeps only the String values as keys.
			val keys = ArrayList(AbTestParamsDef::class.java.declaredFields.map { it[0] }.filterIsInstance<String>())
			SessionState.tags = keys
			tags = SessionState.tags
		}
		// Returns an empty list when SessionState still yields null.
		return tags ?: arrayListOf()
	}

	fun getAnalyticName(key: String): String {
		return when (key) {
			else -> key
		}
	}

	@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
	@Retention(AnnotationRetention.SOURCE)
	annotation class AbTestParamsType
}
