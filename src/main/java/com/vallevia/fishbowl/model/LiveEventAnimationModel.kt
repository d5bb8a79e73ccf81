/*
 * Declares an empty model type whose whole behavior comes from SerializableBase.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

class LiveEventAnimationModel : SerializableBase() {
}
