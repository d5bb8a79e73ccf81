package com.vallevia.fishbowl.ui.toolbars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallevia.fishbowl.R;

import app.databinding.ToolbarSearchBinding;

import app.util.UserRestrictionKt;

import toolbar.BaseToolbar;

/**
 * Toolbar with a fixed "search for a post" title and a messaging icon whose enabled state and
 * visibility callers drive.
 */
public class SearchToolbar extends BaseToolbar {

    private ToolbarSearchBinding binding;

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        binding = ToolbarSearchBinding.inflate(LayoutInflater.from(getContext()), this, true);

        setToolbarTitle(getContext().getString(R.string.search_for_a_post));
    }

    /**
     * Re-read the DM restriction on each call; the icon is not updated automatically when it
     * changes.
     */
    public void refreshSearchEnabled() {
        binding.messageIcon.setMessagingEnabled(!UserRestrictionKt.isDmRestricted());
    }

    public void setSearchVisible(boolean visible) {
        binding.messageIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFilterVisible(boolean visible) {
        binding.searchLayout.getRoot().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        binding.screenTitle.setText(title);
    }
}
