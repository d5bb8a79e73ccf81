/*
 * Holds link data that Gson fills by JSON key, with every field nullable and null until a matching
 * key appears; missing keys leave nulls, so readers must check each field.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload

import java.io.Serializable
import java.util.ArrayList

import com.google.gson.annotations.SerializedName

class BranchData : Serializable {
  /**
   * The "~id" key fills bId and is separate from the plain "id" key read into id.
   */
  @SerializedName("~id")
  var bId : String? = null

  @SerializedName("deepview_post_sign")
  var deepViewPostSign : String? = null

  @SerializedName("url")
  var url: String? = null

  @SerializedName("id")
  var id: String? = null

  @SerializedName("page")
  var page: String? = null

  @SerializedName("subPage")
  var subPage: String? = null

  @SerializedName("subId")
  var subId: String? = null

  @SerializedName("postSign")
  var postSign: String? = null

  /**
   * The tilde-prefixed "~tags" key is distinct from the "tags" key on BranchModel.
   */
  @SerializedName("~tags")
  var tags: ArrayList<String>? = null

  @SerializedName("navigation")
  var navigationPayload : ArrayList<NavigationPayload>? = null

  @SerializedName("sender_title")
  var senderTitle: String? = null
}
