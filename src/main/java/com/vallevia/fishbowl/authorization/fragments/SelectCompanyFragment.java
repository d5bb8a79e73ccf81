package com.vallevia.fishbowl.authorization.fragments;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Subclasses provide the tap handlers. The binding wires them to the email container and the
 * continue button.
 */
public abstract class SelectCompanyFragment extends Fragment {
  @BindView TextView companyTextView;

  @OnClick public abstract void onContinueButtonTap();

  @OnClick public abstract void onCompanySelectTap();
}
