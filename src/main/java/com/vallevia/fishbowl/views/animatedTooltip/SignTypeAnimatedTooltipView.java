/*
 * Shows a coloured tooltip strip whose background, text colour and message depend on a SignType.
 * The constructor inflates the layout and then lets ButterKnife fill the bound views and colour
 * fields, so both steps must finish before any appearance update. setSignTypeWithoutAnimation
 * passes one SignType through three switch lookups and applies their results to the root layout
 * and the text view.
 */
package com.vallevia.fishbowl.views.animatedTooltip;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.SignType;

public class SignTypeAnimatedTooltipView extends LinearLayout {

    @BindColor(R.color.purple2)
    int backgroundColorPurple;

    @BindColor(R.color.grey1)
    int backgroundColorGrey;

    @BindColor(R.color.white)
    int textColor;

    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;

    @BindView(R.id.tooltipTextView)
    TextView tooltipTextView;

    /**
     * Username and FirstLastName share the purple branch by falling through; Title, Company and
     * any other value all get grey.
     */
    private int backgroundColorFor(SignType signType) {
        switch (signType) {
            case Username:
            case FirstLastName: return backgroundColorPurple;
            case Title:         return backgroundColorGrey;
            case Company:       return backgroundColorGrey;
            default:            return backgroundColorGrey;
        }
    }

    /**
     * Every branch returns the same bound white colour, so for now only the background and the
     * message vary by type.
     */
    private int textColorFor(SignType signType) {
        switch (signType) {
            case Username:
            case FirstLastName: return textColor;
            case Title:         return textColor;
            case Company:       return textColor;
            default:            return textColor;
        }
    }

    /**
     * A type with no listed case gets an empty message rather than null, so setText still receives
     * a string.
     */
    private String messageFor(SignType signType) {
        switch (signType) {
            case Username:
            case FirstLastName: return getContext().getString(R.string.postin_using_your_public);
            case Title:         return getContext().getString(R.string.posting_privately_with_title);
            case Company:       return getContext().getString(R.string.posting_privately_with_company);
            default:            return "";
        }
    }

    /**
     * A null aliasType makes the first switch throw a NullPointerException, before any view is
     * changed.
     */
    private void updateAppearance(SignType aliasType) {
        rootLayout.setBackgroundColor(backgroundColorFor(aliasType));
        tooltipTextView.setTextColor(textColorFor(aliasType));
        tooltipTextView.setText(messageFor(aliasType));
    }

    public SignTypeAnimatedTooltipView(Context context) {
        super(context);
        inflate(context, R.layout.view_sign_type_animated_tooltip, this);
        // Binding has to come after inflate because the bound ids live in the children that
        // inflate just attached to this view.
        ButterKnife.bind(this, this);
    }

    public void setSignTypeWithoutAnimation(SignType signType) {
        updateAppearance(signType);
    }
}
