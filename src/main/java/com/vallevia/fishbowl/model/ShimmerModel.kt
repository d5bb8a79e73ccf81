/*
 * Declares an empty SerializableBase subclass with no fields or members of its own.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

class ShimmerModel : SerializableBase()
