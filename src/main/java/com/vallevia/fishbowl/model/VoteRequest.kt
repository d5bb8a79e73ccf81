package com.vallevia.fishbowl.model

import java.io.Serializable
import json.JsonName

data class VoteRequest(@JsonName("voteId") val voteId: String) : Serializable
