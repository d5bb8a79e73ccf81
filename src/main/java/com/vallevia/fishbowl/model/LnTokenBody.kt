package com.vallevia.fishbowl.model

import ul.c_2

data class LnTokenBody(@c_2("token") val token: String)
