package com.vallevia.fishbowl.model

import ul.c_2

enum class CompanySubType {
    /**
     * Serialized as the strings "0", "1" and "2", so changing these breaks parsing.
     */
    @c_2("0")
    COMPANY,

    @c_2("1")
    SCHOOL,

    @c_2("2")
    UNIVERSITY
}
