/*
 * Pairs two lists of scheduled-room media sources, one for links and one for images, in a single
 * serializable value.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import java.util.ArrayList

data class MediaLinkResponse(val mediaLinks: ArrayList<ScheduledRoomMediaSource>,
                             val mediaImages: ArrayList<ScheduledRoomMediaSource>) : Serializable
