/*
 * SerializableBase subclass that declares no members of its own.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

class DisableContactPermissionModel : SerializableBase()
