/*
 * Abstract base whose companyTextView field and two click targets are wired by
 * SelectCompanyFragment_ViewBinding; subclasses supply what the continue and company-select taps
 * do.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;

public abstract class SelectCompanyFragment extends Fragment {
  @BindView(R.id.companyTextView) TextView companyTextView;

  @OnClick(R.id.continueButton) public abstract void onContinueButtonTap();

  @OnClick(R.id.email_container_ll) public abstract void onCompanySelectTap();
}
