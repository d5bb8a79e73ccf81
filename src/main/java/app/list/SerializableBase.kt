package app.list

import java.io.Serializable

/**
 * Base type that makes list items [Serializable].
 */
open class SerializableBase : Serializable
