/*
 * Open base for list items, made serializable through SerializableBase.
 */
package app.list

open class BaseListItem : SerializableBase()
