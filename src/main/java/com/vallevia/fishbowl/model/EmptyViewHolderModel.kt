/*
 * List item model with no fields, extending SerializableBase.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

class EmptyViewHolderModel : SerializableBase()
