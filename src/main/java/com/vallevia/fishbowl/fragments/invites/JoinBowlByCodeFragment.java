/*
 * Fragment holding a dynamic root container and an invite code input view, both filled from the
 * layout by JoinBowlByCodeFragment_ViewBinding.
 */
package com.vallevia.fishbowl.fragments.invites;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.vallevia.fishbowl.R;

import com.vallevia.fishbowl.bowlExplore.bowlInvites.InviteCodeInputView;

public class JoinBowlByCodeFragment extends Fragment {
    @BindView(R.id.dynamicRoot)
    ViewGroup dynamicRoot;
    @BindView(R.id.inviteCodeInputView)
    InviteCodeInputView inviteCodeInputView;
}
