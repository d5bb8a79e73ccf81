/*
 * An icon with a label and a badge; the badge shows either a count or an empty dot. An icon
 * drawable given in XML is read from attributes before inflation and applied once the layout
 * exists. The last number passed in is stored for getNotificationNumber, even when no digits are
 * shown. The selected state tints the label with one of two theme colors that are resolved once
 * per instance.
 */
package com.vallevia.fishbowl.ui.toolbars.mainscreen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.vallevia.fishbowl.R;


import com.google.android.material.color.MaterialColors;

import app.databinding.NotificationIconBinding;

public class NotificationIconView extends RelativeLayout {

    /**
     * Resolved from this view's theme right after the superclass constructor, so a later theme
     * change is not picked up.
     */
    private final int secondaryColor = MaterialColors.getColor(this, R.attr.secondary);
    private final int grayColor = MaterialColors.getColor(this, R.attr.grayText);
    private int notificationsNumber;

    private NotificationIconBinding binding;

    private int drawableRes;

    public NotificationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initViews, which reads drawableRes.
        readAttributes(context, attrs);
        initViews(context);
    }


    private String formatCount(int count) {
        // Counts above 9 show the max-count string; for example 12 shows that string and 9 shows
        // "9".
        if (count > 9) {
            return getContext().getResources().getString(R.string.notifications_max_count);
        } else {
            return String.valueOf(count);
        }
    }

    private void initViews(Context context) {
        binding = NotificationIconBinding.inflate(LayoutInflater.from(context), this, true);
        binding.badgeText.setVisibility(INVISIBLE);
        if (drawableRes != -1) {
            setDrawable(drawableRes);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customNotificationsIconAttr, 0, 0);
        // Index 0 of the styleable; -1 means no attribute was given, and the layout's own image is
        // kept.
        drawableRes = a.getResourceId(0, -1);

        a.recycle();
    }

    public void setSelectedState(boolean selected) {
        binding.iconImage.setActivated(selected);
        binding.navBarLabel.setTextColor(selected ? secondaryColor : grayColor);
    }

    public void hideNotificationCount() {
        binding.badgeText.setVisibility(GONE);
        binding.badgeEmptyView.setVisibility(GONE);
    }

    public void showEmptyNotifications() {
        binding.badgeText.setVisibility(GONE);
        binding.badgeEmptyView.setVisibility(VISIBLE);
    }

    public int getNotificationNumber() {
        return notificationsNumber;
    }

    public void setDrawable(int drawableId) {
        binding.iconImage.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
    }

    public void setEmptyNotificationsView(int notificationsNumber) {
        // Stores the number but shows only the empty dot, without digits.
        this.notificationsNumber = notificationsNumber;
        showEmptyNotifications();
    }

    public void setLabel(String label) {
        binding.navBarLabel.setText(label);
    }

    public void setNotificationsNumber(int notificationsNumber) {
        this.notificationsNumber = notificationsNumber;

        // Zero or a negative count hides only the text; badgeEmptyView is left as it was, so a dot
        // shown earlier stays visible.
        if (notificationsNumber <= 0) {
            binding.badgeText.setVisibility(INVISIBLE);
            return;
        }

        binding.badgeText.setVisibility(VISIBLE);
        // Hides the dot so that only one badge style shows at a time.
        binding.badgeEmptyView.setVisibility(GONE);

        binding.badgeText.setText(formatCount(notificationsNumber));
    }

}
