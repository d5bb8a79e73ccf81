package app.constants

/** View type of the rows a [app.recycler.ViewHolderRegistry] has a default holder for. */
const val DEFAULT_TYPE = 1

/** View type of rows whose class has no registered holder. */
const val UNKNOWN_TYPE = 0
