/*
 * Wraps a mutable array of resource ids in a SerializableBase subclass.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

class GarbeFenModel(var resourceIds: Array<Int>) : SerializableBase() {

}
