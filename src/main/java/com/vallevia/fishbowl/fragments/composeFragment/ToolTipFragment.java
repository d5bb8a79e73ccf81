/*
 * Dialog fragment whose only content here is four public view references, filled from the inflated
 * layout by ToolTipFragment_ViewBinding and set back to null when that binding is unbound.
 */
package com.vallevia.fishbowl.fragments.composeFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.vallevia.fishbowl.R;

public final class ToolTipFragment extends DialogFragment {
    @BindView(R.id.captionTextView)
    public TextView captionTextView;
    @BindView(R.id.rootView)
    public View rootView;
    @BindView(R.id.statusBarView)
    public LinearLayout statusBarView;
    @BindView(R.id.tooltipView)
    public LinearLayout tooltipView;
}
