/*
 * Shows an intro screen whose title and subtitle are personalised from a PersonalizationModel
 * stored under "personalization_type". The first matching case in a fixed priority order wins, and
 * the stored model is removed after one read. The chosen IntroType is sent with the INTRODUCTION
 * screen event. Back and next taps go to the listener.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.PersonalizationModel;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty;

import java.util.Locale;

import app.prefs.Prefs;
import app.tracking.events.ScreenEvent;

public class ProfessionalIntroFragment extends Fragment {
  @BindView(R.id.titleTextView) TextView titleTv;
  @BindView(R.id.subTextView) TextView subTitleTv;
  @BindView(R.id.buttonTextView) TextView buttonTextView;

  private ProfessionalIntroListener listener;

  public void setListener(ProfessionalIntroListener listener) {
    this.listener = listener;
  }

  @OnClick(R.id.back_btn_iv) public void onBackClicked() {
    if (listener != null) {
      listener.onBack();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_intro_proffessional, container, false);
  }

  @OnClick(R.id.buttonTextView) public void onNextTapped() {
    if (listener != null) {
      listener.onNext();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views are bound here, before resolveIntroType writes to titleTv and subTitleTv.
    ButterKnife.bind(this, view);

    IntroType introType = resolveIntroType();
    ScreenEvent screenEvent = ScreenEvent.Companion.forScreen(AnalyticsEvent.INTRODUCTION, null);
    // The branch is reported in lower case, for example IntroType.COMPANY_REFERRAL becomes
    // "company_referral".
    screenEvent.builder().putString(AnalyticsProperty.OB_BRANCH_PERSONALIZATION, introType.name().toLowerCase(Locale.ROOT));
    screenEvent.track();
  }

  /**
   * If no model is stored or no case matches, the layout's own texts stay and NONE is returned.
   */
  private IntroType resolveIntroType() {
    IntroType introType = IntroType.NONE;
    PersonalizationModel personalizationModel =
        Prefs.getObject("personalization_type", PersonalizationModel.class);

    if (personalizationModel != null) {
      String senderFirstName = personalizationModel.getSenderFirstName();
      String senderLastName = personalizationModel.getSenderLastName();
      String postText = personalizationModel.getPostText();
      String receiverFirstName = personalizationModel.getReceiverFirstName();
      String companyName = personalizationModel.getCompany();
      String crowd = personalizationModel.getCrowd();
      String fullName = personalizationModel.getFullName();

      // SEE_POST_INVITER
      if (!TextUtils.isEmpty(senderFirstName) && !TextUtils.isEmpty(senderLastName) && !TextUtils.isEmpty(postText)) {
        titleTv.setText(getString(R.string.see_the_post_shared_with_you, senderFirstName, senderLastName));

        // The full post text is wrapped in quotes with "..." appended; it is not cut. For example,
        // Hello becomes "Hello...".
        String shortenPostContent = String.format("\"%s...\"", postText);
        subTitleTv.setText(shortenPostContent);
        introType = IntroType.SEE_POST_INVITER;
      }
      // COMPANY_REFERRAL
      else if (!TextUtils.isEmpty(receiverFirstName) && !TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(crowd)) {
        titleTv.setText(getString(R.string.you_ve_been_refered_to_the, receiverFirstName, companyName));
        subTitleTv.setText(getString(R.string.see_what_others_are_saying_in_your_industry_right_now_form, crowd));
        introType = IntroType.COMPANY_REFERRAL;
      }
      // JOIN_INVITER
      else if (!TextUtils.isEmpty(crowd) && !TextUtils.isEmpty(fullName)) {
        titleTv.setText(getString(R.string.join_on_fishbowl, fullName));
        subTitleTv.setText(getString(R.string.see_what_others_are_saying_in_your_industry_right_now_form, crowd));
        introType = IntroType.JOIN_INVITER;
      }

      // The model is removed even when no case matched, so personalisation appears at most once
      // per stored model.
      Prefs.remove("personalization_type");
    }
    return introType;
  }

  /** Which personalised intro was shown, reported to analytics. */
  private enum IntroType { NONE, SEE_POST_INVITER, COMPANY_REFERRAL, JOIN_INVITER }

  public interface ProfessionalIntroListener {
    void onBack();

    void onNext();
  }
}
