/*
 * Runs a paged tutorial for a bowl and reports its end to the presenter. onCreate reads the bowl,
 * tutorial type and leader data from intent extras, builds the page adapter and binds a tab strip
 * to the pager. It then styles the screen for the type and computes the last page index. A page
 * callback keeps currentPage in step with the pager and updates the skip link and the next button.
 * The next button either moves on one page or, on the last page, finishes. Each view is looked up
 * once and then kept in viewCache.
 */
package com.vallevia.fishbowl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.BowlLeaderDataResponse;
import com.vallevia.fishbowl.model.CompanyBowlTutorial;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;
import com.vallevia.fishbowl.ui.activities.presenters.BowlTutorialPresenter;
import com.vallevia.fishbowl.ui.activities.views.BowlTutorialView;
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView;

import app.adapter.SingleTypeAdapter;
import app.adapters.BowlLeaderSummaryAdapter;
import app.recycler.ViewHolderRegistry;
import app.support.ColorUtils;
import app.support.ScreenUtils;
import app.util.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

/**
 * Pager tutorial for a bowl. tutorialType 0 uses the bowl-leader summary pages, and 1 uses the presenter's
 * company pages.
 */
public final class BowlTutorialActivity extends BaseActivity<BowlTutorialPresenter> implements BowlTutorialView {

    /**
     * Maps boxed layout ids to views. findViewCached creates it lazily and clearViewCache empties
     * it.
     */
    private HashMap viewCache;

    /**
     * Only the page callback changes it, and both buttons pass it to finishTutorial.
     */
    private int currentPage;
    private int lastPageIndex;

    /**
     * Read once in onCreate from its extra, defaulting to 0.
     */
    private int tutorialType;
    private BackendBowl bowl;

    public BowlTutorialActivity() {
        super(false, 1, null);
    }

    @Override
    protected BowlTutorialPresenter createPresenter() {
        return new BowlTutorialPresenter(this);
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Skip reports the current page with true and closes. Next either advances or, on the last
     * page, reports with false and closes. Guideline links go to TextLinkClickHandler, which opens
     * them through Navigator.
     */
    @Override
    protected void setupListeners() {
        ((TextView) findViewCached(R.id.skip_tv)).setOnClickListener(v -> {
            getPresenter().finishTutorial(bowl, currentPage, true);
            finish();
        });

        ((TextView) findViewCached(R.id.next_btn_tv)).setOnClickListener(v -> {
            // Otherwise the pager scrolls smoothly one page on, and onPageSelected then moves
            // currentPage.
            if (currentPage == lastPageIndex) {
                getPresenter().finishTutorial(bowl, currentPage, false);
                finish();
            } else {
                ((ViewPager2) findViewCached(R.id.bowl_information_vp)).setCurrentItem(currentPage + 1, true);
            }
        });

        ((TextWithLinksView) findViewCached(R.id.a_bl_community_guideline_tv)).setOnLinkClicked(TextLinkClickHandler.INSTANCE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_bowl_leader);

        // Pads the container at the bottom by the navigation bar height.
        applyBottomPadding();

        Intent intent = getIntent();

        Object bowlSerializableExtra = intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl");
        // An extra that is missing or not a BackendBowl leaves bowl null, and then no pager is
        // built.
        bowl = bowlSerializableExtra instanceof BackendBowl ? (BackendBowl) bowlSerializableExtra : null;

        tutorialType = intent.getIntExtra("com.vallevia.fishbowl.ui.activities.extra_tutorial_type", 0);

        Object leaderRequestSerializableExtra = intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl_leader_data");
        // Leader data that is absent or of another type becomes null, which makes
        // createPageAdapter return null for type 0.
        BowlLeaderDataResponse bowlLeaderDataResponse = leaderRequestSerializableExtra instanceof BowlLeaderDataResponse ?
                (BowlLeaderDataResponse) leaderRequestSerializableExtra : null;

        if (bowl != null) {
            setupPager(bowl, bowlLeaderDataResponse);
        }
        // Styling runs even without a bowl, so the layout still matches the type.
        updateTutorialLayout(tutorialType);

        // This must match the adapter's page count. With three BowlLeaderViewType values the last index
        // is 2, and an empty page list gives -1.
        lastPageIndex = tutorialType == 0 ?
                BowlLeaderSummaryAdapter.BowlLeaderViewType.values().length - 1 : getPresenter().getPages().size() - 1;
    }

    private void applyBottomPadding() {
        ConstraintLayout infoCl = (ConstraintLayout) findViewCached(R.id.bowl_leader_information_container_cl);
        infoCl.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(this));
    }

    /**
     * Type 0 needs leader data and gets a BowlLeaderSummaryAdapter. Type 1 gets a single-type
     * adapter filled with the presenter's pages. Any other type, or type 0 without data, gives
     * null.
     */
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createPageAdapter(BackendBowl bowl,
                                                                                      BowlLeaderDataResponse bowlLeaderDataResponse) {
        switch (tutorialType) {
            case 0: {
                if (bowlLeaderDataResponse == null) {
                    return null;
                }
                return new BowlLeaderSummaryAdapter(bowl, bowlLeaderDataResponse);
            }
            case 1: {
                ViewHolderRegistry builder = new ViewHolderRegistry();
                // The factory is keyed by the tutorial layout id. Each holder inflates that layout
                // into the parent without attaching it, and ViewHolderFactory binds it.
                builder.registerFactory(R.layout.view_holder_company_bowl_tutorial, parent -> ViewHolderFactory.INSTANCE.invoke(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_company_bowl_tutorial, parent, false)));
                SingleTypeAdapter<CompanyBowlTutorial> adapter = new SingleTypeAdapter<>(builder);
                adapter.addItems(getPresenter().getPages());
                return adapter;
            }
            default:
                return null;
        }
    }

    private void setupPager(BackendBowl bowl, BowlLeaderDataResponse bowlLeaderDataResponse) {
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> pageAdapter = createPageAdapter(bowl, bowlLeaderDataResponse);

        // A null adapter leaves the pager empty and attaches no tab strip.
        if (pageAdapter != null) {
            ViewPager2 viewPager = (ViewPager2) findViewCached(R.id.bowl_information_vp);
            viewPager.setAdapter(pageAdapter);
            viewPager.registerOnPageChangeCallback(createPageChangeListener());

            // Type 1 drives pages_tl and every other type drives pages_bowl_leader_tl.
            // TabConfigurator leaves each tab as created, so no text or icon is set on the tabs
            // here.
            new TabLayoutMediator((TabLayout) (tutorialType == 1 ?
                    findViewCached(R.id.pages_tl) : findViewCached(R.id.pages_bowl_leader_tl)),
                    (ViewPager2) findViewCached(R.id.bowl_information_vp), TabConfigurator.INSTANCE).attach();
        }
    }

    private ViewPager2.OnPageChangeCallback createPageChangeListener() {
        return new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // Example with lastPageIndex 2: selecting page 2 hides skip and shows the final
                // label, while pages 0 and 1 keep skip visible.
                currentPage = position;
                applySkipVisibility(position != lastPageIndex);
                updateNextButtonText(position);
            }
        };
    }

    private void updateTutorialLayout(int tutorialType) {
        boolean isCompanyBowlTutorial = tutorialType == 1;

        TextWithLinksView communityGuidelineTv = (TextWithLinksView) findViewCached(R.id.a_bl_community_guideline_tv);
        ViewUtils.INSTANCE.setVisible(communityGuidelineTv, isCompanyBowlTutorial);

        ImageView imageView = (ImageView) findViewCached(R.id.a_bl_background_iv);
        // The background image and the leader strip belong to type 0, and the guideline text
        // belongs to type 1. A type outside 0 and 1 therefore shows none of them.
        ViewUtils.INSTANCE.setVisible(imageView, tutorialType == 0);

        TabLayout pagesBowlLeaderTl = (TabLayout) findViewCached(R.id.pages_bowl_leader_tl);
        // The leader strip is shown for type 0 and the pages strip for company tutorials. This
        // matches the choice in setupPager.
        ViewUtils.INSTANCE.setVisibleOrInvisible(pagesBowlLeaderTl, tutorialType == 0);

        TabLayout pagesTl = (TabLayout) findViewCached(R.id.pages_tl);
        ViewUtils.INSTANCE.setVisibleOrInvisible(pagesTl, isCompanyBowlTutorial);

        ViewPager2 bowlInformationVP = (ViewPager2) findViewCached(R.id.bowl_information_vp);
        bowlInformationVP.setBackgroundResource(isCompanyBowlTutorial ?
                R.drawable.bg_purple_5_corners_top_20 : R.drawable.bg_white_top_corners_20);

        TextView nextBtn = (TextView) findViewCached(R.id.next_btn_tv);
        // Type 0 gets a purple button with white text; every other type gets a white button with
        // purple text.
        nextBtn.setBackgroundResource(tutorialType == 0 ?
                R.drawable.ripple_purple_5 : R.drawable.btn_bg_ripple_white_radius_100);
        nextBtn.setTextColor(ColorUtils.getColor(
                tutorialType == 0 ? R.color.white : R.color.purple5, this));
    }

    private void applySkipVisibility(boolean isSkipVisible) {
        TextView skipTv = (TextView) findViewCached(R.id.skip_tv);
        ViewUtils.INSTANCE.setVisible(skipTv, isSkipVisible);
    }

    private void updateNextButtonText(int position) {
        int textRes;
        switch (tutorialType) {
            case 1: {
                // Example for type 1 with three pages (last index 2): page 0 shows next, page 1
                // shows sounds_good and page 2 shows got_it_. A single page is both index 0 and
                // the last index, so it shows got_it_.
                textRes = position == lastPageIndex ? R.string.got_it_ :
                        (position == 0 ? R.string.next : R.string.sounds_good);
                break;
            }

            default: {
                // Every type other than 1 shows next until the last page, then done.
                textRes = position == lastPageIndex ? R.string.done : R.string.next;
                break;
            }
        }
        TextView nextBtnTv = (TextView) findViewCached(R.id.next_btn_tv);
        nextBtnTv.setText(textRes);
    }

    /**
     * Looks each id up in the view tree once and answers later calls from the map. A lookup that
     * finds no view stores null, so that id is searched again on every call.
     */
    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }

        return view;
    }
}
