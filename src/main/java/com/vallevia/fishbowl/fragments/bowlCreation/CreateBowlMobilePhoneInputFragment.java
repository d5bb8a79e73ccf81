/*
 * Declares a fragment whose only member is a frame layout field filled by view binding; it
 * overrides no lifecycle methods.
 */
package com.vallevia.fishbowl.fragments.bowlCreation;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.vallevia.fishbowl.R;

public class CreateBowlMobilePhoneInputFragment extends Fragment {

  ///////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////
  @BindView(R.id.contactsFrameLayout) FrameLayout frameLayout;
}
