package com.vallevia.fishbowl.ui.activities.base;

/**
 * Presenter of a screen on the older Java base (BaseActivity). A screen with nothing to present
 * uses this class as it is; the others extend it.
 */
public class ActivityPresenter {
}
