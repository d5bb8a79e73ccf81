/*
 * Toolbar that inflates its own title layout and shows a text title. The constructor inflates
 * toolbar_simple into itself and binds its title field, so setTitle works as soon as the view is
 * built.
 */
package com.vallevia.fishbowl.ui.toolbars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;

public class SimpleToolbar extends Toolbar {
    @BindView(R.id.screen_title)
    TextView toolbarTitle;

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    private void bindViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views become children of this toolbar and the call
        // returns the toolbar itself, so the binding searches that subtree for screen_title.
        View toolbarLayout = inflater.inflate(R.layout.toolbar_simple, this, true);
        ButterKnife.bind(this, toolbarLayout);
    }

    public void setTitle(String title) {
        toolbarTitle.setText(title);
    }
}
