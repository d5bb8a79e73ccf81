package com.vallevia.fishbowl.ui.activities.views;

/**
 * The add-email screen, as its presenter sees it.
 */
public interface EmailView {
}
