/*
 * Realm-persisted, Gson-mapped record of a thread's latest message state; the class is open and
 * every property has a default, as Realm's proxy subclassing requires.
 */
package com.vallevia.fishbowl.model

import io.realm.RealmObject

import java.io.Serializable

import com.google.gson.annotations.SerializedName

open class ThreadState: RealmObject(), Serializable {

   /**
    * False until a first message is recorded.
    */
   @SerializedName("firstMessageSent")
   var firstMessageSent: Boolean = false

   @SerializedName("lastInternalUserId")
   var lastInternalUserId: String? = null

   @SerializedName("lastMessage")
   var lastMessage: String? = null

   /**
    * The date is stored as a String, so no parsing or format check happens here.
    */
   @SerializedName("lastMessageDate")
   var lastMessageDate: String? = null

   @SerializedName("lastUserSign")
   var lastUserSign: String? = null
}
