/*
 * A toolbar that puts a search field, filter layout, message control and title into itself, and
 * reports each edit and each focus change of the search field to one listener. setQueryListener
 * wires the field's text watcher, focus listener and clear button. setQuery and clearQuery rewrite
 * the field, and that also fires the watcher, so the listener hears those changes too. setLoading
 * adds a spinner the first time it is called.
 */
package com.vallevia.fishbowl.ui.toolbars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallevia.fishbowl.R;

import app.databinding.ToolbarSearchBinding;

import app.util.UserRestrictionKt;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ProgressBar;

import app.listeners.SearchListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import toolbar.BaseToolbar;

public class SearchToolbar extends BaseToolbar {

    private ToolbarSearchBinding binding;

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With attachToRoot true the layout's children are added under this toolbar; every other
        // method reads binding, so this must run first, which the constructor ensures.
        binding = ToolbarSearchBinding.inflate(LayoutInflater.from(getContext()), this, true);

        setToolbarTitle(getContext().getString(R.string.search_for_a_post));
    }

    public void refreshSearchEnabled() {
        // The restriction is read once per call, so this must be called again whenever it may have
        // changed.
        binding.messageCmi.setMessagingEnabled(!UserRestrictionKt.isDmRestricted());
    }

    public void setSearchVisible(boolean visible) {
        binding.messageCmi.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFilterVisible(boolean visible) {
        binding.searchLayout.getRoot().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        binding.screenTitle.setText(title);
    }

    private SearchListener queryListener;

    /**
     * Kept so that a later setQueryListener can remove this exact watcher.
     */
    private TextWatcher queryWatcher;

    /**
     * Each edit of the search field goes to the listener, and so does entering or leaving it.
     */
    public void setQueryListener(SearchListener listener) {
        queryListener = listener;
        // Removing the old watcher stops repeated calls from stacking watchers that would each
        // report every edit; the focus and click listeners are plain setters and are replaced
        // anyway.
        if (queryWatcher != null) {
            binding.searchLayout.searchView.removeTextChangedListener(queryWatcher);
        }
        queryWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including the setText calls in setQuery and
                // clearQuery.
                listener.onQueryChanged(s.toString());
            }
        };
        binding.searchLayout.searchView.addTextChangedListener(queryWatcher);
        binding.searchLayout.searchView.setOnFocusChangeListener((v, hasFocus) -> listener.onSearchActiveChanged(hasFocus));
        binding.searchLayout.clearSearchInput.setOnClickListener(v -> clearQuery());
    }

    public void setQuery(String query) {
        binding.searchLayout.searchView.setText(query);
        // Puts the cursor after the last character; query must not be null, since its length is
        // read.
        binding.searchLayout.searchView.setSelection(query.length());
    }

    public void clearQuery() {
        binding.searchLayout.searchView.setText("");
    }

    public void setQueryHint(String hint) {
        binding.searchLayout.searchView.setHint(hint);
    }

    public void setOnClicked(Function0<Unit> onClicked) {
        binding.searchLayout.searchView.setOnClickListener(v -> onClicked.invoke());
    }

    public void setSearchActive(boolean active) {
        // Only deactivation touches focus; passing true does not request focus. If the field had
        // focus, the focus listener also reports false, so the listener can hear false twice.
        if (!active) {
            binding.searchLayout.searchView.clearFocus();
        }
        if (queryListener != null) {
            queryListener.onSearchActiveChanged(active);
        }
    }

    private ProgressBar progressBar;

    /** A spinner in the toolbar while a search page or a join loads. */
    public void setLoading(boolean loading) {
        // Created and added as the last child on first use; later calls only toggle visibility.
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar);
        }
        progressBar.setVisibility(loading ? VISIBLE : GONE);
    }

    public void clearSearch() {
        clearQuery();
    }
}
