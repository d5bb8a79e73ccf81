/*
 * Carries a participant count as text for a SerializableBase list item; the constructor sets it,
 * and it stays writable afterwards.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

class OtherRoomParticipantModel : SerializableBase {
    var countOfParticipants: String

    constructor(countOfParticipants: String) {
        this.countOfParticipants = countOfParticipants
    }
}
