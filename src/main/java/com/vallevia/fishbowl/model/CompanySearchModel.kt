package com.vallevia.fishbowl.model

import app.list.SerializableBase
import ul.c_2

class CompanySearchModel(
    @c_2("name")
    var name: String? = null,
    @c_2("iconUrl")
    var iconUrl: String? = null
) : SerializableBase()
