package com.vallevia.fishbowl.fragments.composeFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

/**
 * The four fields are filled by ToolTipFragment_ViewBinding and set to null again on unbind, so
 * they are valid only while bound.
 */
public final class ToolTipFragment extends DialogFragment {
    @BindView
    public TextView captionTextView;
    @BindView
    public View rootView;
    @BindView
    public LinearLayout statusBarView;
    @BindView
    public LinearLayout tooltipView;
}
