package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads the type from the string codes "0" to "3" via SerializedName, not from the constant
 * names, so renaming a constant keeps the wire format.
 */
enum class PromptType : Serializable, PrompTypeActions {
    @SerializedName("0")
    CONVO_STARTER {
        // Each type maps to its own view holder type, 31 to 34; these values must not collide with
        // other view holder types.
        override fun getViewHolderModelType(): Int {
            return 31
        }
    },

    @SerializedName("1")
    YES_NO {
        override fun getViewHolderModelType(): Int {
            return 32
        }
    },

    @SerializedName("2")
    SLIDER {
        override fun getViewHolderModelType(): Int {
            return 33
        }
    },

    @SerializedName("3")
    SURVEY {
        override fun getViewHolderModelType(): Int {
            return 34
        }
    },
}
