/*
 * Lists four user states, each with an Int code. @SerializedName maps Gson's strings "0" to "3" to
 * the constants, and getUserState finds a state by its code.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

enum class UserState(var value: Int): Serializable {
    @SerializedName("0") AVAILABLE(0),
    @SerializedName("1") AVAILABLE_WITHOUT_ACCEPT(1),
    @SerializedName("2") PENDING_REMOTE_ACCEPT(2),
    @SerializedName("3") REQUIRES_ACCEPT_FROM_CURRENT_USER(3);

    companion object {
        /**
         * Scans every constant in turn; any code without a match, such as 4 or -1, returns null.
         */
        fun getUserState(value: Int): UserState? {
            for(state in UserState.values()){
                if(state.value == value){
                    return state
                }
            }
            return null
        }
    }
}
