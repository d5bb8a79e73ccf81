package storage

import app.prefs.Prefs

/** Cached session values (the session token, the user's threads, badges), kept in the Prefs store. */
object CacheStore {

    fun getString(key: String, defValue: String): String = Prefs.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String?) = Prefs.putString(key, value)

    fun <T> getList(key: String, type: Class<T>): ArrayList<T>? = Prefs.getList(key, type)

    fun putList(key: String, list: List<*>?) = Prefs.putList(key, list)

    fun remove(key: String) = Prefs.remove(key)
}
