package com.vallevia.fishbowl.model

import java.io.Serializable
import json.JsonName

class VotePollBody(@JsonName("variant") var variant: Int? = null) : Serializable
