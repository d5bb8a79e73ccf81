package com.vallevia.fishbowl.model

import ul.c_2

/**
 * Each instance carries one subject name read from the serialized "name" field.
 */
data class EducationSubjectMatter(
    @c_2("name") val name: String,
)
