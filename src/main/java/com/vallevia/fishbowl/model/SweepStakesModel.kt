/*
 * SerializableBase subclass with no members of its own.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

class SweepStakesModel : SerializableBase() {
}
