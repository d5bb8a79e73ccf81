/*
 * Top-level link payload that pairs a tag list with a nested BranchData read from the JSON key
 * "data".
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import java.util.ArrayList

import com.google.gson.annotations.SerializedName

class BranchModel : Serializable {
  @SerializedName("tags")
  var tags: ArrayList<String>? = null

  @SerializedName("data")
  var branchData : BranchData? = null
}
