package com.vallevia.fishbowl.ui.activities.presenters;

import com.vallevia.fishbowl.model.CompanyBowlTutorial;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.activities.views.BowlTutorialView;

import java.util.ArrayList;

import app.presenter.CompanyBowlTutorialPresenter;
import views.TutorialView;

/**
 * The pages of the company bowl tutorial and the record that it was shown, both from
 * CompanyBowlTutorialPresenter, for BowlTutorialActivity.
 */
public class BowlTutorialPresenter extends ActivityPresenter implements TutorialView {

    private final BowlTutorialView view;
    private final CompanyBowlTutorialPresenter companyTutorial = new CompanyBowlTutorialPresenter(this);
    private final ArrayList<CompanyBowlTutorial> pages = companyTutorial.tutorials();

    public BowlTutorialPresenter(BowlTutorialView view) {
        this.view = view;
    }

    public ArrayList<CompanyBowlTutorial> getPages() {
        return pages;
    }

    /**
     * Tells the backend the tutorial was shown, whether it was read to its last page or skipped.
     */
    public void finishTutorial(BackendBowl bowl, int page, boolean skipped) {
        companyTutorial.trackTutorialShown();
    }

    /** The activity closes itself once the tutorial is finished. */
    @Override
    public void onFinishRequested() {
    }
}
