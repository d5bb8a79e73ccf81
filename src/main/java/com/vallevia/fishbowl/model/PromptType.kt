/*
 * Enumerates the four prompt kinds, which Gson reads from the strings "0" to "3". Each constant
 * overrides getViewHolderModelType to return its matching ViewHolderModelType constant, so callers
 * can choose a view holder from a parsed prompt type without a when.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PromptType : Serializable, PrompTypeActions {
    /**
     * The wire values are these strings, not the enum names or ordinals; Gson yields null for an
     * unmatched value.
     */
    @SerializedName("0")
    CONVO_STARTER {
        override fun getViewHolderModelType(): Int {
            return ViewHolderModelType.CONVO_STARTER
        }
    },

    @SerializedName("1")
    YES_NO {
        override fun getViewHolderModelType(): Int {
            return ViewHolderModelType.YESNO
        }
    },

    @SerializedName("2")
    SLIDER {
        override fun getViewHolderModelType(): Int {
            return ViewHolderModelType.SLIDER
        }
    },

    @SerializedName("3")
    SURVEY {
        override fun getViewHolderModelType(): Int {
            return ViewHolderModelType.SURVEY
        }
    },
}
