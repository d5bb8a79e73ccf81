/*
 * Wraps an AppCompat SearchView and a cancel label in a ConstraintLayout and reports cancellation
 * to at most one CancelListener. Closing the SearchView and calling cancelSearch directly both
 * clear the query first and then notify the listener, if one is set.
 */
package com.vallevia.fishbowl.views.invitesViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.CustomSearchViewBinding;

public class CustomSearchView extends ConstraintLayout {
    public SearchView searchView;
    public TextView cancelTv;
    private CustomSearchViewBinding binding;

    private CancelListener cancelListener;

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }


    private void inflateLayout(Context context) {
        binding = CustomSearchViewBinding.inflate(LayoutInflater.from(context), this, true);
        this.searchView = binding.searchView;

        //Close listener
        binding.searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                cancelSearch();
                // Returning false lets the SearchView go on with its own close handling after the
                // query has been cleared.
                return false;
            }
        });
    }

    public void cancelSearch() {
        // Passing false for submit clears the text without firing a query submission.
        binding.searchView.setQuery("", false);
        if (cancelListener != null) cancelListener.onCancel();
    }

    /**
     * This does not register a click listener: it replaces the single cancel listener, and passing
     * null stops cancel notifications.
     */
    public void setOnClickListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onCancel();
    }
}
