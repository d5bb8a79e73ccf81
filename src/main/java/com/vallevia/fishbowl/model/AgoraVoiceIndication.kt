/*
 * Data class that pairs a uid with an integer volume; equality compares both.
 */
package com.vallevia.fishbowl.model

data class AgoraVoiceIndication (val uid: Long, val volume: Int){

}
