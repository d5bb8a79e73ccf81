package com.vallevia.fishbowl.model

import ul.c_2

data class CompanySearchResponse(
    @c_2("posts")
    val posts: ArrayList<PostModel>?,
    @c_2("timePeriod")
    val timePeriod: Int,
) {

}
