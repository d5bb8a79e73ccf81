package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload

import java.io.Serializable
import java.util.ArrayList

import serialization.JsonKey

class BranchData : Serializable {
  /**
   * Keys starting with "~" are kept apart from plain keys, so bId and id are filled from different
   * fields.
   */
  @JsonKey("~id")
  var bId : String? = null

  @JsonKey("deepview_post_sign")
  var deepViewPostSign : String? = null

  @JsonKey("url")
  var url: String? = null

  @JsonKey("id")
  var id: String? = null

  @JsonKey("page")
  var page: String? = null

  @JsonKey("subPage")
  var subPage: String? = null

  @JsonKey("subId")
  var subId: String? = null

  @JsonKey("postSign")
  var postSign: String? = null

  /**
   * Tags here come from "~tags"; BranchModel reads its own tags from "tags".
   */
  @JsonKey("~tags")
  var tags: ArrayList<String>? = null

  @JsonKey("navigation")
  var navigationPayload : ArrayList<NavigationPayload>? = null

  @JsonKey("sender_title")
  var senderTitle: String? = null
}
