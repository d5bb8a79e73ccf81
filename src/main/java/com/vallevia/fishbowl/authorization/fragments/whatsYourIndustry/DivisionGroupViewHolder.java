/*
 * Shows one crowd group as a parent row in an expandable list whose children are the group's
 * divisions. bind stores the group, its id and a weak reference to the adapter, loads the icon,
 * and sets a bold purple highlight or a plain style. A touch on the row reports the group id to
 * the adapter. onExpansionToggled turns the arrow, flips the group's expanded flag and tells the
 * adapter which position changed.
 */
package com.vallevia.fishbowl.authorization.fragments.whatsYourIndustry;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.CrowdGroup;
import app.support.ColorUtils;
import com.vallevia.fishbowl.utils.ImageLoader;
import app.util.StringUtilsKt;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.lang.ref.WeakReference;

public class DivisionGroupViewHolder extends ParentViewHolder<CrowdGroup, CrowdGroup.Division> {

    @BindColor(R.color.purple)
    int purpleColor;

    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.divisionGroupImageView)
    ImageView divisionGroupImageView;
    @BindView(R.id.divisionNameTextView)
    TextView divisionNameTextView;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;

    /**
     * The adapter is held weakly so this holder does not keep it alive; get() may therefore return
     * null.
     */
    private WeakReference<CrowdGroupAdapter> listenerRef;
    private String groupId;
    private CrowdGroup crowdGroup;

    public DivisionGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static DivisionGroupViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_division_group, parent, false);

        return new DivisionGroupViewHolder(view);
    }

    /**
     * Turns the arrow from 180 to 0 degrees about its centre over 300 ms. fillAfter keeps the
     * final angle on screen, because a view animation does not change the view's own rotation.
     */
    private void rotateArrowUp() {
        final RotateAnimation rotateAnimation = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        arrowImageView.startAnimation(rotateAnimation);
    }

    /**
     * Mirror of rotateArrowUp: turns the arrow from 0 to 180 degrees about its centre, holding the
     * end position.
     */
    private void rotateArrowDown() {
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        arrowImageView.startAnimation(rotateAnimation);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        // With an argument of false, the arrow turns 0 to 180 and the group is stored as expanded.
        // With true, the arrow turns back and the group is stored as collapsed.
        if (expanded) {
            rotateArrowUp();
        } else {
            rotateArrowDown();
        }
        crowdGroup.setExpanded(!expanded);
        // The adapter is given the holder's current position so it can refresh this row.
        listenerRef.get().onGroupExpansionChanged(getBindingAdapterPosition());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(CrowdGroup group, CrowdGroupAdapter adapter) {
        this.crowdGroup = group;
        this.groupId = group.getId();
        this.listenerRef = new WeakReference<>(adapter);

        // The group url is the fallback. The crowd icon url replaces it only when it is non-empty
        // and is a web URL.
        String url = group.getUrl();

        String crowdIconUrl = group.getCrowdIconUrl();
        if (!TextUtils.isEmpty(crowdIconUrl) && StringUtilsKt.isWebUrl(crowdIconUrl)) {
            url = crowdIconUrl;
        }

        ImageLoader.load(divisionGroupImageView, url, target -> null, options -> null);

        // Bold text on purple8 appears only when both group.isExpanded() and isExpanded() hold. The else
        // branch resets recycled rows.
        if (group.isExpanded() && isExpanded()) {
            divisionNameTextView.setTypeface(null, Typeface.BOLD);
            rootLayout.setBackgroundColor(ColorUtils.getColor(R.color.purple8, itemView.getContext()));
        } else {
            divisionNameTextView.setTypeface(null, Typeface.NORMAL);
            rootLayout.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent, itemView.getContext()));
        }
        // Text is set on every bind, so a recycled row never shows the previous group's name.
        divisionNameTextView.setText(group.getName());

        // The listener is replaced on each bind, so a recycled row reports the id of its latest
        // group. It fires on each ACTION_UP, and returning false leaves the touch unconsumed, so
        // other handling of the same touch still runs.
        rootLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onItemSelected(groupId);
            }
            return false;
        });
    }
}
