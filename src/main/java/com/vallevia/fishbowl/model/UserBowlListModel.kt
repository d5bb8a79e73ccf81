package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import java.util.ArrayList

/**
 * Every list starts empty and is filled in place; only garbeFen can be replaced wholesale.
 */
class UserBowlListModel {
    val myBowls: ArrayList<BackendBowl> = ArrayList()
    var garbeFen: ArrayList<BackendBowl> = ArrayList()
    val industriesBowls: ArrayList<BackendBowl> = ArrayList()
    val companies: ArrayList<Company> = ArrayList()
    val rooms: ArrayList<SelroVioModel> = ArrayList()
}
