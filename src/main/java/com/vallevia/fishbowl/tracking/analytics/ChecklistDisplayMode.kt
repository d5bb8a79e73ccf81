/*
 * Enumerates three alternative ways of presenting a checklist; constants carry no data.
 */
package com.vallevia.fishbowl.tracking.analytics

enum class ChecklistDisplayMode {
    FAB_ANIMATION,

    MODAL,

    CHECKLIST_WHEEL
}
