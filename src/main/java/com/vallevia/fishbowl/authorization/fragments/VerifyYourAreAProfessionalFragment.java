/*
 * Lets the user pick how to prove professional status, by email or LinkedIn, and reports the
 * choice to the listener. A userType of 2 switches to the student texts and icon, hides the
 * LinkedIn option and shows a change-registration link. The screen event also depends on the type.
 * setUserType must be called before the view is created, because onViewCreated reads it once.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.RegistrationChannel;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import app.tracking.events.ScreenEvent;

public class VerifyYourAreAProfessionalFragment extends Fragment {

  @BindView(R.id.professional_iv) ImageView professionalIv;
  @BindView(R.id.title_tv) TextView titleTv;
  @BindView(R.id.subtitle_tv) TextView subTitleTv;
  @BindView(R.id.verify_email_tv) TextView verifyEmailTv;
  @BindView(R.id.verify_via_li_tv) TextView verifyViaLnTv;
  @BindView(R.id.change_registration_tv) TextView changeRegistrationTv;

  private VerifyProfessionalListener listener;
  /**
   * Only the value 2 changes behaviour; every other value keeps the professional layout.
   */
  private int userType;

  public void setListener(VerifyProfessionalListener listener) {
    this.listener = listener;
  }

  public void setUserType(int userType) {
    this.userType = userType;
  }

  @OnClick(R.id.back_btn_iv) public void onBackClicked() {
    if (listener != null) {
      listener.onBack();
    }
  }

  @OnClick(R.id.change_registration_tv) public void onChangeRegistration() {
    // The tap is ignored unless userType is 2, which matches the link being visible only in the
    // student layout.
    if (listener != null && userType == 2) listener.onChangeRegistrationRequested();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_verify_you_are_professional, container, false);
  }

  @OnClick(R.id.verify_email_tv) public void onEmailTapped() {
    if (listener != null) {
      listener.onChannelSelected(RegistrationChannel.EMAIL);
    }
  }

  @OnClick(R.id.verify_via_li_tv) public void onLinkedInTapped() {
    if (listener != null) {
      listener.onChannelSelected(RegistrationChannel.LINKEDIN);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The binding must happen before showStudentLayout, which writes to the bound views.
    ButterKnife.bind(this, view);
    showStudentLayout();
    trackScreen();
  }

  // User type 2 is a student.
  private void showStudentLayout() {
    // Only fields that differ are changed, so any other type keeps the XML defaults, with LinkedIn
    // visible.
    if (userType == 2) {
      titleTv.setText(R.string.verify_you_re_a_student);
      professionalIv.setImageResource(R.drawable.ic_student_icon_348);
      subTitleTv.setText(R.string.please_verify_your_college_affilation);
      verifyEmailTv.setText(R.string.verify_via_student_email);
      changeRegistrationTv.setVisibility(View.VISIBLE);
      verifyViaLnTv.setVisibility(View.GONE);
    }
  }

  private void trackScreen() {
    AnalyticsEvent screen = AnalyticsEvent.VERIFY_YOU_ARE_PROFESSIONAL;
    // Type 2 reports VERIFY_YOU_ARE_STUDENT; every other value reports
    // VERIFY_YOU_ARE_PROFESSIONAL.
    if (userType == 2) screen = AnalyticsEvent.VERIFY_YOU_ARE_STUDENT;
    ScreenEvent.Companion.forScreen(screen, null).send();
  }

  /**
   * Host callbacks for the chosen verification channel, going back, and switching the registration
   * type.
   */
  public interface VerifyProfessionalListener {
    void onChannelSelected(RegistrationChannel channel);

    void onBack();

    void onChangeRegistrationRequested();
  }
}
