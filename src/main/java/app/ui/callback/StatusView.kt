/*
 * Implementers must provide both a getter and a setter for statusText.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface StatusView : FragmentHost {
    var statusText: String
}
