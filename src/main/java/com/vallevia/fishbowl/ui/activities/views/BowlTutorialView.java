package com.vallevia.fishbowl.ui.activities.views;

/**
 * The bowl tutorial screen as BowlTutorialPresenter knows it.
 */
public interface BowlTutorialView {
}
