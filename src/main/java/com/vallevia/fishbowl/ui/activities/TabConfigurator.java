package com.vallevia.fishbowl.ui.activities;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Tabs need no title or icon because they only mirror the pager position.
 */
final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final TabConfigurator INSTANCE = new TabConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Tabs are only used as page indicators and need no setup
    }
}
