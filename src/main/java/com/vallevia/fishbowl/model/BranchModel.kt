package com.vallevia.fishbowl.model

import java.io.Serializable
import java.util.ArrayList

import serialization.JsonKey

/**
 * Tags and data are separate optional keys; either may stay null.
 */
class BranchModel : Serializable {
  @JsonKey("tags")
  var tags: ArrayList<String>? = null

  @JsonKey("data")
  var branchData : BranchData? = null
}
