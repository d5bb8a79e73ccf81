/*
 * Declares no members beyond those inherited from FragmentHost.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface EmptyViewMarker : FragmentHost
